/*
 * Shows a news home screen: a pager of news tabs with a tab strip above it, where the first tab is
 * a fixed recommended feed and the rest come from the news tabs API. onCreate binds the views,
 * reads an optional track id or category type from the launch intent, builds the adapter and
 * strip, then loads the tabs. The result either fills the pager and selects the tab the intent
 * asked for, or swaps a loading, empty or error view into the content frame. The shared tabs list
 * is created by the adapter constructor and later appended to, so setupTabs must run before
 * loadTabs. The dragEnabled flag, read by the app bar drag callback, stays false until tabs load
 * and is cleared again on error, on an empty result and while the category popup is open.
 */
package com.solnevel.android.news.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import ci.c_2;

import com.google.android.material.appbar.AppBarLayout;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.news.fragment.NewsListFragmentFactory;
import com.solnevel.android.news.view.NewsCategoryPopup;
import com.solnevel.android.news.view.NewsTabView;
import com.solnevel.android.restfulapi.news.api.NewsApiRx;
import com.solnevel.android.restfulapi.news.model.NewsTab;
import com.solnevel.android.social.fragment.FragmentRecommendNews;
import com.solnevel.android.uikit.statusview.EmptyView;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.toolbar.Toolbar;
import com.solnevel.lottery.R;

import fonts.FontProvider;

import network.ServiceFactory;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import newsres.NewsColors;

import stateview.LoadingStateView;
import stateview.RetryListener;

import uiutils.CustomTypefaceSpan;

import yh.e_2;

public class ActivityNewsHome extends BaseActivity {
    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private MagicIndicator tabIndicator;
    private ImageView filterButton;
    private ViewPager viewPager;
    private FrameLayout contentContainer;
    private LoadingStateView loadingView;
    private EmptyView emptyView;
    private ErrorView errorView;

    /**
     * Popup currently open over the toolbar, or null; onBackPressed closes it and clears this
     * reference.
     */
    private NewsCategoryPopup categoryPopup;
    /**
     * Tabs backing the pager, created by TabPagerAdapter's constructor with the recommended tab at
     * index 0 and then appended to by onTabsLoaded, so list positions match pager positions.
     */
    private List<NewsTab> tabs;
    private TabPagerAdapter pagerAdapter;

    /**
     * Tab to open first, taken from the launch intent; after loading it is replaced by the track
     * id of the tab actually selected.
     */
    private String trackId;
    /**
     * Category type from the intent, -1 when absent; findTabIndex uses it only when no track id
     * matches.
     */
    private int categoryType;

