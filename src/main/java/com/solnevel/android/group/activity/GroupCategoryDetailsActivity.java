/*
 * Lists the groups of one category ten at a time, with pull-to-refresh, load-more and a
 * loading/empty/error state view. onCreate reads the category and optional sort from the intent,
 * stores the last known location and calls loadGroups. Each response goes through onCategoryLoaded
 * into showGroups, which replaces the list when offset is 0, appends otherwise and advances offset
 * by 10. offset is the shared paging cursor: refresh and the resume-after-login path set it to 0
 * before loading. A group returned from another screen has its joined flag copied onto the
 * matching rows.
 */
package com.solnevel.android.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fondesa.recyclerviewdivider.DividerBuilder;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.appbar.MaterialToolbar;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.group.api.GroupApi;
import com.solnevel.android.restfulapi.group.model.CategoryGroup;
import com.solnevel.android.restfulapi.group.model.CategoryType;
import com.solnevel.android.restfulapi.group.model.Group;
import com.solnevel.android.restfulapi.group.model.Location;
import com.solnevel.android.uikit.statusview.EmptyView;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.LoadingView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.lottery.R;

import java.util.List;

import account.AccountManager;

import app.network.ApiClient;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import app.ui2.GroupAdapter;
import app.util.LocationUtils;
import app.util2.CommonUtils;

import retrofit2.Response;

public class GroupCategoryDetailsActivity extends BaseActivity {

    private MaterialToolbar toolbar;
    private SwipeRefreshLayout refreshLayout;
    private MultiStateView stateView;
    private GroupAdapter adapter;
    /**
     * Set when the activity is constructed; onResume compares it with the current state to spot a
     * login made on another screen.
     */
    private boolean wasLoggedIn = AccountManager.getInstance().isLoggedIn();

    /**
     * Stays -1 when the intent carries no category group, and the request is then sent with -1.
     */
    private Integer categoryId = -1;
    private String sortType;
    private LatLng latLng;
    private Location mapLocation;
    private int offset = 0;
    private Disposable groupsRequest;

    public static void startWithGroup(Context context, CategoryGroup group) {
        // Passing a null sort leaves the extra unset, so onCreate reads sortType as null.
        startWithSort(context, group, null);
    }

    public static void startById(Context context, int categoryGroupId, String sortType) {
        // Only the id is set, so the toolbar title starts from a null name until showGroups sets
        // it from the response.
        CategoryGroup group = new CategoryGroup();
        group.setId(categoryGroupId);
        startWithSort(context, group, sortType);
    }

