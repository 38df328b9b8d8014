/*
 * Shows a paged list of points of interest for one category. On create it reads the category name
 * and id, shows loading, and either reads the last known location at once or asks for fine
 * location first; both paths end in onRetry. onRetry fills the shared query map and zips
 * recommendations, filters and the first POI page into one result, which chooses between the empty
 * state and header rows followed by POIs. Later pages come from the adapter's load-more callback
 * through loadPois, reusing the same query map, the shared offset and the requestTime captured at
 * creation. Adapter clicks lead to detail screens, deep links or the classify list screen.
 */
package com.solnevel.android.poi.ui;

import io.reactivex.Observable;
import com.tbruyelle.rxpermissions2.RxPermissions;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.solnevel.android.base.view.StatefulActivity;
import com.solnevel.android.poi.model.ClassifyCategory;
import com.solnevel.android.poi.model.ClassifyEmptyList;
import com.solnevel.android.poi.model.ClassifyRecommend;
import com.solnevel.android.restfulapi.poi.api.PoiApi;
import com.solnevel.android.restfulapi.poi.model.ConfigItem;
import com.solnevel.android.restfulapi.poi.model.FiltersPoi;
import com.solnevel.android.restfulapi.poi.model.Poi;
import com.solnevel.android.restfulapi.poi.model.RecommendPoi;
import com.solnevel.android.restfulapi.poi.model.Shortcut;

import app.view.DividerDecoration;

import deeplink.DeepLinkRouter;

import app.adapter.HomeListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.network.ApiClient;

import poi.R;

import app.icons.BaseListAdapter;

import app.util.LocationUtils;

