/*
 * Shows the service home page. It fetches a list of sections, builds one tab per section, and
 * shows the sections in a vertical list in the same order, so tab i and list item i refer to the
 * same section. Scrolling moves the tab indicator, while tab taps and the category dialog scroll
 * the list to the chosen section. A top ad shows once loaded, and a home back-press event sends
 * the task to the background while this fragment is visible.
 */
package com.solnevel.android.poi.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dialog.CategorySelectorDialog;

import com.google.android.material.tabs.TabLayout;
import com.solnevel.android.ads.adview.AdView;
import com.solnevel.android.base.view.BaseFragment;
import com.solnevel.android.core.event.HomeBackPressedEvent;
import com.solnevel.android.core.event.MoveTaskToBackEvent;
import com.solnevel.android.restfulapi.poi.api.PoiApi;
import com.solnevel.android.restfulapi.poi.model.ConfigItem;
import com.solnevel.android.uikit.statusview.EmptyView;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.LoadingView;
import com.solnevel.android.uikit.statusview.MultiStateView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import app.adapter.PoiHomeAdapter;
import app.network.ApiClient;
import res.R;
import app.view.PromotionViews;

import analytics.Analytics;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * View fields are set in onViewCreated through init and initMultiStateView; loadData's callbacks
 * depend on them.
 */
public class FragmentService extends BaseFragment {

    private MultiStateView mMultiStateView;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private TabLayout mTabLayout;
    private ImageView mIvCategories;
    private AdView mAdView;
    private LinearLayout mLlTabs;

    private PoiHomeAdapter mAdapter;

    /**
     * Section names in tab order, filled by initTabLayout and handed to the category dialog, whose
     * chosen position is used as a list position.
     */
    private List<String> mTabList;

    private void init(View view) {
        mRecyclerView = view.findViewById(R.id.recycler_view);

        mTabLayout = view.findViewById(R.id.tab_layout);
        mIvCategories = view.findViewById(R.id.iv_categories);
        mAdView = view.findViewById(R.id.ad_view);
        mLlTabs = view.findViewById(R.id.ll_tabs);
        mIvCategories.setOnClickListener(v -> {
            showCategorySelectorDialog();
        });

        mAdapter = new PoiHomeAdapter();
        mAdapter.setItemClickListener(data -> {
            // Each item opens its own target link, with the item name passed along.
            PromotionViews.openLink(getContext(), data.getTarget(), data.getName());
        });
        mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        // The index of the first visible item is used as the tab index, relying on tab i matching
        // list item i.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
                // setScrollPosition only moves the tab indicator and does not select a tab, so it
                // does not set off the tab listener's scroll.
                mTabLayout.setScrollPosition(firstVisibleItem, 0.0F, true);
            }
        });
    }

    /**
     * Loading, empty and error views are registered here; retry reruns loadData, which shows the
     * loading state again.
     */
    private void initMultiStateView(View view) {
        mMultiStateView = view.findViewById(R.id.multi_state_view);
        mMultiStateView.addStateView(new LoadingView(getContext()), MultiStateView.STATE_LOADING);
        mMultiStateView.addStateView(new EmptyView(getContext()), MultiStateView.STATE_EMPTY);

        ErrorView errorView = new ErrorView(getContext());
        errorView.setRetryListener(() -> {
            loadData();
        });
        mMultiStateView.addStateView(errorView, MultiStateView.STATE_ERROR);
    }

    /**
     * Appends one name and one tab per item, in order. Selecting a tab puts that item at the top
     * of the list with no offset.
     */
    private void initTabLayout(List<ConfigItem> items) {
        if (mTabList == null) {
            mTabList = new ArrayList<>();
        }
        for (int i = 0; i < items.size(); i++) {
            ConfigItem item = items.get(i);
            mTabList.add(item.getName());
            mTabLayout.addTab(mTabLayout.newTab().setText(item.getName()));
        }
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mLayoutManager.scrollToPositionWithOffset(tab.getPosition(), 0);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * On success it starts the ad load, builds the tabs and fills the list, then shows the content
     * and the tab bar. On failure it prints the error and shows the retry view.
     */
    private void loadData() {
        showLoadingView();
        disposeOnDestroy(
                ApiClient.getService(PoiApi.class).getPoiHome()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(poiHomes -> {
                            // The ad view is made visible only in onLoaded, so a failed ad leaves
                            // it hidden.
                            mAdView.loadAdWithListener(this, "service", "homepage_top", new AdView.AdViewListener() {
                                @Override
                                public void onLoaded(@androidx.annotation.NonNull AdView ad) {
                                    ad.setVisibility(View.VISIBLE);
                                }
                            });

                            initTabLayout(poiHomes);
                            mAdapter.setItems(mRecyclerView, poiHomes);
                            showContentView();
                            mLlTabs.setVisibility(View.VISIBLE);
                        }, throwable -> {
                            throwable.printStackTrace();
                            showFailedView();
                        })
        );
    }

    /**
     * The dialog lists the tab names under an "all" title; the picked index scrolls the list the
     * same way a tab tap does.
     */
    private void showCategorySelectorDialog() {
        CategorySelectorDialog categorySelectorDialog = new CategorySelectorDialog(getContext(), mTabList, getString(R.string.text_title_all_k0),
                position -> {
                    mLayoutManager.scrollToPositionWithOffset(position, 0);
                });
        categorySelectorDialog.show();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Tracks the screen view on first creation; onHiddenChanged tracks it again each time the
        // fragment is shown.
        Analytics.trackScreen("view_poi");
        return inflater.inflate(R.layout.fragment_service, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onViewCreated.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            Analytics.trackScreen("view_poi");
        }
    }

    /**
     * Back presses reach every registered listener, but only the visible fragment turns one into a
     * move-task-to-back request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeBackPressedEvent(HomeBackPressedEvent event) {
        if (!isHidden()) {
            EventBus.getDefault().post(new MoveTaskToBackEvent());
        }
    }

    /**
     * Views are looked up before loadData, because its callbacks use them.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
        initMultiStateView(view);
        loadData();

        EventBus.getDefault().register(this);
    }

    /**
     * From API level M it sets a white status bar with dark icons; on older versions it uses the
     * status_bar color resource instead.
     */
    public void updateStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            WindowCompat.getInsetsController(activity.getWindow(), activity.getWindow().getDecorView()).setAppearanceLightStatusBars(true);
            activity.getWindow().setStatusBarColor(Color.WHITE);
        } else {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(requireContext(), R.color.status_bar));
        }
    }

    public void showContentView() {
        mMultiStateView.setViewState(MultiStateView.STATE_CONTENT);
    }

    public void showFailedView() {
        mMultiStateView.setViewState(MultiStateView.STATE_ERROR);
    }

    public void showLoadingView() {
        mMultiStateView.setViewState(MultiStateView.STATE_LOADING);
    }
}