    public static void startWithSort(Context context, CategoryGroup group, String sortType) {
        Intent intent = new Intent(context, GroupCategoryDetailsActivity.class);
        intent.putExtra("EXTRA_CATEGORY_GROUP", group);
        // An empty sort type is treated like none and not sent.
        if (!TextUtils.isEmpty(sortType))
            intent.putExtra("EXTRA_SORT_TYPE", sortType);
        context.startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads only on a switch from logged out to logged in; wasLoggedIn is never set back to
        // false in this class.
        if (!wasLoggedIn && AccountManager.getInstance().isLoggedIn()) {
            wasLoggedIn = true;
            offset = 0;
            refreshLayout.setRefreshing(true);
            loadGroups();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        List<Object> groups;
        Group group;
        // Any request code is accepted, and every row whose id matches the returned group is
        // updated.
        if(resultCode == RESULT_OK){
            group = (Group) data.getSerializableExtra("com.solnevel.INTENT_EXTRA_GROUP");
            if (group != null) {
                groups = adapter.getItems();
                if(groups != null) {
                    for (int i = 0; i < groups.size(); i++) {
                        // The adapter list can hold other item types, so only Group entries are
                        // compared.
                        if (groups.get(i) instanceof Group) {
                            if (group.getId() == ((Group) groups.get(i)).getId()) {
                                // Sync the joined state of the returned group
                                ((Group) groups.get(i)).setJoined(group.isJoined());
                                adapter.notifyItemChanged(i);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_group_category_details);
        this.toolbar = initToolbar();

        setupStateView();

        this.mapLocation = new Location();
        // Runs before loadGroups so the first request carries the location; with no last location,
        // latitude and longitude stay unset in mapLocation.
        loadLocation();

        CategoryGroup categoryGroup = (CategoryGroup) getIntent().getSerializableExtra("EXTRA_CATEGORY_GROUP");
        sortType = getIntent().getStringExtra("EXTRA_SORT_TYPE");
        if (categoryGroup != null) {
            this.toolbar.setTitle(categoryGroup.getName());
            this.categoryId = categoryGroup.getId();
        }

        this.refreshLayout = findViewById(R.id.swipeRefreshLayout);
        this.refreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary));
        refreshLayout.setOnRefreshListener(() -> GroupCategoryDetailsActivity.this.refresh());

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        new DividerBuilder(this)
                .asSpace()
                .size(getResources().getDimensionPixelSize(R.dimen.dividerHeight))
                .build()
                .addTo(recyclerView);
        // Whenever the adapter calls back, loadGroups fetches from the current offset, which
        // showGroups has already moved to the next page.
        adapter = new GroupAdapter(() -> loadGroups(), true);
        adapter.setJoinOptions(
                true,
                true);
        recyclerView.setAdapter(adapter);

        loadGroups();
    }

    private void loadLocation() {
        this.latLng = LocationUtils.getLastLatLng(this);
        if(latLng != null) {
            mapLocation.setLat(latLng.latitude);
            mapLocation.setLng(latLng.longitude);
        }
    }

    private void setupStateView() {
        this.stateView = findViewById(R.id.multiStateView);

        // The loading view is shown first, until the first response or error arrives.
        this.stateView.addStateViewAndSwitch(new LoadingView(this), MultiStateView.STATE_LOADING, true);
        this.stateView.addStateView(new EmptyView(this), MultiStateView.STATE_EMPTY);

        ErrorView errorView = new ErrorView(this);
        // Retry keeps the current offset; the error screen is shown only when offset is 0, so it
        // reloads the first page.
        errorView.setRetryListener(() -> reloadAll());
        this.stateView.addStateView(errorView, MultiStateView.STATE_ERROR);
    }

    private void reloadAll() {
        showLoading();
        loadGroups();
    }

    private void showEmpty() {
        stateView.setViewState(MultiStateView.STATE_EMPTY);
    }

    private void showContent() {
        stateView.setViewState(MultiStateView.STATE_CONTENT);
    }

    private void showLoading() {
        stateView.setViewState(MultiStateView.STATE_LOADING);
    }

    private void onCategoryLoaded(Response response) throws Exception {
        if (response.isSuccessful()) {
            List<Group> groups = (List<Group>) response.body();

            // The toolbar title comes from the category in the response headers; with none, the
            // title becomes an empty string.
            CategoryType category = CommonUtils.getContentCategory(response.headers());
            showGroups(category != null ? category.getName() : "", groups);
        } else if (offset == 0) {
            stateView.setViewState(MultiStateView.STATE_ERROR);
        } else {
            adapter.showLoadMoreError();
        }
    }

    private void showGroups(String title, List<Group> groups) {
        toolbar.setTitle(title);

        // Only an empty first page shows the empty state; an empty later page is appended and
        // marks the end.
        if (offset == 0 && groups.size() == 0) {
            showEmpty();
        } else {
            showContent();

            if (offset == 0) {
                // Fewer than 10 items marks the last page, e.g. 7 results. A full last page of 10
                // is followed by one more fetch that returns 0 and sets the flag.
                adapter.replaceItems(groups, groups.size() < 10);
            } else {
                adapter.appendItems(groups, groups.size() < 10);
            }
            // Advances by the page size, not the item count, e.g. two loaded pages leave offset at
            // 20.
            offset += 10;
        }
    }

    private void onLoadError(Throwable error) throws Exception {
        // The spinner is stopped here because onComplete is not called after an error.
        setRefreshing(false);
        if (offset == 0) {
            stateView.setViewState(MultiStateView.STATE_ERROR);
        }
        // Also called for a first-page error, alongside the error screen.
        adapter.showLoadMoreError();
    }

    private void onLoadComplete() throws Exception {
        setRefreshing(false);
    }

    private void refresh() {
        if (groupsRequest != null) {
            // A disposed request delivers nothing, so a stale page cannot arrive after offset is
            // reset below.
            groupsRequest.dispose();
        }
        offset = 0;
        loadGroups();
    }

    private void loadGroups() {
        Double lat = mapLocation.getLat();
        Double lng = mapLocation.getLng();
        // The page size 10 here must match the 10 used in showGroups for the end check and offset
        // step.
        groupsRequest = ApiClient.getService(GroupApi.class).getCategoryGroupsById(
                categoryId, offset, 10, lat, lng, sortType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::onCategoryLoaded,
                        this::onLoadError,
                        this::onLoadComplete);
        // Each request is registered so it is disposed when the activity is destroyed.
        disposeOnDestroy(groupsRequest);
    }

    private void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }
}
