/*
 * Lets the user check any number of categories from a list and returns the choice to the calling
 * activity. start sends the categories and a map from list position to checked flag. onCreate
 * turns that map into a list of preselected categories for FilterCheckAdapter, which then holds
 * the live selection. The confirm button reads the adapter's selection back, rebuilds a position
 * map over the same categories and finishes with RESULT_OK. The toolbar's clear button only
 * empties the adapter's selection.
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
import com.solnevel.android.uikit.toolbar.Toolbar;
import com.solnevel.lottery.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.adapter.FilterCheckAdapter;

import app.view.ListDividerDecoration;

public class ActivityFilterLevel extends BaseActivity
{
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private FilterCheckAdapter categoryAdapter;
    private TextView confirmButton;
    private List<Filter> categories;
    private List<Filter> selectedCategories;

    /**
     * Opens the screen with request code 1, so the caller's onActivityResult can tell this result
     * apart. Both arguments go in as Serializable extras, and selected is keyed by index into
     * filters, the same form returnCheckedCategories sends back.
     */
    public static void start(final Activity caller, final List<Filter> filters, final Map<Integer, Boolean> selected)
    {
        Intent intent = new Intent(caller, ActivityFilterLevel.class);

        intent.putExtra("android.solnevel.com.poi.ui.EXTRA_FILTER_LEVEL_CAT", (Serializable)filters);
        intent.putExtra("android.solnevel.com.poi.ui.EXTRA_FILTER_LEVEL_CAT_SELECTED", (Serializable)selected);
        caller.startActivityForResult(intent, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Set content view
        setContentView(R.layout.activity_filter_level);

        // categories is null when the activity is started without its extra. The selection comes
        // as checked positions in categories; without it nothing is checked.
        categories = (List<Filter>) getIntent().getSerializableExtra("android.solnevel.com.poi.ui.EXTRA_FILTER_LEVEL_CAT");
        Map<Integer, Boolean> checked = (Map<Integer, Boolean>) getIntent().getSerializableExtra("android.solnevel.com.poi.ui.EXTRA_FILTER_LEVEL_CAT_SELECTED");
        selectedCategories = new ArrayList<>();
        if (categories != null && checked != null)
        {
            for (int i = 0; i < categories.size(); i++)
            {
                // Boolean.TRUE.equals treats a missing key (null) the same as false. For example,
                // categories [A, B, C] with {1: true, 2: false} gives selectedCategories [B].
                if (Boolean.TRUE.equals(checked.get(i)))
                {
                    selectedCategories.add(categories.get(i));
                }
            }
        }

        // Find UI views and set private variables
        toolbar         = (Toolbar) findViewById(R.id.toolbarId);
        recyclerView    = (RecyclerView) findViewById(R.id.recyclerViewId);
        confirmButton   = (TextView) findViewById(R.id.confirmButtonId);

        // Set up UI click listeners to handle user actions
        confirmButton.setOnClickListener(view -> ActivityFilterLevel.this.returnCheckedCategories(view));

        // Additional initialization steps after content view is set
        //  - Set up UI widgets
        setupToolbar();

        LinearLayoutManager layoutManager    = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        categoryAdapter = new FilterCheckAdapter();
        categoryAdapter.setFilters(categories, selectedCategories);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(categoryAdapter);
        recyclerView.addItemDecoration(new ListDividerDecoration(ContextCompat.getDrawable(this, R.drawable.divider_drawable)));
    }

    private void clearSelection(View view)
    {
        categoryAdapter.clearSelection();
    }

    private void returnCheckedCategories(View view)
    {
        Intent intent = new Intent();
        List<Filter> checked = categoryAdapter.getSelectedFilters();
        Map<Integer, Boolean> checkedPositions = new HashMap<>();

        // The caller keeps the checked positions to open this screen again with the same checks.
        if (categories != null)
        {
            for (int i = 0; i < categories.size(); i++)
            {
                // List.contains matches by Filter's equals, so a position is true when its
                // category is in the adapter's selection. With categories [A, B, C] and checked
                // [B] the map becomes {0: false, 1: true, 2: false}. Every position gets an entry,
                // while the incoming map may omit positions.
                checkedPositions.put(i, checked.contains(categories.get(i)));
            }
        }
        // The result carries the checked Filter objects and the position map under separate keys.
        // setResult must come before finish for the caller to receive them.
        intent.putExtra("android.solnevel.com.poi.ui.EXTRA_FILTER_LEVEL_CHECKED_CAT", (Serializable)checked);
        intent.putExtra("android.solnevel.com.poi.ui.EXTRA_FILTER_LEVEL_CHECKED_POI", (Serializable)checkedPositions);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void setupToolbar()
    {
        toolbar.setTitle(getString(R.string.filterLevelTitle));

        // Set up UI click listeners to handle user actions
        TextView clearButton = (TextView) findViewById(R.id.clearButtonId);

        // Clearing only resets the adapter's checks. Nothing is returned until the confirm button
        // is pressed, and leaving by back gives the caller RESULT_CANCELED instead of RESULT_OK.
        clearButton.setOnClickListener(view -> ActivityFilterLevel.this.clearSelection(view));
    }
}
