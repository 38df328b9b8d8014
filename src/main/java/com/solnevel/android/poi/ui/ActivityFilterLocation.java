/*
 * Shows location filters as an expandable group/child list and returns the single entry the user
 * taps. start sends the Filters and the previous SelectedLocationFilter. onCreate feeds
 * filters.getLocations() to FilterTreeAdapter, registers itself as its listener and restores the
 * previous selection. The adapter calls onGroupSelected or onChildSelected, and each packs the
 * filter and its positions into a new SelectedLocationFilter, sets RESULT_OK and finishes, so one
 * tap ends the screen.
 */
package com.solnevel.android.poi.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ExpandableListView;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.poi.model.Filter;
import com.solnevel.android.restfulapi.poi.model.Filters;
import com.solnevel.android.restfulapi.poi.model.SelectedLocationFilter;
import com.solnevel.lottery.R;

import app.adapter.FilterTreeAdapter;

public class ActivityFilterLocation extends BaseActivity implements FilterTreeAdapter.OnFilterSelectListener
{
    private ExpandableListView      locationList;
    private FilterTreeAdapter       adapter;
    private Filters                 filters;
    private SelectedLocationFilter  selectedFilter;

    @Override
    public void onChildSelected(Filter filter, int groupPosition, int childPosition)
    {
        Intent intent = new Intent();
        // This local shadows the field of the same name. The field holds the incoming selection
        // and is not changed here.
        SelectedLocationFilter selectedFilter = new SelectedLocationFilter();

        selectedFilter.setFilter(filter);
        selectedFilter.setGroupPosition(groupPosition);
        selectedFilter.setChildPosition(childPosition);

        intent.putExtra("android.solnevel.com.poi.ui.EXTRA_FILTER_LOCATION_ITEM", selectedFilter);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onGroupSelected(Filter filter, int groupPosition)
    {
        Intent intent = new Intent();
        SelectedLocationFilter selectedFilter = new SelectedLocationFilter();

        selectedFilter.setFilter(filter);
        selectedFilter.setGroupPosition(groupPosition);
        // A child position of -1 marks a group-level choice. onCreate checks for this value to
        // decide whether to expand the group when the screen is opened again with it.
        selectedFilter.setChildPosition(-1);

        intent.putExtra("android.solnevel.com.poi.ui.EXTRA_FILTER_LOCATION_ITEM", selectedFilter);
        setResult(RESULT_OK, intent);
        finish();
    }

    public static void start(final Activity caller, final Filters filters, final SelectedLocationFilter selected)
    {
        Intent intent = new Intent(caller, ActivityFilterLocation.class);

        intent.putExtra("android.solnevel.com.poi.ui.EXTRA_FILTER_LOCATION", filters);
        intent.putExtra("android.solnevel.com.poi.ui.EXTRA_FILTER_LOCATION_SELECTED", selected);
        // Request code 0, unlike the level screen's 1, lets a caller tell the two results apart.
        caller.startActivityForResult(intent, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Set content view
        setContentView(R.layout.activity_filter_location);

        locationList = (ExpandableListView) findViewById(R.id.expandableListId);

        filters         = (Filters) getIntent().getSerializableExtra("android.solnevel.com.poi.ui.EXTRA_FILTER_LOCATION");
        selectedFilter  = (SelectedLocationFilter) getIntent().getSerializableExtra("android.solnevel.com.poi.ui.EXTRA_FILTER_LOCATION_SELECTED");

        adapter = new FilterTreeAdapter();
        // The location extra is required, because filters is dereferenced here without a null
        // check.
        adapter.setGroups(filters.getLocations());
        adapter.setListener(this);
        locationList.setAdapter(adapter);

        // start may store a null selection under the key, so both the key and the value are
        // checked before restoring.
        if(getIntent().hasExtra("android.solnevel.com.poi.ui.EXTRA_FILTER_LOCATION_SELECTED") && selectedFilter != null)
        {
            adapter.setSelection(selectedFilter.getGroupPosition(), selectedFilter.getChildPosition());

            if(selectedFilter.getChildPosition() != -1)
            {
                // Only a child selection opens its group, with animation, so the highlighted child
                // is visible. A group selection leaves the list collapsed.
                locationList.expandGroup(selectedFilter.getGroupPosition(), true);
            }
        }
    }
}
