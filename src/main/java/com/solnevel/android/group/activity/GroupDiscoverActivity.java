/*
 * Shows groups arranged by category, fetched for the device's last known position, and can scroll
 * to one category given at launch. onCreate reads the optional category id and the login state,
 * fills the location, and sets up the multi-state view and the list. It then calls loadCategories,
 * whose result goes to onCategoriesLoaded or onCategoriesError on the main thread; those handlers
 * pick the content, empty or error state. A shared loading flag keeps one request in flight at a
 * time, and both onResume and the error view's retry go back through loadCategories.
 */
package com.solnevel.android.group.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.fondesa.recyclerviewdivider.Divider;
import com.fondesa.recyclerviewdivider.DividerBuilder;
import com.fondesa.recyclerviewdivider.Grid;

import com.google.android.gms.maps.model.LatLng;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.group.api.GroupApi;
import com.solnevel.android.restfulapi.group.model.CategoryGroup;
import com.solnevel.android.restfulapi.group.model.Group;
import com.solnevel.android.restfulapi.group.model.Location;
import com.solnevel.android.uikit.statusview.EmptyView;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.LoadingView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.lottery.R;

import java.util.List;

import account.AccountManager;
import app.ui2.CategoryGroupAdapter;
import app.network.ApiClient;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.util.LocationUtils;

public class GroupDiscoverActivity extends BaseActivity {
    /**
     * Boxed so that null can mean there is no scroll target. It is set only when the launch intent
     * carries the extra, and it is cleared once the list has scrolled to that category.
     */
    private Integer categoryId;

    private MultiStateView stateView;
    private RecyclerView recyclerView;
    private CategoryGroupAdapter adapter;

    /**
     * Login state as seen at creation or at the last refetch. onResume compares it with the
     * account manager to refetch once after a sign-in.
     */
    boolean loggedIn;
    private Location location;
    private LatLng latLng;

    /**
     * True from the start of a request until its success or error handler runs. While it is set,
     * loadCategories returns without doing anything.
     */
    private boolean loading;

    public static void start(Context context, int categoryId) {
        Intent intent = new Intent(context, GroupDiscoverActivity.class);
        intent.putExtra("INTENT_EXTRA_CATEGORY_ID", categoryId);
        context.startActivity(intent);
    }

    /**
     * For request code 1 with RESULT_OK, the Group returned in the result is handed to the
     * adapter's updateGroup.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1
                && resultCode == Activity.RESULT_OK) {
            Group group = (Group) data.getSerializableExtra("com.solnevel.INTENT_EXTRA_GROUP");
            adapter.updateGroup(group);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_discover);
        initToolbar();

        // The -1 default never applies because hasExtra is checked first. Without the extra,
        // categoryId stays null and no scroll happens.
        if (getIntent().hasExtra("INTENT_EXTRA_CATEGORY_ID"))
            categoryId = getIntent().getIntExtra("INTENT_EXTRA_CATEGORY_ID", -1);

        loggedIn = AccountManager.getInstance().isLoggedIn();
        location = new Location();
        // Must run before loadCategories, which reads its coordinates from location.
        updateLocation();

        initStateView();
        initRecyclerView();

        loadCategories();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a change from logged out to logged in triggers a refetch. The flag is set first so
        // that later resumes do not repeat the refetch.
        if (!loggedIn && AccountManager.getInstance().isLoggedIn()) {
            loggedIn = true;
            // refresh data
            showLoading();
            loadCategories();
        }
    }

    /**
     * When no last position is known, latLng is null and location keeps the values of a freshly
     * constructed Location.
     */
    private void updateLocation() {
        latLng = LocationUtils.getLastLatLng(this);
        if (latLng != null) {
            location.setLat(latLng.latitude);
            location.setLng(latLng.longitude);
        }
    }

    private void initStateView() {
        stateView = findViewById(R.id.multiStateView);
        stateView.addStateView(new LoadingView(this), MultiStateView.STATE_LOADING, true);

        stateView.addState(new EmptyView(this), MultiStateView.STATE_EMPTY);

        ErrorView errorView = new ErrorView(this);
        // Retry shows the loading state again and reruns loadCategories.
        errorView.setRetryListener(this::reload);

        stateView.addState(errorView, MultiStateView.STATE_ERROR);
    }

    private void initRecyclerView() {
        recyclerView = findViewById(R.id.recyclerView);

        new DividerBuilder(this)
                .asSpace()
                .sizeProvider(this::getItemOffset)
                .build()
                .addTo(recyclerView);

        adapter = new CategoryGroupAdapter();
        recyclerView.setAdapter(adapter);
    }

    private void reload() {
        showLoading();
        loadCategories();
    }

    /**
     * Spacing for each divider. The row at the divider's origin Y index gets offsetSection when
     * its adapter view type is 1, and offsetItem for any other view type.
     */
    private int getItemOffset(Grid info, Divider position, Drawable divider) {
        if (adapter.getItemViewType(position.getOriginY()) == 1) {
            return getResources().getDimensionPixelSize(R.dimen.offsetSection);
        }
        return getResources().getDimensionPixelSize(R.dimen.offsetItem);
    }

    private void onCategoriesLoaded(List<CategoryGroup> categories) throws Exception {
        // request complete
        loading = false;

        // A null or empty result shows the empty state and returns before setCategories, so the
        // adapter's previous items are not replaced.
        if (categories == null || categories.isEmpty()) {
            showEmpty();
            return;
        }

        showContent();
        adapter.setCategories(categories);

        // With no pending target the list keeps its position. Reloads take this path once the
        // target has been reached.
        if (categoryId == null)
            return;

        // need scroll
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Object object = adapter.getItem(i);
            if (object instanceof CategoryGroup
                    && ((CategoryGroup) object).getId() == categoryId) {
                recyclerView.scrollToPosition(i);
                // finish scroll
                categoryId = null;
                break;
            }
        }
    }

    /**
     * Clears the busy flag so that retry or resume can start a new request.
     */
    private void onCategoriesError(Throwable e) throws Exception {
        loading = false;

        showError();
    }

    private void loadCategories() {
        if (loading)
            return;

        // request start
        loading = true;

        // The boxed coordinates are passed to the API exactly as location holds them.
        Double lat = location.getLat();
        Double lng = location.getLng();
        // Network work runs on the io scheduler and the callbacks run on the main thread, where
        // they touch views. The subscription is handed to disposeOnDestroy.
        disposeOnDestroy(ApiClient.getService(GroupApi.class)
                .getCategoriesGroups(lat, lng)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCategoriesLoaded, this::onCategoriesError));
    }

    private void showLoading() {
        stateView.setViewState(MultiStateView.STATE_LOADING);
    }

    private void showError() {
        stateView.setViewState(MultiStateView.STATE_ERROR);
    }

    private void showEmpty() {
        stateView.setViewState(MultiStateView.STATE_EMPTY);
    }

    private void showContent() {
        stateView.setViewState(MultiStateView.STATE_CONTENT);
    }
}
