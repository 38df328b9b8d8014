package com.solnevel.android.poi.ui;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.maps.model.LatLng;
import com.solnevel.android.ads.utils.AdConfigHelper;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.ad.model.AdConfig;
import com.solnevel.android.restfulapi.poi.api.HomeServiceApi;
import com.solnevel.android.restfulapi.poi.api.PoiApi;
import com.solnevel.android.restfulapi.poi.model.ConfigItem;
import com.solnevel.android.restfulapi.poi.model.Poi;
import com.solnevel.android.restfulapi.poi.model.Suggestion;
import com.solnevel.android.uikit.searchview.SearchView;
import com.solnevel.android.uikit.statusview.EmptyView;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.LoadingView;
import com.solnevel.android.uikit.statusview.MultiStateView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.adapter.PoiCardAdapter;
import app.view.ListDividerDecoration;
import app.network.ApiClient;
import resources.R;
import app.util.LocationUtils;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;

import retrofit2.HttpException;
import retrofit2.Response;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class ActivityPoiList extends BaseActivity implements PoiCardAdapter.PoiCardListener {

    private RecyclerView recyclerView;

    private SwipeRefreshLayout swipeRefreshLayout;


    private PoiCardAdapter adapter;

    private LinearLayoutManager layoutManager;

    /**
     * Start index of the next page to request. reload resets it to 0 and each handled page raises
     * it by 10, so zero means the next response is treated as the first page.
     */
    private int offset;

    /**
     * Subscription of the running page request. reload disposes it before resetting offset, so a
     * reply from an older query is not delivered into the new list.
     */
    private Disposable pageRequest;

    private TextView filterBadge;
    private RelativeLayout filterLayout;

    private MultiStateView stateView;

    /**
     * Filters returned by the filter screen. When loadType is LOAD_FROM_FILTER, loadPoisPage
     * writes the category, keyword and location entries into this same map.
     */
    private Map<String, String> filters;

    private SearchView searchView;

    /**
     * Last suggestion picked on the search screen. A switch to filter loading does not clear it,
     * so its keyword is also sent with filtered pages.
     */
    private Suggestion suggestion;

    private LoadType loadType;

    private ConfigItem primaryCategory, secondaryCategory;

    /**
     * Opens the list for a category pair, always in home load mode. secondaryCategory may be null,
     * and then the primary category alone selects the places.
     */
    public static void start(Activity activity, ConfigItem primaryCategory, ConfigItem secondaryCategory) {
        Intent intent = new Intent(activity, ActivityPoiList.class);
        intent.putExtra("android.solnevel.com.poi.ui.EXTRA_POI_PRIMARY_CATEGORY", primaryCategory);
        intent.putExtra("android.solnevel.com.poi.ui.EXTRA_POI_SECONDARY_CATEGORY", secondaryCategory);
        intent.putExtra("android.solnevel.com.poi.ui.EXTRA_POI_LOAD_TYPE", LoadType.LOAD_FROM_HOME);
        activity.startActivity(intent);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 0 is the search screen opened by openSearch and 1 is the filter screen
        // opened by openFilter. Results that are not RESULT_OK leave the list unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    if (data.hasExtra("android.solnevel.com.poi.ui.INTENT_POI_SEARCH")) {
                        suggestion = (Suggestion) data.getSerializableExtra("android.solnevel.com.poi.ui.INTENT_POI_SEARCH");
                        setSearchText(suggestion.getName());
                        loadType = LoadType.LOAD_FROM_SEARCH;

                        reload(false);
                        // A search result replaces the filter context: the badge is hidden, the
                        // secondary category is dropped and the saved filter of the filter screen
                        // is cleared.
                        filterBadge.setVisibility(View.GONE);
                        secondaryCategory = null;
                        ActivityFilterHome.clearSavedFilter(this);
                    }
                    break;
                case 1:
                    if (data.hasExtra("android.solnevel.com.poi.ui.INTENT_POI_FILTER")) {
                        filters = (Map<String, String>) data.getSerializableExtra("android.solnevel.com.poi.ui.INTENT_POI_FILTER");
                        secondaryCategory = null;
                        loadType = LoadType.LOAD_FROM_FILTER;
                        // The badge shows the number of filter entries, for example 3 for three
                        // keys. An empty or null map hides it.
                        if (filters != null && filters.size() > 0) {
                            filterBadge.setVisibility(View.VISIBLE);
                            filterBadge.setText(String.valueOf(filters.size()));

                        } else {
                            filterBadge.setVisibility(View.GONE);
                            filterBadge.setText("");
                        }

                        reload(false);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poi_activity_poilist);

        primaryCategory = (ConfigItem) getIntent().getSerializableExtra("android.solnevel.com.poi.ui.EXTRA_POI_PRIMARY_CATEGORY");
        secondaryCategory = (ConfigItem) getIntent().getSerializableExtra("android.solnevel.com.poi.ui.EXTRA_POI_SECONDARY_CATEGORY");
        loadType = (LoadType) getIntent().getSerializableExtra("android.solnevel.com.poi.ui.EXTRA_POI_LOAD_TYPE");

        initSearchView();

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        stateView = findViewById(R.id.multiStateView);

        // The adapter's load-more callback skips reload, so offset is not reset and the next page
        // of ten is requested from where the last one ended.
        adapter = new PoiCardAdapter(this, this, () -> {
            reloadByType();
        });


        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        adapter.setClickListener(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ListDividerDecoration(ContextCompat.getDrawable(this, R.drawable.poi_list_divider)));
        recyclerView.setAdapter(adapter);

        setupStateViews();
        // The first load shows the full loading view rather than the swipe spinner, matching
        // reload(true) below.
        showLoading();

        filterLayout = findViewById(R.id.filterLayout);
        filterLayout.setOnClickListener(this::openFilter);
        if (isHomeService()) {
            hideFilter();
        } else {
            updateFilterVisibility();
        }
        filterBadge = findViewById(R.id.filterBadge);
        // A secondary category passed in from the home screen counts as one active filter on the
        // badge.
        if (secondaryCategory != null) {
            filterBadge.setVisibility(View.VISIBLE);
            filterBadge.setText("1");
        }
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.poi_red));

        reload(true);

        ActivityFilterHome.clearSavedFilter(this);
    }

    protected void initSearchView() {
        searchView = findViewById(R.id.searchView);
        searchView.setHint(getString(R.string.poi_search_hint, primaryCategory != null ? primaryCategory.getName() : ""));

        searchView.getEditText().setOnClickListener(this::openSearch);
    }

    @Override
    public void onCardClick(int poiId, int position) {
        switch (primaryCategory.getBusinessLine()) {
            case 1:
                ActivityPoiDetail.start(this, poiId);
                break;

            case 2:
                ActivityPoiDetail.startWithType(this, poiId, true);
                break;
        }

    }

    /**
     * Shows the filter bar unless the category is home service. Each successful page calls this,
     * so it undoes an earlier hideFilter from a failed load.
     */
    private void updateFilterVisibility() {
        if (!isHomeService()) {
            filterLayout.setVisibility(View.VISIBLE);
        } else {
            filterLayout.setVisibility(View.GONE);
        }
    }

    private void hideFilter() {
        filterLayout.setVisibility(View.GONE);
    }


    private boolean isHomeService() {
        return primaryCategory != null && primaryCategory.getBusinessLine() == 2;
    }

    private void onRetry() {
        reload(false);
    }

    private void setupStateViews() {
        stateView.setViewForState(new LoadingView(this), MultiStateView.STATE_LOADING);
        stateView.setViewForState(new EmptyView(this), MultiStateView.STATE_EMPTY);

        ErrorView errorView = new ErrorView(this);
        errorView.setOnRetryListener(this::onRetry);
        stateView.setViewForState(errorView, MultiStateView.STATE_ERROR);
    }

    private void openFilter(View view) {
        ActivityFilterHome.start(this, 1, primaryCategory, secondaryCategory);
    }

    /**
     * Handles one page response on the main thread. On the first page (offset 0) an empty list
     * shows the empty state and a non-empty one replaces the adapter data; later pages are
     * appended. A page shorter than ten marks the end. For example, 7 items at offset 0 set the
     * last-page flag and move offset to 10.
     */
    class PoiPageConsumer implements Consumer<Response<List<Poi>>> {

        // Whether an empty first page keeps the filter bar instead of hiding it
        boolean fromHome;

        public PoiPageConsumer(boolean fromHome) {
            this.fromHome = fromHome;
        }

        @Override
        public void accept(Response<List<Poi>> response) {

            if (!response.isSuccessful()) {
                try {
                    throw new HttpException(response);
                } catch (HttpException e) {
                    e.printStackTrace();
                }
            }

            List<Poi> poiList = response.body();

            updateFilterVisibility();

            // The ad placement read here uses the same two names as the accept header built in
            // fetchPois and is passed to the adapter with the items.
            AdConfig adConfig = AdConfigHelper.findAdConfigInResponse(response, "service", "poi_list");

            if (offset == 0) {
                if (poiList.size() <= 0) {
                    showEmpty();
                    // Home and filter loads keep the filter bar on an empty first page so the user
                    // can change filters. Search loads (fromHome false) hide it.
                    if (fromHome) {
                        updateFilterVisibility();
                    } else
                        hideFilter();

                } else {
                    showContent();
                    adapter.setDataWithAds(null, poiList, adConfig, poiList.size() < 10);
                }
            } else {
                showContent();
                adapter.appendItems(poiList, adConfig, poiList.size() < 10);
            }
            // Offset advances by the page size even for an empty or short page.
            offset += 10;
        }
    }

    /**
     * Failure handler for home and filter loads, including the 20 second timeout. A first-page
     * failure shows the error view, whose retry calls reload, and hides the filter bar. A
     * later-page failure is reported only through the adapter's showLoadMoreError.
     */
    Consumer<Throwable> errorConsumer = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) {
            throwable.printStackTrace();
            swipeRefreshLayout.setRefreshing(false);
            if (offset == 0) {
                showError();
                hideFilter();
            } else
                adapter.showLoadMoreError();
        }
    };

    /**
     * Stops the swipe spinner once a home or filter request completes.
     */
    Action completeAction = new Action() {
        @Override
        public void run() {
            swipeRefreshLayout.setRefreshing(false);

        }
    };

    /**
     * Failure handler for search loads, with the same first-page versus later-page split as
     * errorConsumer.
     */
    private void onLoadError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        swipeRefreshLayout.setRefreshing(false);
        if (offset == 0) {
            showError();
            hideFilter();
        } else
            adapter.showLoadMoreError();
    }

    private void onRefreshDone() throws Exception {
        swipeRefreshLayout.setRefreshing(false);

    }

    private void onRefresh() {
        reload(false);
    }


    private enum LoadType {
        LOAD_FROM_HOME,
        LOAD_FROM_SEARCH,
        LOAD_FROM_FILTER
    }

    /**
     * Starts over from the first page. It drops any running request, resets offset and shows
     * either the full loading view (showLoading true) or the swipe spinner. When fine location is
     * already granted, location is read at once; otherwise permission is requested and loading
     * continues in onLocationPermission, so a denial still loads, only without coordinates.
     */
    private void reload(boolean showLoading) {
        if (pageRequest != null) {
            pageRequest.dispose();
        }
        offset = 0;

        swipeRefreshLayout.setRefreshing(!showLoading);

        if (new RxPermissions(this).isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            location = LocationUtils.getLatLngFromActivity(this);
            reloadByType();
        } else {
            new RxPermissions(this).request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(this::onLocationPermission);
        }
    }

    /**
     * Runs when the permission request answers. A denial clears location, so no lat and lng
     * parameters are sent.
     */
    private void onLocationPermission(Boolean granted) throws Exception {

        if (granted)
            location = LocationUtils.getLatLngFromActivity(this);
        else
            location = null;

        reloadByType();
    }

    private LatLng location;


    /**
     * Dispatches on loadType. A search load with no stored suggestion sends no request.
     */
    private void reloadByType () {
        if (loadType == LoadType.LOAD_FROM_HOME || loadType == LoadType.LOAD_FROM_FILTER) {
            loadPoisPage();
        } else if (loadType == LoadType.LOAD_FROM_SEARCH) {
            if (suggestion != null) {
                searchPois(suggestion.getName(), suggestion.getType());
            }
        }
    }


    /**
     * Builds the search query from the primary category alone, leaving out secondaryCategory and
     * the stored filters. Keyword and suggestion type are added only for a non-empty name. This
     * chain has no timeout, unlike the one in loadPoisPage.
     */
    private void searchPois(String searchKeyword, int suggestionType) {

        Map<String, String> filters = new HashMap<>();
        filters.put(primaryCategory.getKey(), primaryCategory.getValue());

        if (searchKeyword != null && !searchKeyword.isEmpty()) {
            filters.put("keyword", searchKeyword);
            filters.put("suggest_type", String.valueOf(suggestionType));
        }

        if (location != null) {
            filters.put("lat", String.valueOf(location.latitude));
            filters.put("lng", String.valueOf(location.longitude));
        }

        pageRequest = fetchPois(filters)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PoiPageConsumer(false), this::onLoadError, this::onRefreshDone);
        disposeOnDestroy(pageRequest);

    }

    private void loadPoisPage() {
        Map<String, String> filters = new HashMap<>();
        // Home loads start from a fresh map. Filter loads reuse the stored map itself, so the
        // entries added below stay in it for later pages.
        if (loadType == LoadType.LOAD_FROM_HOME){
        } else if (loadType == LoadType.LOAD_FROM_FILTER) {
            filters = this.filters;
        }

        // With no secondary category, the primary category is added only if the filter map lacks
        // its key, so a value chosen on the filter screen is kept. A secondary category is always
        // written.
        if (secondaryCategory == null) {
            if (filters.get(primaryCategory.getKey()) == null) {
                filters.put(primaryCategory.getKey(), primaryCategory.getValue());
            }
        } else {
            filters.put(secondaryCategory.getKey(), secondaryCategory.getValue());
        }

        if (suggestion != null) {

            String searchKeyword = suggestion.getName();
            int suggestionType = suggestion.getType();
            if (searchKeyword != null && !searchKeyword.isEmpty()) {
                filters.put("keyword", searchKeyword);
                filters.put("suggest_type", String.valueOf(suggestionType));
            }
        }

        if (location != null) {
            filters.put("lat", String.valueOf(location.latitude));
            filters.put("lng", String.valueOf(location.longitude));
        }

        // Requests that take longer than 20 seconds fail through errorConsumer.
        pageRequest = fetchPois(filters).subscribeOn(Schedulers.io())
                .timeout(20000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PoiPageConsumer(true), errorConsumer, completeAction);
        disposeOnDestroy(pageRequest);
    }

    private void openSearch(View view) {
        ActivityPoiSearch.start(this, primaryCategory, 0);
    }


    /**
     * Chooses the home-service or POI API by business line and sends the current offset with a
     * page size of 10. That is the same size PoiPageConsumer uses to detect the last page and to
     * advance offset.
     */
    private Observable<Response<List<Poi>>> fetchPois(Map<String, String> params) {
        String adHeader = AdConfigHelper.buildAcceptHeader(this, "service", "poi_list");
        if (isHomeService())
            return ApiClient.getService(HomeServiceApi.class).getHomeServices(
                    adHeader,
                    params,
                    offset,
                    10
            );
        else
            return ApiClient.getService(PoiApi.class).getPois(
                    adHeader,
                    params,
                    offset,
                    10
            );
    }

    /**
     * An empty name restores the category hint and clears the field.
     */
    private void setSearchText(String text) {
        if (!TextUtils.isEmpty(text)) {
            searchView.getEditText().setText(text);
        } else {
            searchView.setHint(getString(R.string.poi_search_hint, primaryCategory != null ? primaryCategory.getName() : ""));
            searchView.getEditText().setText(null);
        }
    }

    private void showContent() {
        stateView.setViewState(MultiStateView.STATE_CONTENT);
    }

    private void showEmpty() {
        stateView.setViewState(MultiStateView.STATE_EMPTY);
    }

    private void showError() {
        stateView.setViewState(MultiStateView.STATE_ERROR);
    }

    private void showLoading() {
        stateView.setViewState(MultiStateView.STATE_LOADING);
    }
}
