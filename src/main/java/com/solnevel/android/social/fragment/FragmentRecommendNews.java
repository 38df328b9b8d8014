/*
 * Shows a news feed list backed by the social homepage-feeds API, with a small on-device cache of
 * the newest feeds. onCreateView first shows any cached feeds and starts a request, then builds
 * the views. Each response comes back on the main thread into handleFeeds. handleFeeds puts
 * refresh results at the top of the list, adds load-more results at the bottom and re-caches the
 * feeds. Refreshes can come from the fragment's own pull layout, from the adapter, or from the
 * host screen through HomePullRefreshEvent on EventBus. A TrackMap "count" is sent with every
 * request and goes up after each response.
 */
package com.solnevel.android.social.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fondesa.recyclerviewdivider.Divider;
import com.fondesa.recyclerviewdivider.DividerBuilder;
import com.fondesa.recyclerviewdivider.Grid;
import com.fondesa.recyclerviewdivider.inset.InsetProvider;

import com.solnevel.android.ads.utils.AdConfigHelper;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.base.view.BaseFragment;
import com.solnevel.android.core.app.AppApplication;
import com.solnevel.android.core.event.AppStatusEvent;
import com.solnevel.android.core.event.HomePullRefreshEvent;
import com.solnevel.android.news.view.NewsListLoadingView;
import com.solnevel.android.restfulapi.ad.model.AdConfig;
import com.solnevel.android.restfulapi.news.model.News;
import com.solnevel.android.restfulapi.socialmedia.api.SocialApiRx;
import com.solnevel.android.restfulapi.socialmedia.model.Column;
import com.solnevel.android.restfulapi.socialmedia.model.HomepageFeeds;
import com.solnevel.android.restfulapi.socialmedia.model.SuggestedColumn;
import com.solnevel.android.uikit.PullRefreshLayout;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.lottery.R;

import app.binding7.TextViewBinding;
import app.icons.DimensionUtils;
import event.MenuExpandEvent;
import feed.NewsFeedAdapter;
import item.FeedMarker;
import app.network.ApiClient;
import prefs.PreferenceStore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

public class FragmentRecommendNews extends BaseFragment {


    private static final String BUNDLE_KEY_POSITION = "BUNDLE_KEY_POSITION";
    private static final String BUNDLE_KEY_IS_SHOW_IN_HOME = "BUNDLE_KEY_IS_SHOW_IN_HOME";

    private static final String BUNDLE_KEY_IS_ENABLE_INNER_PULL_REFRESH = "BUNDLE_KEY_IS_ENABLE_INNER_PULL_REFRESH";
    private static final String BUNDLE_KEY_IS_FROM_SCHEME = "BUNDLE_KEY_IS_FROM_SCHEME";
    /**
     * Cap on how many feeds cacheFeeds writes to preferences; refreshes put new feeds at the
     * front, so the cache holds the newest ones.
     */
    private static final int MAX_HOMEPAGE_FEED_SIZE = 10;
    private static final String CACHE_HOMEPAGE_FEEDS = "homepage.feeds";

    private BaseActivity activity;
    private PullRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private NewsFeedAdapter adapter;
    private Disposable disposable;
    @Nullable private AdConfig adConfig;
    private MultiStateView stateView;
    private boolean enableInnerPullRefresh;
    private boolean fromScheme;
    /**
     * Set on the first onStop and never cleared; onResume uses it to tell a return to the screen
     * from the first resume.
     */
    private boolean stopped;
    private int position;
    private boolean showInHome;
    private TextViewBinding tipBinding;
    private Runnable hideTipRunnable;
    /**
     * Sent with each request and cleared only after a response body is handled, so a failed first
     * request keeps the next one marked as first; while true, refresh tips are not shown.
     */
    private boolean firstLoad = true;
    /**
     * All feeds received so far, newest refresh batch first; it outlives the view and is the
     * source for both the cache and the adapter when a view is rebuilt.
     */
    private final ArrayList<HomepageFeeds.HomepageFeed> feeds = new ArrayList<>();
    /**
     * Stays true after onDestroyView until the next onCreateView ends, which makes a rebuilt view
     * skip the cache and network load and show the feeds it already holds.
     */
    private boolean destroyed;
    /**
     * Single marker object placed in the adapter list after each home refresh batch; identity is
     * enough because the same instance is removed and added back.
     */
    private final FeedMarker adItem = new FeedMarker();
    private final TrackMap trackMap = new TrackMap();

