/*
 * Lets the user tick categories from a list handed over by the caller and returns the ticked ones.
 * start packs the full list and the current selection into Serializable extras and launches with
 * request code 2. onCreate reads both back into a FilterCheckAdapter and wires the confirm and
 * reset buttons. Confirm returns the adapter's selection and finishes, while reset only clears the
 * ticks and keeps the screen open.
 */
package com.solnevel.android.poi.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.poi.model.Filter;
import com.solnevel.lottery.R;

import java.io.Serializable;
import java.util.List;

import app.adapter.FilterCheckAdapter;
import app.view.ListDividerDecoration;

/**
 * 下層フィルタ画面
 */
public class ActivityFilterCategory extends BaseActivity {
    private RecyclerView recyclerView;
    private TextView confirmButton;
    private FilterCheckAdapter adapter;
    private List<Filter> categories;
    private List<Filter> selectedCategories;

    private void onConfirmClick(View view) {
        final Intent data = new Intent();
        // ActivityFilterHome reads this key when request code 2 comes back with RESULT_OK; the
        // cast is only there so putExtra accepts the list.
        data.putExtra("android.solnevel.com.poi.ui.EXTRA_FILTER_CATEGORY_CHECKED_CAT", (Serializable) adapter.getSelectedFilters());
        setResult(RESULT_OK, data);
        finish();
    }

    public static void start(Activity activity, List<Filter> cacheCategories, List<Filter> selectedCategories) {
        Intent intent = new Intent(activity, ActivityFilterCategory.class);
        intent.putExtra("android.solnevel.com.poi.ui.EXTRA_FILTER_CATEGORY_CAT", (Serializable) cacheCategories);
        intent.putExtra("android.solnevel.com.poi.ui.EXTRA_FILTER_CATEGORY_CAT_SELECTED", (Serializable) selectedCategories);
        // Request code 2 is the case ActivityFilterHome.onActivityResult uses to read this
        // screen's result.
        activity.startActivityForResult(intent, 2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_category);

        categories = (List<Filter>) getIntent().getSerializableExtra("android.solnevel.com.poi.ui.EXTRA_FILTER_CATEGORY_CAT");
        selectedCategories = (List<Filter>) getIntent().getSerializableExtra("android.solnevel.com.poi.ui.EXTRA_FILTER_CATEGORY_CAT_SELECTED");
        recyclerView = (RecyclerView) findViewById(R.id.filter_recycler);
        confirmButton = (TextView) findViewById(R.id.confirm_button);
        confirmButton.setOnClickListener(this::onConfirmClick);
        // onResetClick reads the adapter field at click time, and the adapter is assigned below
        // before any click can be handled on the main thread.
        setupResetButton();

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        adapter = new FilterCheckAdapter();
        // The selection is passed along with the full list so that rows chosen earlier show as
        // ticked.
        adapter.setFilters(categories, selectedCategories);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new ListDividerDecoration(
                ContextCompat.getDrawable(this, R.drawable.list_divider)));
    }

    private void setupResetButton() {
        findViewById(R.id.reset_button).setOnClickListener(this::onResetClick);
    }

    private void onResetClick(View view) {
        adapter.clearSelection();
    }
}
