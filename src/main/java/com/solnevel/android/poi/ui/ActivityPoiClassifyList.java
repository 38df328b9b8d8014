/*
 * Shows a paged list of POIs for one category, with a strip of shortcut filters and a search box
 * that opens a separate search screen. Every fresh load goes through startLoading. It cancels the
 * previous page request, resets the page offset and timestamp, and asks for fine location. The
 * permission result leads to onRetry, which builds query parameters from the shortcut
 * (secondaryCategory) or from the chosen search suggestion, depending on loadType. Responses reach
 * onClassifyPoisLoaded, which treats the first page (empty states, notices, shortcut highlight)
 * apart from later pages, which are appended. savedSortKey and savedSortValue hold a filter to put
 * back when a request fails.
 */
package com.solnevel.android.poi.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.PoiListAdapter;
import app.adapter.ShortcutTagAdapter;
import com.fondesa.recyclerviewdivider.DividerBuilder;
import app.location.LocationProvider;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import app.network.ApiClient;
import com.tbruyelle.rxpermissions2.RxPermissions;
import res.R;
import io.reactivex.schedulers.Schedulers;
import app.util.AppUtils;
import app.view.ListDividerDecoration;

import com.solnevel.android.base.view.StatefulActivity;
import com.solnevel.android.restfulapi.poi.api.PoiApi;
import com.solnevel.android.restfulapi.poi.model.ConfigItem;
import com.solnevel.android.restfulapi.poi.model.Poi;
import com.solnevel.android.restfulapi.poi.model.Shortcut;
import com.solnevel.android.restfulapi.poi.model.Suggestion;
import com.solnevel.android.uikit.searchview.SearchView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists POIs of a category, filtered by a shortcut or a search keyword.
 */

