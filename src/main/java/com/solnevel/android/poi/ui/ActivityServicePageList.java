/*
 * Lists the services of one type in pages of 10, with pull-to-refresh and load-more through the
 * adapter. onRetry is the single loader for the first page, later pages and retries, and offset
 * decides whether a response replaces or extends the list. A refresh resets offset and takes a new
 * seedTime. Each request captures the seed it was sent with, so a response from before a refresh
 * is dropped instead of mixing into the new list.
 */
package com.solnevel.android.poi.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solnevel.android.base.view.StatefulActivity;
import com.solnevel.android.poi.R;
import com.solnevel.android.restfulapi.poi.api.PoiApi;
import com.solnevel.android.restfulapi.poi.model.ServiceDetail;
import com.solnevel.android.restfulapi.poi.model.ServiceList;
import com.solnevel.android.uikit.toolbar.Toolbar;

import java.util.List;

import app.network.ApiClient;
import app.util.SchedulerUtils;
import app.adapter.ServiceDetailAdapter;
import com.fondesa.recyclerviewdivider.DividerBuilder;

public class ActivityServicePageList extends StatefulActivity {


    private SwipeRefreshLayout refreshLayout;

    private Toolbar toolbar;

    /**
     * -1 when the intent carries no type id.
     */
    private int typeId;
    private int offset;
    /**
     * Sent with every page request and renewed on refresh. It also identifies which responses are
     * still current.
     */
    private long seedTime = System.currentTimeMillis();

    private ServiceDetailAdapter adapter;

    public static void start(Context context, int typeId) {
        Intent intent = new Intent(context, ActivityServicePageList.class);
        intent.putExtra("INTENT_KEY_TYPE_ID", typeId);
        context.startActivity(intent);
    }

    @Override
    protected void onRetry() {
        // Captured here so both callbacks can compare it against the field when the response
        // arrives.
        final long seed = seedTime;
        disposeOnDestroy(ApiClient.getService(PoiApi.class)
                .getServiceList(typeId, seedTime, offset, 10)
                .compose(SchedulerUtils.getTransformer())
                .subscribe(serviceList -> { if (seed == seedTime) onListLoaded(serviceList); },
                        throwable -> { if (seed == seedTime) onListError(throwable); }));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_page_list);

        toolbar = findViewById(R.id.toolbar);
        typeId = getIntent().getIntExtra("INTENT_KEY_TYPE_ID", -1);

        refreshLayout = findViewById(R.id.swipe_refresh);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(getAppContext(), R.color.green));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Starts over: a new seed and offset 0 make the next response replace the list.
                refreshLayout.setRefreshing(true);
                seedTime = System.currentTimeMillis();
                offset = 0;
                onRetry();

            }
        });

        RecyclerView recyclerView = findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter calls onRetry to fetch more, which continues from the current offset.
        recyclerView.setAdapter(adapter = new ServiceDetailAdapter(this::onRetry));

        new DividerBuilder(this).size(getResources().getDimensionPixelSize(R.dimen.divider_margin))
                .color(getResources().getColor(R.color.divider))
                .build()
                .addTo(recyclerView);

        onRetry();
    }

    private void onListLoaded(ServiceList serviceList) throws Exception {
        // An empty title keeps the current toolbar title.
        if (!TextUtils.isEmpty(serviceList.getTitle())) {
            toolbar.setTitle(serviceList.getTitle());
        }
        List<ServiceDetail> list = serviceList.getServices();
        refreshLayout.setRefreshing(false);
        showContentState();
        // An empty first page shows the empty state and leaves offset at 0. Fewer than 10 items on
        // any page marks the end. Example: pages of 10 and then 4 give offset 10 and then 14, with
        // the end flag set.
        if (offset == 0) {
            if (list.size() == 0) {
                showEmptyState();
                return;
            } else {
                adapter.setData(list, list.size() < 10);
            }
        } else {
            adapter.appendData(list, list.size() < 10);
        }

        offset += list.size();
    }

    private void onListError(Throwable throwable) throws Exception {
        refreshLayout.setRefreshing(false);
        // Only a first-page failure replaces the screen. Later failures show a load-more error and
        // keep offset, so a retry asks for the same page.
        if (offset == 0) {
            showErrorState();
        } else {
            adapter.showLoadMoreError();
        }
    }

}