    /**
     * 1: load more.
     * 2: initial load or refresh.
     */
    private int loadMode;
    /**
     * Delayed task that shows the activity loading dialog; every response or failure path removes
     * it first, so fast replies never show the dialog.
     */
    private Runnable loadingDialogRunnable;
    /**
     * Last response received, kept so a later HomePullRefreshEvent with status 3 can apply it
     * after the host finishes its own pull animation.
     */
    private Response<HomepageFeeds> response;


    /**
     * Only stores the values in the arguments bundle; onCreateView reads them back, so they
     * survive the fragment being recreated.
     */
    public static FragmentRecommendNews newInstance(int position, boolean showInHome, boolean enableInnerPullRefresh, boolean fromScheme) {
        FragmentRecommendNews newsFragment = new FragmentRecommendNews();
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_KEY_POSITION, position);
        bundle.putBoolean(BUNDLE_KEY_IS_SHOW_IN_HOME, showInHome);
        bundle.putBoolean(BUNDLE_KEY_IS_ENABLE_INNER_PULL_REFRESH, enableInnerPullRefresh);
        bundle.putBoolean(BUNDLE_KEY_IS_FROM_SCHEME, fromScheme);
        newsFragment.setArguments(bundle);
        return newsFragment;
    }

    /**
     * activity stays null when the host is not a BaseActivity, and the loading-dialog calls below
     * are then skipped.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity host = requireActivity();
        if (host instanceof BaseActivity) {
            activity = (BaseActivity) host;
        }
    }

    /**
     * Status 1 resets the tracking count to "1" for the requests that follow.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppStatusEvent(AppStatusEvent event) {
        if (event.getStatus() == 1) {
            trackMap.resetCount();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMenuExpandEvent(MenuExpandEvent event) {
        recyclerView.scrollToPosition(0);
    }

    /**
     * Registered for the whole fragment lifetime, not just the view's, and unregistered in
     * onDestroy.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.news_fragment_recommend, container, false);
        Bundle b = getArguments();
        if (b != null) {
            position = b.getInt(BUNDLE_KEY_POSITION);
            showInHome = b.getBoolean(BUNDLE_KEY_IS_SHOW_IN_HOME);
            enableInnerPullRefresh = b.getBoolean(BUNDLE_KEY_IS_ENABLE_INNER_PULL_REFRESH);
            fromScheme = b.getBoolean(BUNDLE_KEY_IS_FROM_SCHEME);
        }
        // A new view always starts in refresh mode, so the first request asks for a full load.
        loadMode = 2;
        // Runs before initView, so feeds already holds the cached items when setupRecyclerView
        // fills the adapter; the network reply arrives later on the main thread.
        loadCachedFeeds();
        initView(root);
        destroyed = false;
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        destroyed = true;
        super.onDestroyView();
    }

    private void loadCachedFeeds() {
        // On a rebuilt view this flag is still true from onDestroyView, so neither the cache nor
        // the network is read again.
        if (destroyed) {
            return;
        }
        List<HomepageFeeds.HomepageFeed> cachedFeeds = PreferenceStore.getInstance(getContext()).getList(CACHE_HOMEPAGE_FEEDS, HomepageFeeds.HomepageFeed.class);
        if (cachedFeeds != null) {
            feeds.addAll(cachedFeeds);
            onLoadDone();
            // When opened through a scheme with a cache present, the network load is deferred
            // until onResume after a stop.
            if (fromScheme) {
                return;
            }
        }
        requestFeeds(false);
    }

    /**
     * Events for other tab positions are ignored. Status 1 starts a pull refresh. Status 3 applies
     * the response stored by onFeedsResponse, which posted status 2 and waited.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomePullRefreshEvent(HomePullRefreshEvent event) {
        if (position != event.getRefreshPosition()) {
            return;
        }
        if (event.getStatus() == 1) {
            refresh(true);
        } else if (event.getStatus() == 3) {
            handleFeeds(true, response);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs at most once: fromScheme is cleared here, and only after the fragment has been
        // stopped at least once.
        if (stopped && fromScheme) {
            fromScheme = false;
            requestFeeds(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        stopped = true;
    }

    private void initView(View view) {
        refreshLayout = (PullRefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setEnabled(enableInnerPullRefresh);
        refreshLayout.setOnRefreshListener(this::onPullRefresh);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        stateView = (MultiStateView) view.findViewById(R.id.stateView);
        setupRecyclerView();
        setupFooter();
        // Content is shown right away when cached or retained feeds exist; otherwise the loading
        // state stays until the first response.
        if (destroyed || !feeds.isEmpty()) {
            showContentView();
        } else {
            showLoadingView();
        }
    }

    private void onPullRefresh() {
        refresh(true);
    }

    private void refresh(boolean pullRefresh) {
        loadMode = 2;
        requestFeeds(pullRefresh);
    }

    private void requestFeeds(boolean pullRefresh) {
        // Only the newest request may deliver a result; disposing the previous one stops an older
        // load-more or refresh from landing after a newer one.
        if (disposable != null) {
            disposable.dispose();
        }
        // Sends firstLoad, the load mode (1 more, 2 refresh), app launch time and the live track
        // map, plus an ad accept header for the news list slot.
        disposable = ApiClient.getService(SocialApiRx.class)
                .getHomepageFeeds(firstLoad, loadMode, AppApplication.getInstance().getAppLaunchTime(), trackMap.getTrackParams(), AdConfigHelper.buildAcceptHeader(requireContext(), "news", "list"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> onFeedsResponse(pullRefresh, r), e -> onRequestError(pullRefresh, e));
        disposeOnDestroy(disposable);
    }

    private boolean isInitialLoad() {
        return loadMode == 2;
    }

    private void cacheFeeds() {
        int size = feeds.size();
        // Copies the sublist into a new ArrayList because subList is only a view of feeds; with 25
        // feeds, feeds 0 to 9 are stored.
        PreferenceStore.getInstance(getContext()).put(CACHE_HOMEPAGE_FEEDS, new ArrayList<>(feeds.subList(0, Math.min(size, MAX_HOMEPAGE_FEED_SIZE))), true);
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter calls loadMore when it needs the next page and onRefreshStart when it asks
        // for a refresh itself.
        adapter = new NewsFeedAdapter(getContext(), this, this::loadMore, true, false);
        adapter.setOnRefreshListener(this::onRefreshStart);
        // no inset next to items of view type -2000
        new DividerBuilder(requireContext())
                .insetProvider(new InsetProvider() {
                    @Override
                    public int getDividerInsetStart(@NonNull Grid parent, @NonNull Divider itemInfo) {
                        return adapter.getItemViewType(itemInfo.getOriginY() - 1) == -2000
                                || adapter.getItemViewType(itemInfo.getOriginY()) == -2000 ? 0
                                : DimensionUtils.dpToPx(requireContext(), 12.0F);
                    }

                    @Override
                    public int getDividerInsetEnd(@NonNull Grid parent, @NonNull Divider itemInfo) {
                        return adapter.getItemViewType(itemInfo.getOriginY() - 1) == -2000
                                || adapter.getItemViewType(itemInfo.getOriginY()) == -2000 ? 0
                                : DimensionUtils.dpToPx(requireContext(), 12.0F);
                    }
                })
                .drawableProvider(this::getDividerColor)
                .size(DimensionUtils.dpToPx(requireContext(), 1.0F))
                .build()
                .addTo(recyclerView);
        recyclerView.setAdapter(adapter);
        // Shows any cached or retained feeds at once; adConfig is still null on the first view,
        // before any response.
        adapter.setItems(buildItems(feeds), adConfig, false);
    }

    /**
     * Returns a raw List because the adapter list mixes News items with the ad marker.
     */
    private List buildItems(List<HomepageFeeds.HomepageFeed> feeds) {
        List items = new ArrayList();
        if (feeds != null) {
            HomepageFeeds.FeedContent content;
            for (HomepageFeeds.HomepageFeed feed : feeds) {
                // Feeds without content, or whose content has no news, add nothing, so items can
                // be shorter than the feed list.
                if (feed.getContent() == null) {
                    continue;
                }
                content = feed.getContent();
                fillNews(items, feed, content.getNews());
            }
        }
        return items;
    }

    /**
     * Uses the same neighbour test as the insets: a divider above or below a view type -2000 item
     * uses the tag divider colour, and all others use the normal divider colour.
     */
    private Drawable getDividerColor(Grid parent, Divider itemInfo) {
        if (adapter.getItemViewType(itemInfo.getOriginY() - 1) == -2000
                || adapter.getItemViewType(itemInfo.getOriginY()) == -2000) {
            return new ColorDrawable(ContextCompat.getColor(requireContext(), R.color.tagDividerColor));
        } else {
            return new ColorDrawable(ContextCompat.getColor(requireContext(), R.color.dividerColor));
        }
    }

    /**
     * Switches to append mode; the mode stays 1 until the next refresh sets it back to 2.
     */
    private void loadMore() {
        loadMode = 1;
        requestFeeds(false);
    }

    /**
     * Network and parse errors set showError, so a host pull refresh is still told to end with
     * status 2.
     */
    private void onRequestError(boolean pullRefresh, Throwable e) throws Exception {
        onRequestFailed(pullRefresh, true);
    }

    private void showLoadingDialog2() {
        if (activity != null) {
            activity.showLoadingDialog();
        }
    }

    /**
     * A pull refresh driven by the host, with the inner pull layout off, is not applied here; the
     * response is stored and status 2 is posted, and status 3 later replays it.
     */
    private void onFeedsResponse(boolean pullRefresh, Response<HomepageFeeds> response) throws Exception {
        this.response = response;
        if (!pullRefresh || enableInnerPullRefresh) {
            handleFeeds(false, response);
        } else {
            EventBus.getDefault().post(new HomePullRefreshEvent(2));
        }
    }

    /**
     * Counts as a finished request, so the track count goes up. An empty adapter shows the full
     * error view. A later refresh shows the failure tip. Load-more, or a first load over cached
     * items, lets the adapter mark its footer as failed.
     */
    private void onRequestFailed(boolean pullRefresh, boolean showError) {
        onLoadDone();
        refreshLayout.setRefreshing(false);
        recyclerView.removeCallbacks(loadingDialogRunnable);
        if (activity != null) {
            activity.hideLoadingDialog();
        }

        trackMap.increaseCount();

        if (adapter.getItemCount() == 0) {
            showErrorView();
        } else if (isInitialLoad() && !firstLoad) {
            showTipView(-1);
        } else {
            adapter.onLoadMoreFailed();
        }
        // Skipped when handleFeeds reports an HTTP failure, because that path starts from a status
        // 3 event after the host has already been told.
        if (pullRefresh && showError) {
            EventBus.getDefault().post(new HomePullRefreshEvent(2));
        }
    }

    /**
     * pullRefresh is true only when replaying a stored response for a host status 3 event; it is
     * passed on so an HTTP failure does not post status 2 again.
     */
    private void handleFeeds(boolean pullRefresh, Response<HomepageFeeds> response) {
        onLoadDone();
        refreshLayout.setRefreshing(false);
        recyclerView.removeCallbacks(loadingDialogRunnable);
        if (activity != null) {
            activity.hideLoadingDialog();
        }

        // A non-2xx response is treated as a failure; body() is read only past this check.
        if (!response.isSuccessful()) {
            onRequestFailed(pullRefresh, false);
            return;
        }

        trackMap.increaseCount();

        showContentView();
        // Read on every successful response and passed to each adapter update that follows.
        adConfig = AdConfigHelper.findAdConfigInResponse(response, "news", "list");
        HomepageFeeds body = response.body();
        List items = buildItems(body.getFeeds());
        HomepageFeeds.HomepageColumn recommends = body.getRecommends();
        if (recommends != null && recommends.getColumns() != null && recommends.getColumns().size() > 0) {
            List<Column> columns = recommends.getColumns();
            List suggestedColumns = new ArrayList<>();
            for (Column column : columns) {
                if (column.getContent().getGroup() != null) {
                    suggestedColumns.add(new SuggestedColumn(1, column.getContent().getGroup()));
                } else if (column.getContent().getWriter() != null) {
                    suggestedColumns.add(new SuggestedColumn(2, column.getContent().getWriter()));
                } else if (column.getContent().getSocialWriter() != null) {
                    suggestedColumns.add(new SuggestedColumn(3, column.getContent().getSocialWriter()));
                }
            }
            Column columnTag = new Column();
            suggestedColumns.add(columnTag);
        }
        // On a home refresh with new items, the marker is taken out of its old place and put after
        // the new batch. Example: [a, b, M, c] plus new [x, y] becomes [x, y, M, a, b, c].
        if (showInHome && items.size() > 0 && isInitialLoad()) {
            int existPosition = adapter.getItems().indexOf(adItem);
            if (existPosition >= 0) {
                if (adapter.getItems().remove(adItem)) {
                    adapter.notifyItemRemoved(existPosition);
                }
            }
            items.add(adItem);
        }

        if (body.getFeeds() != null && body.getFeeds().size() > 0) {
            // Refresh results go in front of older feeds and load-more results go after them,
            // matching where the adapter places the items.
            if (isInitialLoad()) {
                feeds.addAll(0, body.getFeeds());
            } else {
                feeds.addAll(body.getFeeds());
            }
            boolean hideLoadMore = body.getFeeds().size() == 0;
            // A pending delayed hide is cancelled before the tip is hidden at once, so an old 1.5
            // s timer cannot hide the new tip early.
            if (isInitialLoad()) {
                if (hideTipRunnable != null) {
                    recyclerView.removeCallbacks(hideTipRunnable);
                }
                hideTipView(true);
                adapter.insertItems(0, items, adConfig, false);
                // The count tip appears only on refreshes after the first success; the first load
                // never shows one.
                if (!firstLoad) {
                    showTipView(body.getFeeds().size());
                }
                recyclerView.scrollToPosition(0);
            } else {
                adapter.appendItems(items, adConfig, hideLoadMore);
            }
            // Runs after every non-empty batch, so the cache follows the newest first ten feeds.
            cacheFeeds();
        } else {
            // An empty refresh after the first success shows the "no new feeds" tip, and the
            // adapter gets the empty result, which may still hold the ad marker.
            if (isInitialLoad() && !firstLoad) {
                showTipView(0);
            }
            adapter.handleEmptyResult(items, false);
        }
        // Cleared only after a successful body, so later requests send firstLoad false and refresh
        // tips start showing.
        firstLoad = false;
    }

    /**
     * Copies the feed's source, related id and trace id onto the news item so the adapter sees
     * them on each row.
     */
    private void fillNews(List items, HomepageFeeds.HomepageFeed feed, @Nullable News news) {
        if (news != null) {
            news.setSource(feed.getSource());
            news.setRelatedId(feed.getRelatedId());
            news.setTraceId(feed.getTraceId());
            items.add(news);
        }
    }

    /**
     * Does nothing outside the home screen or before any tip exists. The timed hide fades alpha
     * from 1 to 0.3 over 300 ms and then removes the view; immediate removes it at once.
     */
    private void hideTipView(boolean immediate) {
        if (!showInHome) {
            return;
        }
        if (tipBinding != null) {
            if (immediate) {
                tipBinding.textView.setVisibility(View.GONE);
            } else {
                ObjectAnimator anim = ObjectAnimator.ofFloat(tipBinding.textView, "alpha", 1f, 0.3f);
                anim.setDuration(300);
                anim.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        tipBinding.textView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
                anim.start();
            }
        }
    }

    /**
     * updateLen below zero shows the load-failure text, above zero the new-feed count, and zero
     * the no-new-feeds text.
     */
    private void showTipView(int updateLen) {
        if (!showInHome) {
            return;
        }
        if (tipBinding == null) {
            // Inflated once into the activity's content FrameLayout, so the tip sits above the
            // whole screen and not inside the list.
            FrameLayout frameLayout = (FrameLayout) requireActivity().findViewById(android.R.id.content);
            tipBinding = TextViewBinding.inflate(LayoutInflater.from(requireContext()), frameLayout);
        }
        if(updateLen < 0) {
            tipBinding.textView.setText(R.string.loadFailedTip);
        }
        else if (updateLen > 0) {
            tipBinding.textView.setText(getString(R.string.newFeedsCountTip, updateLen));
        } else {
            tipBinding.textView.setText(R.string.noNewFeedsTip);
        }
        // Alpha is set back to 1 because an earlier fade left the view at 0.3.
        tipBinding.textView.setAlpha(1f);
        tipBinding.textView.setVisibility(View.VISIBLE);
        // The runnable is kept so a refresh that comes within 1.5 s can cancel this hide before
        // showing its own tip.
        hideTipRunnable = this::onHideTip;
        recyclerView.postDelayed(hideTipRunnable, 1500);
    }

    private void onHideTip() {
        hideTipView(false);
    }

    /**
     * Refresh asked for by the adapter: scrolls to the top, reloads in refresh mode, and shows the
     * activity loading dialog only if no reply arrives within 500 ms.
     */
    private void onRefreshStart() {
        recyclerView.scrollToPosition(0);
        refresh(false);
        loadingDialogRunnable = this::showLoadingDialog2;
        recyclerView.postDelayed(loadingDialogRunnable, 500);
    }


    private void onLoadDone() {
    }

    /**
     * Sets the loading, empty and error views of the state container; tapping the error view
     * retries.
     */
    private void setupFooter() {
        stateView.setViewForState(new NewsListLoadingView(requireContext()), MultiStateView.STATE_LOADING);
        View loadMore = LayoutInflater.from(requireContext()).inflate(R.layout.news_empty_view, stateView, false);
        stateView.setViewForState(loadMore, MultiStateView.STATE_EMPTY);
        View errorView = LayoutInflater.from(requireContext()).inflate(R.layout.news_error_view, stateView, false);
        errorView.setOnClickListener(this::onRetryClick);
        stateView.setViewForState(errorView, MultiStateView.STATE_ERROR);
    }

    /**
     * Retries with the current loadMode, so a failed first load retries as a refresh.
     */
    private void onRetryClick(View view) {
        showLoadingView();
        requestFeeds(false);
    }


    private void showContentView() {
        stateView.setViewState(MultiStateView.STATE_CONTENT);
    }

    private void showLoadingView() {
        stateView.setViewState(MultiStateView.STATE_LOADING);
    }

    private void showErrorView() {
        stateView.setViewState(MultiStateView.STATE_ERROR);
    }

    /**
     * Holds the tracking query parameters for the feeds request. Only "count" is used: it starts
     * at "1", goes up after each handled response or failure, and goes back to "1" on an app
     * status event or a bad value.
     */
    public static class TrackMap implements Serializable {

        private static final long serialVersionUID = -5897037647382509326L;
        private final Map<String, String> mMap = new HashMap<>();

        public TrackMap() {
        }

        /**
         * Returns the live map, not a copy, so later increments show up in any request built after
         * this.
         */
        public Map<String, String> getTrackParams() {
            if (TextUtils.isEmpty(mMap.get("count"))) {
                mMap.put("count", "1");
            }
            return this.mMap;
        }

        /**
         * Example: "3" becomes "4". A missing, empty or unparsable value becomes "1" and is not
         * incremented.
         */
        public void increaseCount() {
            String oldCount = mMap.get("count");
            try {
                if (!TextUtils.isEmpty(oldCount)) {
                    int newCount = Integer.parseInt(oldCount) + 1;
                    mMap.put("count", String.valueOf(newCount));
                } else {
                    resetCount();
                }
            }catch(Exception e) {
                resetCount();
            }
        }

        public void resetCount() {
            mMap.put("count", "1");
        }
    }

}
