/*
 * Shows categories as expandable groups with child rows, ticks the children already selected and
 * returns the new selection. start passes the group list and the current selection as Serializable
 * extras and launches with request code 3. onCreate gives both to a FilterExpandableAdapter,
 * attaches it, and then opens every group that holds a selected child. Confirm returns the
 * adapter's selection under the same key that carried it in, while reset only clears the ticks.
 */
package com.solnevel.android.poi.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.poi.model.Filter;
import com.solnevel.lottery.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.adapter.FilterExpandableAdapter;

/**
 * 下層フィルタ画面
 */
public class ActivityFilterDetailCategory extends BaseActivity {
    private TextView confirmButton;
    private FilterExpandableAdapter adapter;
    private ExpandableListView listView;
    private List<Filter> categories;
    private List<Filter> selectedCategories;
    private RelativeLayout containerLayout;

    /**
     * Opens each group that has at least one selected child. Matching is by paramValue rather than
     * by object identity, because the selection arrives through intent extras. Example: with
     * groups A{a1,a2} and B{b1} and a selection of [a2], only group 0 opens. When a selection
     * exists, categories and every group's children must be non-null.
     */
    private void expandSelectedGroups() {
        if (selectedCategories != null && selectedCategories.size() > 0) {
            List<String> selectedCats = new ArrayList<>();
            for (Filter selected : selectedCategories) {
                selectedCats.add(selected.getParamValue());
            }
            for (int i = 0; i < categories.size(); i++) {
                final Filter categoryEntity = categories.get(i);
                final List<Filter> children = categoryEntity.getChildren();
                for (int j = 0; j < children.size(); j++) {
                    final Filter childEntity = children.get(j);
                    if (selectedCats.contains(childEntity.getParamValue())) {
                        // This check stops a second matching child in the same group from
                        // expanding that group again.
                        if (!listView.isGroupExpanded(i))
                            listView.expandGroup(i, true);

                    }
                }
            }
        }
    }

    private void onConfirmClick(View view) {
        final Intent data = new Intent();
        // ActivityFilterHome reads this key for request code 3.
        data.putExtra("android.solnevel.com.poi.ui.EXTRA_FILTER_DETAIL_CATEGORY_SELECTED", (Serializable) adapter.getSelectedFilters());
        setResult(RESULT_OK, data);
        finish();
    }

    public static void start(Activity activity, List<Filter> cacheDetailCategories, List<Filter> selectedCategories) {
        Intent intent = new Intent(activity, ActivityFilterDetailCategory.class);
        intent.putExtra("android.solnevel.com.poi.ui.EXTRA_FILTER_DETAIL_CATEGORY", (Serializable) cacheDetailCategories);
        intent.putExtra("android.solnevel.com.poi.ui.EXTRA_FILTER_DETAIL_CATEGORY_SELECTED", (Serializable) selectedCategories);
        activity.startActivityForResult(intent, 3);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_detail_category);

        categories = (List<Filter>) getIntent().getSerializableExtra("android.solnevel.com.poi.ui.EXTRA_FILTER_DETAIL_CATEGORY");
        selectedCategories = (List<Filter>) getIntent().getSerializableExtra("android.solnevel.com.poi.ui.EXTRA_FILTER_DETAIL_CATEGORY_SELECTED");
        listView = (ExpandableListView) findViewById(R.id.filter_expandable_list);
        containerLayout = (RelativeLayout) findViewById(R.id.confirm_layout);
        containerLayout.setVisibility(View.VISIBLE);
        confirmButton = (TextView) findViewById(R.id.confirm_button);
        confirmButton.setOnClickListener(this::onConfirmClick);
        setupResetButton();
        adapter = new FilterExpandableAdapter();
        // Groups and selection are set before setAdapter. expandSelectedGroups runs after it
        // because ExpandableListView expands groups only through an attached adapter.
        adapter.setGroups(categories);
        adapter.setSelectedFilters(selectedCategories);
        listView.setAdapter(adapter);
        expandSelectedGroups();
    }

    private void onResetClick(View view) {
        adapter.clearSelection();
    }

    private void setupResetButton() {
        findViewById(R.id.reset_button).setOnClickListener(this::onResetClick);
    }
}
