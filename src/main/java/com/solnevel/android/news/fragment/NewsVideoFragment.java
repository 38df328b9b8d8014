/*
 * Base fragment for a video news feed. It loads pages of news filtered to media_type 2 into a
 * RecyclerView behind a loading, empty, error and content status view. fetchData, a tap on the
 * error view and a matching HomePullRefreshEvent all call refresh, which cancels the running load,
 * resets mOffset and fetches page one; the adapter's load-more callback fetches the pages after
 * it. Item actions store the touched item in mNews, which the share result handler later reads,
 * and share results are matched through mUniqueId. Subclasses supply playback through
 * handleControlLayoutClicked and startPlayOnItemDefault and can scroll with
 * smoothScrollToPosition.
 */
package com.solnevel.android.news.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.ads.utils.AdConfigHelper;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.core.app.LazyLoadFragment;
import com.solnevel.android.core.event.HomePullRefreshEvent;
import com.solnevel.android.core.feedback.activity.ActivityFeedback;
import com.solnevel.android.core.share.ActivityShare;
import com.solnevel.android.core.share.Result;
import com.solnevel.android.core.share.ShareOption;
import com.solnevel.android.news.view.NewsListLoadingView;
import com.solnevel.android.restfulapi.ad.model.AdConfig;
import com.solnevel.android.restfulapi.common.model.LikeRequest;
import com.solnevel.android.restfulapi.news.api.NewsApiRx;
import com.solnevel.android.restfulapi.news.model.News;
import com.solnevel.android.restfulapi.news.model.NewsTab;
import com.solnevel.android.review.ui.ActivityReviews;
import com.solnevel.android.uikit.statusview.MultiStateView;

import app.news.helper.NewsHelper;
import app.network.ApiClient;
import app.icons.DimensionUtils;

import account.AccountManager;

import com.fondesa.recyclerviewdivider.DividerBuilder;
import com.solnevel.lottery.R;

import deeplink.DeepLinkRouter;

import java.util.ArrayList;
import java.util.List;

