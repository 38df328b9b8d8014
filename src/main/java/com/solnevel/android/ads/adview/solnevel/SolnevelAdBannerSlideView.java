/*
 * Shows a list of prepared ad item views in a RecyclerView through a grid adapter, with fixed
 * spacing between items. setAdViews picks the layout from the count: three or more scroll
 * horizontally in one row, exactly two sit side by side in a two-column grid, and one or none
 * stack vertically. updatePadding applies start and end padding to the list and passes the same
 * values to the adapter.
 */
package com.solnevel.android.ads.adview.solnevel;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fondesa.recyclerviewdivider.DividerDecoration;
import com.solnevel.lottery.R;

import java.util.List;

/**
 * Native banner slide view
 */
public class SolnevelAdBannerSlideView extends FrameLayout {
    private RecyclerView recyclerView;
    private NativeAdGridAdapter adapter;

    public SolnevelAdBannerSlideView(@NonNull Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // The layout must contain the recycler_view id, since the list is looked up right after
        // inflating.
        FrameLayout.inflate(getContext(), R.layout.ad_banner_slide_view, this);
        recyclerView = findViewById(R.id.recycler_view);
        // item spacing decoration
        DividerDecoration.builder(getContext())
                .size(getContext().getResources().getDimensionPixelSize(R.dimen.banner_slide_spacing))
                .asSpace().build().addTo(recyclerView);
        adapter = new NativeAdGridAdapter();
        recyclerView.setAdapter(adapter);
    }

    public void updatePadding(int left, int right) {
        if (recyclerView != null) {
            // Top and bottom padding are kept. Nothing happens when start and end already match,
            // so repeated calls with the same values skip the adapter call.
            int originStart = recyclerView.getPaddingStart();
            int originTop = recyclerView.getPaddingTop();
            int originEnd = recyclerView.getPaddingEnd();
            int originBottom = recyclerView.getPaddingBottom();
            if (left != originStart || right != originEnd) {
                recyclerView.setPaddingRelative(left, originTop, right, originBottom);
                adapter.setPadding(left, right);
            }
        }
    }

    public void setAdViews(List<SolnevelNativeAdView> adViews) {
        // For example, 3 views give a horizontal row, 2 a two-column vertical grid, and 1 a
        // vertical list. A new layout manager is set on every call, before the adapter gets the
        // views.
        if(adViews.size() >= 3){
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        } else if (adViews.size() == 2) {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false));
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        }
        adapter.setAds(adViews);
    }

    public String getColor() {
        return adapter.getFirstAdId();
    }
}