    /**
     * Read on each drag attempt by the app bar callback; while false the bar cannot be dragged.
     */
    private boolean dragEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_home);
        appBarLayout = findViewById(R.id.app_bar);
        toolbar = findViewById(R.id.toolbar);
        tabIndicator = findViewById(R.id.tab_indicator);
        filterButton = findViewById(R.id.iv_category);
        viewPager = findViewById(R.id.view_pager);
        contentContainer = findViewById(R.id.fl_content);

        // Order matters: the extras must be read before loadTabs, because onTabsLoaded uses
        // trackId and categoryType to pick the start tab, and setupTabs creates the adapter and
        // tabs list that onTabsLoaded appends to.
        readIntentExtras();
        setupTabs();
        loadTabs();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open category popup instead of leaving the screen.
        if (categoryPopup != null && categoryPopup.isShowing()) {
            categoryPopup.close();
            categoryPopup = null;
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Each show/hide pair adds its status view to the content frame at most once; the null check
     * makes repeated shows no-ops, and hide clears the field so the next show builds a fresh view.
     */
    private void showEmptyView() {
        if (emptyView == null) {
            emptyView = new EmptyView(this);
            contentContainer.addView(emptyView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // Status views share this background on the content frame, and each hide resets the
            // frame's background to none.
            contentContainer.setBackgroundResource(NewsColors.status_background);
        }
    }

    public void hideEmptyView() {
        if (emptyView != null) {
            contentContainer.removeView(emptyView);
            contentContainer.setBackground(null);
            emptyView = null;
        }
    }

    private void showErrorView() {
        if (errorView == null) {
            errorView = new ErrorView(this);
            // retryAction is a field initialiser, so it is already set when this runs.
            errorView.setOnRetryListener(retryAction);
            contentContainer.addView(errorView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            contentContainer.setBackgroundResource(NewsColors.status_background);
        }
    }

    private void showLoadingView() {
        if (loadingView == null) {
            loadingView = new LoadingStateView(this);
            contentContainer.addView(loadingView);
            contentContainer.setBackgroundResource(NewsColors.status_background);
        }
    }

    public void hideLoadingView() {
        if (loadingView != null) {
            contentContainer.removeView(loadingView);
            contentContainer.setBackground(null);
            loadingView = null;
        }
    }

    private void hideErrorView() {
        if (errorView != null) {
            contentContainer.removeView(errorView);
            contentContainer.setBackground(null);
            errorView = null;
        }
    }

    /**
     * Retry from the error view goes through reload, which clears the status views and requests
     * the tabs again.
     */
    private RetryListener retryAction = () -> reload();

    /**
     * Picks the start tab: first the tab whose track id equals trackId, else the first tab with a
     * condition keyed "type" whose value equals categoryType as text, else 0. For example, with no
     * track id and categoryType 3, a tab carrying the condition type = "3" is chosen; an empty
     * trackId skips the first pass and -1 skips the second.
     */
    private int findTabIndex(List<NewsTab> tabs, String trackId, int categoryType) {
        if (!TextUtils.isEmpty(trackId)) {
            for (int i = 0; i < tabs.size(); i++) {
                if (TextUtils.equals(trackId, tabs.get(i).getTrackId())) {
                    return i;
                }
            }
        }

        if (categoryType != -1) {
            for (int i = 0; i < tabs.size(); i++) {
                List<NewsTab.Condition> conditions = tabs.get(i).getConditions();
                if (conditions == null || conditions.isEmpty()) {
                    continue;
                }

                for (NewsTab.Condition condition : conditions) {
                    if (TextUtils.equals(condition.getKey(), "type")
                            && TextUtils.equals(condition.getValue(), Integer.toString(categoryType))) {
                        return i;
                    }
                }
            }
        }
        return 0;
    }

    private void setupTabs() {
        // Posted so that it runs on a later pass of the main thread rather than during onCreate;
        // disableAppBarDrag does nothing if the behavior is still null by then.
        appBarLayout.post(this::disableAppBarDrag);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());

        viewPager.setAdapter(pagerAdapter);

        bi.a navigator = new bi.a(this);
        navigator.setAdapter(new ci.a() {
            @Override
            public int a() {
                // Returns the pager adapter's tab count, or 0 before the adapter exists.
                return pagerAdapter == null ? 0 : pagerAdapter.getCount();
            }

            @Override
            public c_2 b(Context context) {
                di.a indicator = new di.a(context);
                indicator.setMode(1);
                indicator.setYOffset(ai.b_2.a(context, 2.0));
                indicator.setLineHeight(ai.b_2.a(context, 6.0));
                indicator.setColors(context.getResources().getColor(NewsColors.tab_indicator));
                return indicator;
            }

            @Override
            public ci.d_2 c(Context context, final int index) {
                NewsTabView titleView = new NewsTabView(context, false);
                titleView.setText(pagerAdapter.getPageTitle(index).toString().toUpperCase());
                // Tapping a title switches the pager to that index.
                titleView.setOnClickListener(view -> selectItem(index, view));
                return titleView;
            }

            private void selectItem(int index, View view) {
                viewPager.setCurrentItem(index);
            }
        });

        tabIndicator.setNavigator(navigator);
        e_2.a(tabIndicator, viewPager);
        filterButton.setOnClickListener(this::onFilterClick);
    }

    private void disableAppBarDrag() {
        // The cast assumes the app bar's layout params come from a CoordinatorLayout; the callback
        // reads dragEnabled on each drag, so later changes to the flag take effect without
        // reinstalling it.
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
        if (behavior != null) {
            behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                    return dragEnabled;
                }
            });
        }
    }

    private void onFilterClick(View view) {
        showCategoryPopup();
    }

    /**
     * Maps pager positions onto the tabs list: position 0 is always the recommended feed, and
     * every other position is a news list built from that tab.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {
        /**
         * The outer tabs field is null until this constructor assigns it.
         */
        TabPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
            // The first tab is always the recommended news tab
            tabs = new ArrayList<>();
            NewsTab recommend = new NewsTab();
            recommend.setName(getString(R.string.news_recommend));
            tabs.add(recommend);
        }

        @NonNull
        @Override
        public CharSequence getPageTitle(int position) {
            SpannableStringBuilder sb = new SpannableStringBuilder();
            // Position 0 uses the string resource rather than the tab's own name; other positions
            // fall back to an empty title when the name is null or empty.
            if (position == 0) {
                sb.append(getString(R.string.news_recommend));
            } else {
                String name = tabs.get(position).getName();
                sb.append(TextUtils.isEmpty(name) ? "" : name);
            }

            Typeface typeface = FontProvider.getTypeface(ActivityNewsHome.this);
            // The span covers the whole title so the app font applies to every character.
            sb.setSpan(new CustomTypefaceSpan(typeface), 0, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return sb;
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return FragmentRecommendNews.newInstance(position, true, false);
            } else {
                return NewsListFragmentFactory.newInstance(tabs.get(position));
            }
        }
    }

    /**
     * Appends the fetched tabs after the recommended tab, refreshes the pager and strip, then
     * chooses the start tab.
     */
    private void onTabsLoaded(List<NewsTab> tabs) throws Exception {
        this.tabs.addAll(tabs);
        pagerAdapter.notifyDataSetChanged();
        tabIndicator.getNavigator().e();

        if (this.tabs == null || this.tabs.isEmpty()) {
            dragEnabled = false;
            hideLoadingView();
            hideErrorView();
            showEmptyView();
        } else {
            // findTabIndex returns 0 when nothing matches, which is the recommended tab; the
            // chosen tab's track id then replaces the intent's value.
            int index = findTabIndex(this.tabs, trackId, categoryType);
            trackId = this.tabs.get(index).getTrackId();
            viewPager.setCurrentItem(index);
            dragEnabled = true;
            hideLoadingView();
            hideEmptyView();
            filterButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On failure the loading view gives way to the error view, whose retry action calls reload.
     */
    private void onTabsError(Throwable e) throws Exception {
        dragEnabled = false;
        hideLoadingView();
        hideEmptyView();
        showErrorView();
    }

    /**
     * Clears any empty or error view before loadTabs shows the loading view again; tabs already in
     * the list are kept.
     */
    private void reload() {
        hideEmptyView();
        hideErrorView();
        loadTabs();
    }

    /**
     * A tap on the dark overlay closes the popup if one is set.
     */
    private void onPopupItemClick(View view) {
        if (categoryPopup != null) {
            categoryPopup.close();
        }
    }

    /**
     * Darkens the content frame and makes it take taps while the popup is open; onDismissed undoes
     * both.
     */
    private void showFilterOverlay(View.OnClickListener listener) {
        contentContainer.setBackgroundResource(NewsColors.popup_overlay);
        contentContainer.setOnClickListener(listener);
    }

    /**
     * Shows the loading view, then requests the tabs; a success goes to onTabsLoaded and a failure
     * to onTabsError.
     */
    private void loadTabs() {
        showLoadingView();
        disposeOnDestroy(ServiceFactory.create(NewsApiRx.class)
                .getNewsTabs()
                .X(gh.a.c())
                .J(yg.a.a())
                .T(tabs -> onTabsLoaded(tabs),
                        e -> onTabsError(e)));
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        trackId = intent.getStringExtra("extra_key_track_id");
        // -1 marks a missing category type, which findTabIndex treats as absent.
        categoryType = intent.getIntExtra("extra_key_category_type", -1);
    }

    /**
     * Blocks app bar dragging, lists every tab name including the recommended tab, and opens the
     * popup with the current pager item passed in.
     */
    private void showCategoryPopup() {
        dragEnabled = false;

        List<String> tabTitles = new ArrayList<>();
        for (int i = 0; i < tabs.size(); i++) {
            tabTitles.add(tabs.get(i).getName());
        }

        categoryPopup = new NewsCategoryPopup(this, tabTitles,
                viewPager.getCurrentItem());

        NewsCategoryPopup.OnCategorySelectListener categorySelectListener =
                new NewsCategoryPopup.OnCategorySelectListener() {
                    @Override
                    public void onCategorySelected(int index) {
                        // Choosing a category moves the pager to that index and closes the popup.
                        viewPager.setCurrentItem(index);
                        categoryPopup.close();
                    }

                    @Override
                    public void onDismissed() {
                        // Dismissal clears the overlay's listener, click handling and background,
                        // and re-enables dragging.
                        contentContainer.setOnClickListener(null);
                        contentContainer.setClickable(false);
                        contentContainer.setBackground(null);
                        dragEnabled = true;
                    }
                };
        View.OnClickListener onOverlayClickListener = (View view) -> onPopupItemClick(view);

        categoryPopup.setOnCategorySelectListener(categorySelectListener);
        categoryPopup.show(toolbar);

        // The overlay is applied 400 ms after the popup is shown, if it is still open. It darkens
        // the content and sends taps to onPopupItemClick.
        final NewsCategoryPopup popup = categoryPopup;
        // The popup is held in a local so that the delayed check looks at this popup even if
        // categoryPopup is replaced or nulled by a back press first.
        contentContainer.postDelayed(() -> {
            if (popup.isShowing()) {
                showFilterOverlay(onOverlayClickListener);
            }
        }, 400);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, ActivityNewsHome.class));
    }

    /**
     * Opens the screen with a category type; findTabIndex selects the first tab whose "type"
     * condition matches it.
     */
    public static void startWithCategory(Context context, int categoryType) {
        Intent intent = new Intent(context, ActivityNewsHome.class);
        intent.putExtra("extra_key_category_type", categoryType);
        context.startActivity(intent);
    }

    /**
     * Opens the screen on the tab with this track id, which findTabIndex checks before any
     * category type.
     */
    public static void startWithTrackId(Context context, String trackId) {
        Intent intent = new Intent(context, ActivityNewsHome.class);
        intent.putExtra("extra_key_track_id", trackId);
        context.startActivity(intent);
    }
}