public class ActivityPoiClassifyList extends StatefulActivity
        implements PoiListAdapter.OnPoiClickListener, ShortcutTagAdapter.ShortcutSelectListener {

    /**
     * Extra keys for the two ConfigItem values that launchClassifyList writes and onCreate reads
     * back.
     */
    private static final String EXTRA_CLASSIFY_POI_PRIMARY_CATEGORY = "android.solnevel.com.poi.ui.ActivityPoiClassifyList.EXTRA_CLASSIFY_POI_PRIMARY_CATEGORY";
    private static final String EXTRA_CLASSIFY_POI_SECONDARY_CATEGORY = "android.solnevel.com.poi.ui.ActivityPoiClassifyList.EXTRA_CLASSIFY_POI_SECONDARY_CATEGORY";

    /**
     * categoryList shows the POI results through classifyAdapter, while poiList shows the
     * shortcuts through poiAdapter.
     */
    private RecyclerView categoryList;
    private RecyclerView poiList;
    private SearchView searchView;
    private SwipeRefreshLayout refreshLayout;
    private PoiListAdapter classifyAdapter;

    private ShortcutTagAdapter poiAdapter;
    private LocationProvider locationHelper;
    private Location location;
    /**
     * Offset of the next page to request: 0 means the next response is treated as a first page,
     * and each loaded page adds 10.
     */
    private int pageOffset;
    /**
     * Timestamp sent with every page of one load; startLoading renews it, so all pages of a
     * listing share the same value.
     */
    private long requestTime = System.currentTimeMillis();
    /**
     * Current page request, kept so startLoading can cancel it before a new load begins.
     */
    private Disposable pageRequest;
    private ConstraintLayout emptyState;
    private TextView resetLink;
    private TextView resetButton;
    private LinearLayout nearbyNotice;


    /**
     * Parent category item.
     */
    private ConfigItem primaryCategory;

    /**
     * Shortcut category item.
     */
    private ConfigItem secondaryCategory;

    /**
     * Suggestion returned by the search screen; onRetry reads it only while loadType is
     * LOAD_FROM_SEARCH.
     */
    private Suggestion keywordSuggestion;

    /**
     * Filter that onClassifyPoisError restores: the one in effect before a switch, updated to the
     * current filter after each successful first page.
     */
    private String savedSortKey;
    private String savedSortValue;

    private enum LoadType {LOAD_FROM_HOME, LOAD_FROM_SEARCH}

    /**
     * Chooses which parameters onRetry sends: the shortcut filter in home mode, or the primary
     * category plus a keyword in search mode.
     */
    private LoadType loadType = LoadType.LOAD_FROM_HOME;

    /**
     * onCreate and initSearchView call methods on both items, so neither may be passed as null.
     */
    public static void launchClassifyList(final Activity activity,
                                          final ConfigItem classifyPoi,
                                          final ConfigItem secondaryCategory) {

        final Intent intent = new Intent(activity, ActivityPoiClassifyList.class);
        intent.putExtra(EXTRA_CLASSIFY_POI_PRIMARY_CATEGORY, classifyPoi);
        intent.putExtra(EXTRA_CLASSIFY_POI_SECONDARY_CATEGORY, secondaryCategory);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poi_classify_list);
        locationHelper = new LocationProvider(this);
        primaryCategory = (ConfigItem) getIntent().getSerializableExtra(EXTRA_CLASSIFY_POI_PRIMARY_CATEGORY);
        secondaryCategory = (ConfigItem) getIntent().getSerializableExtra(EXTRA_CLASSIFY_POI_SECONDARY_CATEGORY);
        // Seeds the rollback filter, so an error on the very first load restores the launch
        // shortcut.
        savedSortKey = secondaryCategory.getKey();
        savedSortValue = secondaryCategory.getValue();

        // Must run after primaryCategory is read, because the hint uses its name.
        initSearchView();

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        poiList = (RecyclerView) findViewById(R.id.poi_list);
        categoryList = (RecyclerView) findViewById(R.id.shortcut);
        emptyState = (ConstraintLayout) findViewById(R.id.empty_state);
        resetLink = (TextView) findViewById(R.id.link_reset);
        nearbyNotice = (LinearLayout) findViewById(R.id.nearby_notice);
        resetButton = (TextView) findViewById(R.id.button_add_food);

        resetButton.setOnClickListener(view -> resetFilters());
        resetLink.setOnClickListener(view -> resetFilters());
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.current_theme_color));

        // onRetry also serves as the adapter's retry action and requests again at the current
        // pageOffset and requestTime.
        classifyAdapter = new PoiListAdapter(this::onRetry, this);
        categoryList.setLayoutManager(new LinearLayoutManager(this));
        categoryList.setAdapter(classifyAdapter);

        // add divider between cells
        final Drawable dividerDrawable = ContextCompat.getDrawable(this, R.drawable.divider_bg);
        categoryList.addItemDecoration(new ListDividerDecoration(dividerDrawable));

        // Adds 8 dp of transparent spacing between shortcut items.
        new DividerBuilder(this).size(AppUtils.dpToPx(this, 8.0F)).color(Color.TRANSPARENT).build().addTo(poiList);

        poiAdapter = new ShortcutTagAdapter();
        poiAdapter.setListener(this);
        poiList.setAdapter(poiAdapter);

        // The first load shows the full-screen loading state instead of the pull-to-refresh
        // spinner, hence startLoading(true); the shortcuts are fetched alongside it.
        showLoadingState();
        startLoading(true);
        loadQuickScreening();
    }

    protected void initSearchView() {
        searchView = (SearchView) findViewById(R.id.search_view);
        searchView.setHint(getString(R.string.ui_poi_search_hint_x, primaryCategory.getName()));
        searchView.getEditText().setOnClickListener(this::onSearchClick);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 0 is the one onSearchClick passes to ActivityPoiSearch; other results, and
        // results without a suggestion extra, are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 0 && data.hasExtra("android.solnevel.com.poi.ui.INTENT_POI_SEARCH")) {
            keywordSuggestion = (Suggestion) data.getSerializableExtra("android.solnevel.com.poi.ui.INTENT_POI_SEARCH");
            setSearchText(keywordSuggestion.getName());

            // Switching to search mode starts again from the first page.
            loadType = LoadType.LOAD_FROM_SEARCH;
            startLoading(false);
        }
    }

    /**
     * Builds the query from the current state and requests one page at pageOffset; it is reached
     * through the location permission flow and through the adapter's retry.
     */
    @Override
    protected void onRetry() {
        final Map<String, Object> params = new HashMap<>();

        // append location when available
        if (location != null) {
            params.put("lat", String.valueOf(location.getLatitude()));
            params.put("lng", String.valueOf(location.getLongitude()));
        }

        // limit 10 matches the step by which pageOffset advances and the fewer-than-10 check in
        // onClassifyPoisLoaded.
        params.put("sort", 1);
        params.put("limit", 10);

        if (loadType == LoadType.LOAD_FROM_HOME) {
            // The shortcut's own key and value become one query parameter, for example
            // distance=3000.
            params.put(secondaryCategory.getKey(), secondaryCategory.getValue());

            // For the special and distance shortcuts the primary category id is also sent as
            // category_ids; other keys are sent alone.
            if (secondaryCategory.getKey().equals("special") || secondaryCategory.getKey().equals("distance")) {
                params.put("category_ids", primaryCategory.getId());
            }

        } else if (loadType == LoadType.LOAD_FROM_SEARCH) {

            // clear shortcut when searching
            secondaryCategory.setKey("");
            // Once this search's first page loads, the empty filter becomes the rollback filter;
            // onShortcutClick or resetFilters set a real filter again.
            secondaryCategory.setValue("");

            // In search mode, the primary category's key and value limit the search.
            params.put(primaryCategory.getKey(), primaryCategory.getValue());


            // The keyword and its type are added only when the suggestion has a name.
            if (keywordSuggestion != null && !TextUtils.isEmpty(keywordSuggestion.getName())) {
                params.put("keyword", keywordSuggestion.getName());
                params.put("suggest_type", keywordSuggestion.getType());
            }
        }

        // Runs on the io scheduler and delivers on the main thread; it is stored in pageRequest so
        // a newer load can cancel it.
        pageRequest = ApiClient.getService(PoiApi.class)
                .getClassifyPois(params, pageOffset, requestTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onClassifyPoisLoaded, this::onClassifyPoisError);
        disposeOnDestroy(pageRequest);

    }

    private void loadQuickScreening() {

        // The shortcut strip is fetched once per screen; errors are dropped by ignoreError, so the
        // strip keeps its current contents.
        disposeOnDestroy(ApiClient.getService(PoiApi.class)
                .getQuickScreening(primaryCategory.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onQuickScreeningLoaded, ActivityPoiClassifyList::ignoreError));

    }

    private static void ignoreError(Throwable e) throws Exception {
    }

    /**
     * Pull-to-refresh reloads from the first page with the spinner on.
     */
    private void onRefresh() {
        startLoading(false);
    }

    private void onSearchClick(View view) {
        ActivityPoiSearch.start(this, primaryCategory, 0);
    }

    private void onQuickScreeningLoaded(List<Shortcut> list) throws Exception {
        poiAdapter.setShortcuts(list);
        notifyFilterChanged();
    }

    /**
     * The location is kept for later pages too, since onRetry adds lat and lng whenever it is set.
     */
    private void onLocationReceived(Location location) {
        this.location = location;
        onRetry();
    }

    /**
     * A denied permission still triggers a load, only without lat and lng.
     */
    private void onPermissionResult(Boolean isGranted) throws Exception {
        if (isGranted) {
            locationHelper.getLastLocation(this::onLocationReceived);
        } else {
            // load without location
            onRetry();
        }
    }

    /**
     * Saves the current filter for rollback, then switches to a distance filter of 5000 in home
     * mode and reloads.
     */
    private void resetFilters() {
        savedSortKey = secondaryCategory.getKey();
        savedSortValue = secondaryCategory.getValue();
        secondaryCategory.setKey("distance");
        secondaryCategory.setValue("5000");
        loadType = LoadType.LOAD_FROM_HOME;
        startLoading(false);
    }

    /**
     * True only for key distance with value 3000; it decides the empty-panel and few-results
     * notice choices below.
     */
    private boolean isNearbyFilter() {
        return secondaryCategory.getKey().equals("distance") && secondaryCategory.getValue().equals("3000");
    }

    /**
     * For a first page, records the filter as the new rollback point, chooses how to show an empty
     * result, shows the items and highlights the shortcut again; later pages are appended. In both
     * cases the second adapter argument is true when fewer than 10 items arrive, for example 7.
     */
    private void onClassifyPoisLoaded(List<Poi> poiList) throws Exception {
        showContentState();
        refreshLayout.setRefreshing(false);
        if (pageOffset == 0) {
            savedSortKey = secondaryCategory.getKey();
            savedSortValue = secondaryCategory.getValue();
            // An empty result under the nearby filter shows the emptyState panel with its reset
            // actions; any other empty result uses the inherited empty state and hides the panel.
            if (poiList.size() <= 0)  {
                if (isNearbyFilter()) {
                    emptyState.setVisibility(View.VISIBLE);

                } else {
                    showEmptyState();
                    emptyState.setVisibility(View.GONE);
                }
            } else {
                // when view has data, hide empty view
                emptyState.setVisibility(View.GONE);
                showContentState();
                // this.poiList is the shortcut strip field, not the parameter; it is shown again
                // here after onClassifyPoisError hid it.
                this.poiList.setVisibility(View.VISIBLE);
                classifyAdapter.setItems(poiList, poiList.size() < 10);
                // The offset advances only on success, for example from 0 to 10 after the first
                // page.
                pageOffset += 10;

                // The nearby notice appears when the nearby filter returns 1 to 3 results.
                if (poiList.size() <= 3 && isNearbyFilter()) {
                    nearbyNotice.setVisibility(View.VISIBLE);
                } else {
                    nearbyNotice.setVisibility(View.GONE);
                }
            }

            notifyFilterChanged();

        } else {
            classifyAdapter.appendItems(poiList, poiList.size() < 10);
            // For example, a second page moves the offset from 10 to 20.
            pageOffset += 10;
        }
    }

    /**
     * Restores the shortcut of the last list that loaded, so the highlighted
     * filter matches that list. Only a failed first page replaces the list with
     * the error state.
     */
    private void onClassifyPoisError(Throwable e) throws Exception {
        refreshLayout.setRefreshing(false);
        secondaryCategory.setKey(savedSortKey);
        secondaryCategory.setValue(savedSortValue);

        if (pageOffset == 0) {
            showErrorState();
            poiList.setVisibility(View.GONE);

        } else {
            classifyAdapter.showLoadMoreError();
        }
    }

    /**
     * Saves the current filter for rollback, applies the tapped shortcut, leaves search mode and
     * clears the search text before reloading.
     */
    @Override
    public void onShortcutClick(Shortcut shortcut) {
        savedSortKey = secondaryCategory.getKey();
        savedSortValue = secondaryCategory.getValue();

        secondaryCategory.setKey(shortcut.getKey());
        secondaryCategory.setValue(shortcut.getValue());

        loadType = LoadType.LOAD_FROM_HOME;
        setSearchText("");
        startLoading(false);
    }

    /**
     * selfManaged is true only for the first load from onCreate, which shows the loading state
     * view instead of the refresh spinner.
     */
    private void startLoading(boolean selfManaged) {
        if (pageRequest != null) {
            // Disposing the old request keeps a late response for an earlier filter from being
            // read against the reset pageOffset.
            pageRequest.dispose();
        }
        requestTime = System.currentTimeMillis();
        pageOffset = 0;
        refreshLayout.setRefreshing(!selfManaged);
        // The page request itself is sent from onPermissionResult, once the permission answer
        // arrives.
        disposeOnDestroy(new RxPermissions(this)
                .request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(this::onPermissionResult));
    }

    /**
     * Highlights the shortcut that matches secondaryCategory and scrolls the strip to its
     * position.
     */
    private void notifyFilterChanged() {
        poiAdapter.selectShortcut(secondaryCategory.getKey(), secondaryCategory.getValue());
        poiList.scrollToPosition(poiAdapter.getSelectedPosition());
    }

    /**
     * Empty or null text clears the field and restores the category hint.
     */
    private void setSearchText(final String text) {
        if (!TextUtils.isEmpty(text)) {
            searchView.getEditText().setText(text);

        } else {
            searchView.setHint(getString(R.string.ui_poi_search_hint_x, primaryCategory.getName()));
            searchView.getEditText().setText(null);
        }
    }

    @Override
    public void onPoiClick(Poi poi) {
        // Flagship stores open their own detail screen; all other POIs open the regular detail
        // screen.
        if (poi.isFlagshipStore()) {
            ActivityPoiFlagshipDetail.launch(this, poi.getId());
        } else {
            ActivityPoiDetail.start(this, poi.getId());
        }
    }

}