import news.feed.NewsListAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public abstract class NewsVideoFragment extends LazyLoadFragment {

    /**
     * Argument key for this fragment's position, which is compared with the position carried by
     * pull-refresh events.
     */
    protected static final String BUNDLE_KEY_POSITION = "BUNDLE_KEY_POSITION";
    private static final int LIMIT = 10;
    /**
     * Milliseconds between handing the first page to the adapter and starting default playback.
     */
    private static final int FIRST_AUTO_PLAY_DELAY = 500;

    protected NewsListAdapter mVideoListAdapter;
    protected MultiStateView mMultiStateView;
    protected RecyclerView mRecyclerView;
    protected LinearLayoutManager mLayoutManager;
    /**
     * Number of items received so far, used as the next request's offset; refresh resets it to 0.
     */
    private int mOffset;
    /**
     * Holds only the latest load, which refresh disposes before starting over.
     */
    private Disposable mLoadDisposable;
    private int mPosition;
    private NewsTab.QueryMap mQueryMap;
    /**
     * Item most recently acted on in the list; share and onShareResultEvent read it.
     */
    private News mNews;
    /**
     * Identifier passed to the share screen; share results that carry another id are ignored.
     */
    private int mUniqueId;
    private RecyclerView.SmoothScroller mSmoothScroller;

    private void initMultiStateView(View rootView) {
        mMultiStateView = rootView.findViewById(R.id.multi_state_view);
        mMultiStateView.setViewForState(new NewsListLoadingView(requireContext()), MultiStateView.STATE_LOADING, true);

        // empty view
        View emptyView = LayoutInflater.from(requireContext()).inflate(R.layout.news_empty_view, mMultiStateView, false);
        mMultiStateView.addViewForState(emptyView, MultiStateView.STATE_EMPTY);

        // error view
        View errorView = LayoutInflater.from(requireContext()).inflate(R.layout.news_error_view, mMultiStateView, false);
        // Tapping the error view shows the loading state, then reloads from page one.
        errorView.setOnClickListener(itemView -> {
            showLoadingView();

            refresh(false);
        });
        mMultiStateView.addViewForState(errorView, MultiStateView.STATE_ERROR);
    }

    private void initRecyclerView(View rootView) {
        mRecyclerView = rootView.findViewById(R.id.video_recycler_view);
        mRecyclerView.setLayoutManager(
                mLayoutManager = new LinearLayoutManager(requireContext())
        );

        new DividerBuilder(requireContext())
                .size(DimensionUtils.dpToPx(requireContext(), 1.0F))
                .colorRes(R.color.list_divider)
                .build()
                .addTo(mRecyclerView);
        // Snaps the target item's top to the top of the list rather than scrolling only until it
        // becomes visible.
        mSmoothScroller = new LinearSmoothScroller(requireContext()) {
            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };

        // Load-more callback that fetches the next page at mOffset, outside any pull-refresh.
        mVideoListAdapter = new NewsListAdapter(requireContext(), this, () -> {
            loadVideoFeeds(false);
        });
        mVideoListAdapter.setActionListener(new NewsListAdapter.NewsActionListener() {
            @Override
            public void onMore(News news) {
                mNews = news;
                share(mNews);
            }

            @Override
            public void onBookmark(News news) {
                mNews = news;
                // Sends the item's current isDislike value; success and failure are both ignored.
                disposeOnDestroy(ApiClient.getService(NewsApiRx.class)
                        .postDislikeNews(mNews.getId(), mNews.isDislike())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(() -> {
                            // ignore
                        }, throwable -> {
                            // ignore
                        })
                );
            }

            @Override
            public void onComment(News news) {
                mNews = news;
                ActivityReviews.start(requireContext(), 2, mNews.getId());
            }

            @Override
            public void onLike(News news) {
                mNews = news;
                // Sends the item's current isPraise value wrapped in a LikeRequest; the outcome is
                // ignored.
                disposeOnDestroy(ApiClient.getService(NewsApiRx.class)
                        .postPraiseNews(mNews.getId(), new LikeRequest(mNews.isPraise()))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(() -> {
                            // ignore
                        }, throwable -> {
                            // ignore
                        })
                );
            }

            @Override
            public void onDownload(News news, int position) {
                mNews = news;
                // Hands the adapter position to the subclass.
                handleControlLayoutClicked(position);
            }
        });
        mRecyclerView.setAdapter(mVideoListAdapter);
    }

    protected abstract void handleControlLayoutClicked(int position);

    protected abstract void startPlayOnItemDefault();

    private void loadVideoFeeds(boolean fromPullRefresh) {
        // Requests LIMIT items from mOffset with an Accept header built for the news
        // native_detail_bottom ad slot; the same two keys then pick the ad config out of the
        // response for the adapter.
        disposeOnDestroy(mLoadDisposable = ApiClient.getService(NewsApiRx.class)
                .getNewsList(AdConfigHelper.buildAcceptHeader(getContext(), "news", "native_detail_bottom"),
                        mOffset, LIMIT, "r_homepage_app_video", mQueryMap.getQueryMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newsListResponse -> {
                    if (newsListResponse.isSuccessful()) {
                        AdConfig adConfig = AdConfigHelper.findAdConfigInResponse(
                                newsListResponse, "news", "native_detail_bottom"
                        );
                        // A null body makes this consumer throw, at isEmpty or at the size call
                        // below, and RxJava then runs the error consumer.
                        List<News> list = newsListResponse.body();
                        // At offset 0 the page replaces the list and default playback starts after
                        // FIRST_AUTO_PLAY_DELAY; later pages are appended.
                        if (mOffset == 0) {
                            if (list.isEmpty()) {
                                showEmptyView();
                            } else {
                                // The list is non-empty here, so the final argument is false; on
                                // appended pages it is true only for an empty page.
                                mVideoListAdapter.setDataWithAds(null, list, adConfig, list.isEmpty());
                                showContentView();
                                mRecyclerView.postDelayed(this::startPlayOnItemDefault, FIRST_AUTO_PLAY_DELAY);
                            }
                        } else {
                            mVideoListAdapter.appendItems(list, adConfig, list.isEmpty());
                            showContentView();
                        }
                        // Advances by the number received: pages of 10 and 4 give an offset of 14.
                        mOffset += newsListResponse.body().size();

                        // Status 2 is posted after a pull-refresh load, on success and on failure
                        // alike.
                        if (fromPullRefresh) {
                            EventBus.getDefault().post(new HomePullRefreshEvent(2));
                        }
                    } else {
                        // Thrown inside the success consumer, which RxJava routes to the error
                        // consumer below.
                        throw new RuntimeException("load videos failed.");
                    }
                }, throwable -> {
                    // With nothing shown, the full error view appears; otherwise the list stays
                    // and a toast reports the failure. mOffset is unchanged, so the next attempt
                    // requests the same page.
                    if (mVideoListAdapter.getItemCount() == 0) {
                        showErrorView();
                    } else {
                        Toast.makeText(getContext(), R.string.load_failed, Toast.LENGTH_SHORT).show();
                    }

                    if (fromPullRefresh) {
                        EventBus.getDefault().post(new HomePullRefreshEvent(2));
                    }
                }));

    }

    /**
     * Builds two action rows, notification plus report and then the author homepage, and opens the
     * share screen tagged with mUniqueId so onShareResultEvent can recognise its result.
     */
    private void share(News news) {
        if (mNews == null) return;

        // 動作按鈕
        List<ShareOption.Action> actions = new ArrayList<>();
        ShareOption.Action notificationAction = new ShareOption.ActionNotification();
        actions.add(notificationAction);
        ShareOption.Action reportAction = new ShareOption.ActionReport();
        actions.add(reportAction);

        List<ShareOption.Action> authorActions = new ArrayList<>();
        ShareOption.Action homepageAction = new ShareOption.ActionHomepage();
        authorActions.add(homepageAction);

        List<List<ShareOption.Action>> actionRows = new ArrayList<>();
        actionRows.add(actions);
        actionRows.add(authorActions);

        ShareOption shareOption = NewsHelper.buildShareOption(news, actionRows, NewsHelper.buildBusinessCard(news));
        ActivityShare.startShareWithId(requireContext(), shareOption, mUniqueId);
    }

    private void startReport(int newsId) {
        // Reporting needs a logged-in account; without one the login screen opens instead.
        if (!AccountManager.getInstance().isLoggedIn()) {
            DeepLinkRouter.openLogin(requireContext());
            return;
        }

        ActivityFeedback.startByRelatedId(requireContext(), "news", newsId);
    }

    protected void initView(View rootView) {
        initMultiStateView(rootView);
        initRecyclerView(rootView);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.news_fragment_home_video, container, false);
        initView(rootView);

        // onCreateView can run again for the same fragment instance before onDestroy unregisters
        // it, and EventBus rejects registering one subscriber twice, so the check is required.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        Bundle bundle = getArguments();
        if (bundle != null) {
            mPosition = bundle.getInt(BUNDLE_KEY_POSITION);
        }

        // Every load filters on the single condition media_type = "2".
        NewsTab.Condition condition = new NewsTab.Condition();
        condition.setKey("media_type");
        condition.setValue(String.valueOf(2));
        ArrayList<NewsTab.Condition> conditions = new ArrayList<>();
        conditions.add(condition);

        mQueryMap = new NewsTab.QueryMap();
        mQueryMap.addConditions(conditions);

        mUniqueId = BaseActivity.getUniqueId();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void fetchData() {
        refresh(false);
    }

    protected void refresh(boolean fromPullRefresh) {
        // Disposing first keeps a late reply from the old load from being applied after the offset
        // is reset to 0.
        if (mLoadDisposable != null) {
            mLoadDisposable.dispose();
        }
        mOffset = 0;
        loadVideoFeeds(fromPullRefresh);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomePullRefreshEvent(HomePullRefreshEvent event) {
        // Status 1 asks for a refresh, and this class answers with status 2 once its load
        // finishes.
        if (event.getStatus() == 1) {
            if (mPosition == event.getRefreshPosition()) {
                // 每個Fragment都會收到此事件 所以需要比對是否為目前位置的Fragment
                refresh(true);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareResultEvent(Result result) {
        // A result can only apply to an item that share was opened for; with no item there is
        // nothing to count or report.
        if (mNews == null) return;

        if (result.getUniqueId() == mUniqueId) {
            if (result.getPayload() instanceof ShareOption.Target) {
                // A share that succeeded, or whose outcome is unknown, is reported to the server;
                // the reply is ignored.
                if (((ShareOption.Target) result.getPayload()).getStatus() == ShareOption.Target.Status.UNKNOWN
                        || ((ShareOption.Target) result.getPayload()).getStatus() == ShareOption.Target.Status.SUCCESS) {
                    disposeOnDestroy(ApiClient.getService(NewsApiRx.class)
                            .postShareNews(mNews.getId())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe());
                }
            } else if (result.getPayload() instanceof ShareOption.ActionNotification) {
                DeepLinkRouter.openNotificationTopic(requireContext(), 8, false);
            } else if (result.getPayload() instanceof ShareOption.ActionReport) {
                startReport(mNews.getId());
            }
        }
    }

    protected void smoothScrollToPosition(int position) {
        // Reuses the single scroller: setting a new target and starting it again scrolls to the
        // new position.
        mSmoothScroller.setTargetPosition(position);
        mLayoutManager.startSmoothScroll(mSmoothScroller);
    }

    private void showContentView() {
        mMultiStateView.setViewState(MultiStateView.STATE_CONTENT);
    }

    private void showEmptyView() {
        mMultiStateView.setViewState(MultiStateView.STATE_EMPTY);
    }

    private void showErrorView() {
        mMultiStateView.setViewState(MultiStateView.STATE_ERROR);
    }

    private void showLoadingView() {
        mMultiStateView.setViewState(MultiStateView.STATE_LOADING);
    }
}