public class ActivityPoiClassifyHome extends StatefulActivity implements HomeListAdapter.HomeClickListener {
    private static final String EXTRA_CLASSIFY_NAME = "com.solnevel.android.poi.ui.ActivityPoiClassifyHome.EXTRA_CLASSIFY_NAME";
    private static final String EXTRA_CATEGORY_ID = "com.solnevel.android.poi.ui.ActivityPoiClassifyHome.EXTRA_CATEGORY_ID";
    private RecyclerView classifyList;
    private HomeListAdapter adapter;
    /**
     * Captured once when the activity is created and sent with every page request, so all pages
     * share the same request time.
     */
    private long requestTime = System.currentTimeMillis();
    private String classifyName;
    private int categoryId;
    /**
     * Starts at 0 and grows by ten after each page arrives; both the first load and load-more read
     * it.
     */
    private int offset;
    private static final int PAGE_LIMIT = 10;
    /**
     * Filled by onRetry and reused unchanged by loadPois; put overwrites keys, so repeated retries
     * do not duplicate entries.
     */
    Map<String, Object> queryParams = new HashMap<>();
    private LatLng location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poi_classify_home);
        classifyName = getIntent().getStringExtra(EXTRA_CLASSIFY_NAME);
        categoryId = getIntent().getIntExtra(EXTRA_CATEGORY_ID, -1);
        initViews();
        showLoadingState();
        ActivityPoiClassifyHome activity = this;
        // With the permission already held, the last location is read at once; otherwise the
        // request result decides in onLocationPermission.
        if (new RxPermissions(activity).isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            location = LocationUtils.getLastLatLng(activity);
            onRetry();
        } else {
            new RxPermissions(activity)
                    .request(Manifest.permission.ACCESS_FINE_LOCATION)
                    .subscribe(b -> activity.onLocationPermission(b));
        }
    }

    private void initViews() {
        classifyList = findViewById(R.id.list);
        classifyList.setLayoutManager(new LinearLayoutManager(this));
        classifyList.addItemDecoration(new DividerDecoration(ContextCompat.getDrawable(this, R.drawable.divider)));
        // The adapter calls onLoadMore when the user reaches the list end, which fetches the next
        // page.
        adapter = new HomeListAdapter(new BaseListAdapter.ListHost() {
            @Override
            public void onLoadMore() {
                loadPois();
            }
        });
        adapter.setListener(this);
        classifyList.setAdapter(adapter);
    }

    /**
     * Called from onCreate, from onLocationPermission and as the base class's retry hook.
     */
    @Override
    protected void onRetry() {
        queryParams.put("limit", PAGE_LIMIT);
        queryParams.put("category_ids", categoryId);
        queryParams.put("sort", 1);
        // Without a location, no coordinates are sent.
        if (location != null) {
            queryParams.put("lat", location.latitude);
            queryParams.put("lng", location.longitude);
        }
        ActivityPoiClassifyHome activity = this;
        // Load recommendations, filters and the first page of POIs together
        disposeOnDestroy(Observable.zip(ApiClient.getService(PoiApi.class).getRecommendPoi(categoryId),
                        ApiClient.getService(PoiApi.class).getFiltersPoi(categoryId),
                        ApiClient.getService(PoiApi.class).getClassifyPois(queryParams, offset, requestTime), (two, three, four) -> combinePoiData(two, three, four))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((pair) -> activity.onDataLoaded(pair), (e) -> activity.onDataError(e)));
    }

    private void onDataLoaded(Pair<Pair<List<RecommendPoi>, FiltersPoi>, List<Poi>> pair) throws Exception{
        final FiltersPoi filter;
        final List<RecommendPoi> recommendPois;
        final List<Poi> pois;
        showContentState();
        if(pair.first != null){
            filter = pair.first.second;
            recommendPois = pair.first.first;
        }else{
            filter = null;
            recommendPois = null;
        }
        pois = pair.second;
        // The empty state is shown only when recommendations, filters and POIs are all missing or
        // empty.
        if ((recommendPois == null || recommendPois.size() == 0) && (filter == null || filter.getFilters() == null || filter.getFilters().size() == 0) && (pois == null || pois.size() == 0)) {
            showEmptyState();
        } else {
            adapter.setRecommendPois(recommendPois);
            adapter.setShortcuts(filter.getFilters());
            // Row order is a recommendation header, a category header, then the POIs or a single
            // empty-list marker.
            List items = new ArrayList<>();
            if (recommendPois != null && recommendPois.size() > 0) {
                items.add(new ClassifyRecommend());
            }
            if (filter.getFilters() != null && filter.getFilters().size() > 0) {
                items.add(new ClassifyCategory());
            }
            if (pois != null && pois.size() != 0) {
                items.addAll(pois);
                // The flag is true when the page is shorter than ten, e.g. 7 POIs gives true.
                adapter.setItems(items, pois.size() < 10);
            } else {
                items.add(new ClassifyEmptyList());
                adapter.setItems(items, pois.size() < 10);
            }
            // Ten matches PAGE_LIMIT, so the next load-more starts after this page.
            offset += 10;
        }
    }

    private void onDataError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        showErrorState();
    }

    /**
     * Nests the three results into pairs because Pair holds only two values.
     */
    private static Pair<Pair<List<RecommendPoi>, FiltersPoi>, List<Poi>> combinePoiData(List<RecommendPoi> recommendPois, FiltersPoi filter, List<Poi> poiList) throws Exception {
        return Pair.create(Pair.create(recommendPois, filter), poiList);
    }

    private void loadPois() {
        ActivityPoiClassifyHome activity = this;
        disposeOnDestroy(ApiClient.getService(PoiApi.class).getClassifyPois(queryParams, offset, requestTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((r) -> activity.onPoisLoaded(r), (e) -> activity.onPoisError(e)));
    }

    private void onPoisError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        adapter.showLoadMoreError();
    }

    private void onPoisLoaded(List<Poi> poiList) throws Exception {
        // Appends the page with the same shorter-than-ten flag, then advances offset by PAGE_LIMIT
        // for the next request.
        adapter.appendItems(poiList, (poiList.size() < 10));
        offset += PAGE_LIMIT;
    }

    /**
     * A denial still loads data, only without coordinates.
     */
    private void onLocationPermission(Boolean isGranted) throws Exception {
        if (isGranted.booleanValue()) {
            location = LocationUtils.getLastLatLng(this);
        } else {
            this.location = null;
        }

        onRetry();
    }

    public static void start(Context context, String classifyName, int categoryId) {
        Intent intent = new Intent(context, ActivityPoiClassifyHome.class);
        intent.putExtra(EXTRA_CLASSIFY_NAME, classifyName);
        intent.putExtra(EXTRA_CATEGORY_ID, categoryId);
        context.startActivity(intent);
    }

    @Override
    public void onPoiClick(Poi poi) {
        // Flagship stores open their own detail screen; other POIs open the regular one.
        if(poi.isFlagshipStore()) {
            ActivityPoiFlagshipDetail.launch(this, poi.getId());
        } else {
            ActivityPoiDetail.start(this, poi.getId());
        }
    }

    @Override
    public void onRecommendClick(RecommendPoi recommendPoi) {
        if (!TextUtils.isEmpty(recommendPoi.getScheme())) {
            DeepLinkRouter.openUrlWithoutTitle(this, recommendPoi.getScheme());
        }
    }

    @Override
    public void onShortcutClick(Shortcut shortcut) {
        // A shortcut with a scheme is followed as a deep link; otherwise the classify list opens
        // with the current category and the shortcut as target, whose key defaults to "category"
        // when empty.
        if (!TextUtils.isEmpty(shortcut.getScheme())) {
            DeepLinkRouter.openUrlWithoutTitle(this, shortcut.getScheme());
        } else {
            ConfigItem currentClassify = new ConfigItem();
            currentClassify.setName(classifyName);
            currentClassify.setKey("category");
            currentClassify.setValue(classifyName);
            currentClassify.setId(categoryId);
            ConfigItem targetShortcut = new ConfigItem();
            targetShortcut.setName(shortcut.getName());
            if (!TextUtils.isEmpty(shortcut.getKey())) {
                targetShortcut.setKey(shortcut.getKey());
            } else {
                targetShortcut.setKey("category");
            }
            targetShortcut.setValue(shortcut.getValue());
            ActivityPoiClassifyList.launchClassifyList(this, currentClassify, targetShortcut);
        }
    }
}
