/*
 * Autoplays one video at a time in a vertically scrolling list of news items. Playback runs in
 * either a native VideoView or an embedded YouTube player, and the single player view is moved
 * into the card of the item at mCurrentPlayPosition. Scroll callbacks stop playback once the
 * playing card leaves a visible band, and when scrolling goes idle a new target is picked from the
 * visible items. Lifecycle, visibility and hidden-state changes go through pausePlayer(), which
 * records auto-pause flags; resumePlayer() reads those flags after a short delay to either resume
 * or choose a fresh item. Completion of either player advances to the next News item in portrait,
 * and network broadcasts and EventBus events feed into the same state.
 */
package com.solnevel.android.news.fragment;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import news.feed.NewsListAdapter.NewsHolder;

import com.solnevel.android.core.event.HomeBackPressedEvent;
import com.solnevel.android.core.event.MoveTaskToBackEvent;
import com.solnevel.android.media.video.local.DKDefinitionControlView;
import com.solnevel.android.media.video.local.DKVideoController;
import com.solnevel.android.media.video.local.NetworkChangeReceiver;
import com.solnevel.android.media.video.local.NetworkListener;
import com.solnevel.android.media.video.local.VideoProgressManager;
import com.solnevel.android.news.event.RemoveItemEvent;
import com.solnevel.android.restfulapi.common.model.LoginEvent;
import com.solnevel.android.restfulapi.common.model.LogoutEvent;
import com.solnevel.android.restfulapi.news.model.News;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerTracker;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.util.Collections;
import java.util.List;

import logging.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import prefs.PreferenceStore;

import resources.R;

import app.util.AppUtils;

import app.video.VideoUtils;

import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.player.VideoViewManager;
import xyz.doikki.videoplayer.util.PlayerUtils;

import youtube.controls.FullscreenYouTubeControls;

public class FragmentVideoList extends NewsVideoFragment implements NetworkListener {

    private static final String TAG = "FragmentVideoList";

    /**
     * Milliseconds resumePlayer() waits, via postDelayed on the list, before resuming or choosing
     * an item.
     */
    private static final int FIRST_AUTO_PLAY_DELAY = 500;
    /**
     * Milliseconds after a switch to mobile data before the native player's state is checked and
     * the warning is shown.
     */
    private static final int SHOW_NET_WARNING_DELAY = 1500;
    /**
     * Milliseconds a reused YouTube player has to reach PLAYING before the retry runnable rebuilds
     * it.
     */
    private static final int YOUTUBE_PLAYER_RETRY_DELAY = 10000;
    /**
     * Fractions of the playing card's height used by onScrolled(): with height 400 the card is out
     * when its top is 100 or more above the list, or its bottom overhangs the list's bottom edge
     * by 200 or more.
     */
    private static final float OUT_OF_TOP_RANGE = 0.25f;
    private static final float OUT_OF_BOTTOM_RANGE = 0.5f;

    /**
     * Together with mIsVisibleToUser, these two flags make up isEnableToPlay().
     */
    private boolean mIsHidden;
    private boolean mIsPagePaused;
    /**
     * Set when scrolling or a settling scroll stopped playback; the idle scroll state then calls
     * startPlayOnItemDefault().
     */
    private boolean mIsAutoStopForScrolling;
    /**
     * Set only when code, not the user, paused or dropped a player; resumePlayer() consumes and
     * clears them.
     */
    private boolean mIsAutoPauseYouTubePlayer;
    private boolean mIsAutoPauseNativePlayer;
    /**
     * Adapter position whose card holds the player, or -1 for none; removeView(..., true) resets
     * it to -1.
     */
    private int mCurrentPlayPosition;
    /**
     * Last YouTube playback position in milliseconds, saved to VideoProgressManager on pause,
     * buffering and error.
     */
    private int mYouTubePlayerProgress;
    private News mCurrentPlayNews;
    /**
     * YouTube id of the current item, also the key for saved progress.
     */
    private String mVideoSourceId;
    private DKVideoController mDKVideoController;
    private NetworkChangeReceiver mNetChangeReceiver;
    /**
     * Posted on mRecyclerView, so removeCallbacks on that same view cancels it.
     */
    private Runnable mYouTubeRetryRunnable;
    private YouTubePlayerView mYouTubePlayerView;
    private YouTubePlayerTracker mYouTubePlayerTracker;
    private AbstractYouTubePlayerListener mYouTubePlayerListener;
    /**
     * Both players are created lazily and moved between cards; mYouTubePlayer is non-null only
     * after onReady(), and releaseYouTubePlayer() nulls it together with the view.
     */
    private VideoView mNativePlayer;
    private YouTubePlayer mYouTubePlayer;

    /**
     * Factory that carries the position in the arguments bundle, which Android keeps when it
     * recreates the fragment.
     */
    public static FragmentVideoList newInstance(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("BUNDLE_KEY_POSITION", position);

        FragmentVideoList fragment = new FragmentVideoList();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        // This listener drives the stop-on-scroll and play-on-idle behaviour.
        setRecyclerViewScrollListener();
    }

    @Override
    protected void handleControlLayoutClicked(int position) {
        Logger.tag(TAG).debug("handleControlLayoutClicked(): position=%s", position);

        // Tapping the item that is already playing does nothing. For another item, locateItem()
        // scrolls it toward the centre first; if that scroll is already settling,
        // startPlayOnItem() only sets the deferral flag and the idle callback picks the item.
        if (position != mCurrentPlayPosition) {
            locateItem(position);
            startPlayOnItem(position);
        }
    }

    @Override
    protected void refresh(boolean isShowLoading) {
        Logger.debug("refresh()");

        // Playback stops before the reload and the position is cleared, because old adapter
        // positions no longer match the refreshed list.
        stopPlayer();
        mCurrentPlayPosition = -1;

        super.refresh(isShowLoading);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Register network receiver
        registerNetChangeReceiver();

        // Apply the user's preference of playing video with mobile data.
        Boolean hasCheck = PreferenceStore.getInstance(requireContext()).get("is_first_play_with_mobile_data", Boolean.class);
        VideoViewManager.instance().setPlayOnMobileNetwork(Boolean.FALSE.equals(hasCheck));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reset before the view is built, so a recreated view starts with no current item,
        // progress or auto-pause flags.
        initializeValues();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        Logger.tag(TAG).debug("onDestroy()");

        super.onDestroy();

        // Pairs with the registration in onCreate(); both players are released as well, because
        // they outlive individual cards.
        unregisterNetChangeReceiver();
        releaseYouTubePlayer();
        releaseNativePlayer();
    }

    @Override
    public void onPause() {
        Logger.tag(TAG).debug("onPause()");
        super.onPause();

        // While this flag is true, isEnableToPlay() is false, so either player's state callback
        // pauses any playback that starts.
        mIsPagePaused = true;
        pausePlayer();
    }

    @Override
    public void onResume() {
        Logger.tag(TAG).debug("onResume()");
        super.onResume();

        mIsPagePaused = false;
        // Resumes only when the fragment is also the visible page.
        if (mIsVisibleToUser) {
            resumePlayer();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Logger.tag(TAG).debug("onHiddenChanged(): %s", hidden);

        super.onHiddenChanged(hidden);

        // The hidden state is stored first, because resumePlayer() checks isEnableToPlay(), which
        // reads mIsHidden.
        mIsHidden = hidden;
        if (hidden) {
            pausePlayer();
        } else if (mIsVisibleToUser) {
            resumePlayer();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeBackPressedEvent(HomeBackPressedEvent event) {
        // Back is handled only for the visible page, in this order: leave YouTube full screen, let
        // the native player consume it, drop landscape to portrait, otherwise post
        // MoveTaskToBackEvent.
        if (mIsVisibleToUser) {
            // 사용자가 YouTube 플레이어를 손으로 Full screen시켰을때는 back key에 의해 원래의 상태로 되돌린다.
            if (mYouTubePlayerView != null && mYouTubePlayerView.isFullScreen()) {
                mYouTubePlayerView.exitFullScreen();
            } else if (mNativePlayer != null && mNativePlayer.onBackPressed()) {
                Logger.tag(TAG).debug("onHomeBackPressedEvent() NativePlayer backPressed");
            } else {
                if (requireActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    // 만일 Landscape Full screen에 있을떄는 Portrait로 바꾼다.
                    requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    // 만일 Portrait인 경우는 MoveTaskToBackEvent를 보낸다.
                    EventBus.getDefault().post(new MoveTaskToBackEvent());
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        // Rebinds every row when the login state changes.
        if (mVideoListAdapter != null) {
            mVideoListAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        if (mVideoListAdapter != null) {
            mVideoListAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoveItemEvent(RemoveItemEvent event) {
        // Only removal of the playing item matters; it stops playback and clears all three
        // current-item fields so nothing refers to the removed row.
        if (event.getPosition() == mCurrentPlayPosition) {
            Logger.tag(TAG).debug("onRemoveItemEvent: eventPos=" + event.getPosition() + ", mCurrentPlayItemPosition=" + mCurrentPlayPosition);
            stopPlayer();

            mCurrentPlayPosition = -1;
            mCurrentPlayNews = null;
            mVideoSourceId = null;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Logger.tag(TAG).debug("setUserVisibleHint() isVisibleToUser: %s", isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);

        // Ignored until mIsViewInitiated is true; after that, the visibility hint pauses or
        // resumes playback.
        if (mIsViewInitiated) {
            if (isVisibleToUser) {
                resumePlayer();
            } else {
                pausePlayer();
            }
        }
    }

    @Override
    public void connectedToMobileData() {
        Logger.tag(TAG).debug("connectedToMobileData()");

        if (mRecyclerView != null) {
            // The check runs 1.5 s later and pauses only a native player that is still PLAYING
            // when mobile playback is not allowed; the YouTube player is left alone.
            mRecyclerView.postDelayed(() -> {
                // pause player & display UI for mobile data useage only if user didn't play on mobile network.
                if (!VideoViewManager.instance().playOnMobileNetwork() && mDKVideoController != null && mNativePlayer != null
                        && mNativePlayer.getCurrentPlayState() == VideoView.STATE_PLAYING) {
                    Logger.tag(TAG).debug("connectedToMobileData() -> pause & show");
                    mNativePlayer.pause();
                    mDKVideoController.showMobileDataWarning();
                }
            }, SHOW_NET_WARNING_DELAY);
        }
    }

    @Override
    public void connectedToWifi() {
        Logger.tag(TAG).debug("connectedToWifi()");
    }

    private void initializeValues() {
        mVideoSourceId = null;
        mCurrentPlayNews = null;
        mYouTubePlayerProgress = 0;
        mIsAutoStopForScrolling = false;
        mIsAutoPauseYouTubePlayer = false;
        mIsAutoPauseNativePlayer = false;
        mCurrentPlayPosition = -1;
    }

    private void setRecyclerViewScrollListener() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                Logger.tag(TAG).debug("onScrolled(): dy=%s", dy);

                // Calls with dy == 0 are skipped, as is landscape, where the player may be full
                // screen.
                if (dy == 0 || requireActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    Logger.tag(TAG).debug("onScrolled(): returned");
                    return;
                }

                // At the bottom edge the first completely visible item is played; at the top edge
                // the last one is. Either only if it is a News item and not already playing.
                if (!mRecyclerView.canScrollVertically(1)) {
                    // RecyclerView can not scroll any more (bottom of the list).
                    int position = mLayoutManager.findFirstCompletelyVisibleItemPosition();
                    Logger.tag(TAG).debug("can not scroll down: position=" + position + ", currentPosition=" + mCurrentPlayPosition);
                    if (position != mCurrentPlayPosition && mVideoListAdapter.getItem(position) instanceof News) {
                        startPlayOnItem(position);
                    }
                } else if (!mRecyclerView.canScrollVertically(-1)) {
                    // RecyclerView can not scroll any more (top of the list).
                    int position = mLayoutManager.findLastCompletelyVisibleItemPosition();
                    Logger.tag(TAG).debug("can not scroll up: position=" + position + ", currentPosition=" + mCurrentPlayPosition);
                    if (position != mCurrentPlayPosition && mVideoListAdapter.getItem(position) instanceof News) {
                        startPlayOnItem(position);
                    }
                } else {
                    // RecyclerView can scroll up/down.
                    View currentPlayItem = mLayoutManager.findViewByPosition(mCurrentPlayPosition);
                    if (currentPlayItem == null) {
                        Logger.tag(TAG).debug("onScrolled(): currentPlayItem=null, position=%s", mCurrentPlayPosition);

                        stopPlayer();
                        mIsAutoStopForScrolling = true;
                        return;
                    }

                    int top = currentPlayItem.getTop();
                    int bottom = currentPlayItem.getBottom();
                    int height = currentPlayItem.getHeight();
                    // Example with a card height of 400 and a list height of 1000: top -100 is out
                    // of the top range; top 300 and bottom 700 give -300, which is in range; top
                    // 800 and bottom 1200 give 200, which is out of the bottom range.
                    boolean isOutOfTopRange = top < 0 && Math.abs(top) >= (height * OUT_OF_TOP_RANGE);
                    boolean isOutOfBottomRange = top > 0 && (bottom - mRecyclerView.getHeight()) >= (height * OUT_OF_BOTTOM_RANGE);
                    if (isOutOfTopRange || isOutOfBottomRange) {
                        Logger.tag(TAG).debug("=== onScrolled(): isOutOfTopRange: " + isOutOfTopRange + ", isOutOfBottomRange: " + isOutOfBottomRange + " ===");

                        stopPlayer();
                        mIsAutoStopForScrolling = true;
                    } else {
                        Logger.tag(TAG).debug("onScrolled(): currentPlayItem %s in the range", mCurrentPlayPosition);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Only a stop caused by scrolling restarts playback on idle; after a user pause or
                // a normal scroll, nothing new starts.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Logger.tag(TAG).debug("SCROLL_STATE_IDLE");

                    // Start play
                    if (mIsAutoStopForScrolling) {
                        startPlayOnItemDefault();
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    Logger.tag(TAG).debug("SCROLL_STATE_DRAGGING");
                } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    Logger.tag(TAG).debug("SCROLL_STATE_SETTLING");
                }
            }
        });
    }

    @Override
    protected void startPlayOnItemDefault() {
        Logger.tag(TAG).debug("startPlayOnItemDefault()");

        int targetPosition = mLayoutManager.findFirstCompletelyVisibleItemPosition();
        if (targetPosition < 0 || !(mVideoListAdapter.getItem(targetPosition) instanceof News)) {
            int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
            for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                View itemView = mLayoutManager.findViewByPosition(i);
                if (itemView == null || itemView.getHeight() <= 0) {
                    continue;
                }
                View videoLayout = itemView.findViewById(R.id.video_layout);
                if (videoLayout == null) {
                    continue;
                }

                Rect rect = new Rect();
                videoLayout.getLocalVisibleRect(rect);
                if (rect.left == 0 &&
                    rect.top == 0 &&
                    rect.bottom >= videoLayout.getHeight()) {
                    Logger.tag(TAG).debug("startPlayOnItemDefault(): calculate position=%s", i);
                    targetPosition = i;
                    break;
                }
            }
        } else {
            Logger.tag(TAG).debug("startPlayOnItemDefault(): firstCompletelyVisibleItemPosition=%s", targetPosition);
        }

        // Check if the item view has object.
        if (targetPosition >= 0 && mVideoListAdapter.getItem(targetPosition) instanceof News) {
            startPlayOnItem(targetPosition);
        }
    }

    private void startPlayOnItem(int position) {
        Logger.tag(TAG).debug("startPlayOnItem(): %s", position);

        // Calling this for the current position does nothing, so repeated scroll callbacks cannot
        // restart the same video.
        if (mCurrentPlayPosition == position) return;

        View itemView = mLayoutManager.findViewByPosition(position);
        // An off-screen News item is scrolled into view and the method returns without touching
        // the current player. An off-screen item that is not News falls through, stops the player
        // and then returns at the data check.
        if (itemView == null) {
            Logger.tag(TAG).debug("startPlayOnItem(): " + position + ", itemView=null");
            Object data = mVideoListAdapter.getItem(position);
            if (data instanceof News) {
                smoothScrollToPosition(position);
                return;
            }
        }

        // Stop the playing item, both YouTube and native player
        stopPlayer();

        Object data = mVideoListAdapter.getItem(position);
        if (!(data instanceof News)) {
            Logger.tag(TAG).debug("startPlayOnItem(): " + position + ", data is not News");
            return;
        }

        // If RecyclerView is moving, don't need to play now.
        // startPlayOnItem() will be called after moving and then play.
        if (mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
            Logger.tag(TAG).debug("startPlayOnItem(): RecyclerView.SCROLL_STATE_SETTLING");
            mIsAutoStopForScrolling = true;
            return;
        } else {
            mIsAutoStopForScrolling = false;
        }

        News news = (News) data;
        News.VideoInfo videoInfo = news.getVideoInfo();
        if (videoInfo == null || news.getMediaType() != 2) {
            return;
        }

        // 사내 미디어 정보가 아닌경우는 YouTube Player 표시.
        if (Boolean.TRUE.equals(videoInfo.getAuthorized())) {
            // 사내 미디어 플레이어 표시
            readyToPlayNativeVideo(news, position);
        } else {
            // YouTube 플레이어 표시
            readyToPlayYouTubeVideo(news, position);
        }
    }

    private void locateItem(int position) {
        // Early returns cover the current item, negative positions, off-screen News items (which
        // only get smoothScrollToPosition) and items already completely visible. A partly visible
        // item is scrolled so it is centred in mMultiStateView.
        Logger.tag(TAG).debug("locateItem(): position=%s", position);

        if (position == mCurrentPlayPosition || position < 0) {
            Logger.tag(TAG).debug("locateItem(): position == mCurrentPlayItemPosition");
            return;
        }

        View currentItemView = mLayoutManager.findViewByPosition(position);
        if (currentItemView == null) {
            Object data = mVideoListAdapter.getItem(position);
            if (data instanceof News) {
                smoothScrollToPosition(position);
            }
            return;
        }

        int firstCompletelyVisibleItemPosition = mLayoutManager.findFirstCompletelyVisibleItemPosition();
        int lastCompleteVisibleItemPosition = mLayoutManager.findLastCompletelyVisibleItemPosition();
        if (position >= firstCompletelyVisibleItemPosition && position <= lastCompleteVisibleItemPosition) {
            return;
        }

        int visibleHeight = mMultiStateView.getHeight();
        int itemHeight = currentItemView.getHeight();

        // Example: visible height 1000, item height 400 and top 900 give 900 - 300 = 600; after
        // scrolling by 600 the item spans 300 to 700. A negative result scrolls upward.
        int scrollTo = currentItemView.getTop() - (visibleHeight - itemHeight) / 2;
        Logger.tag(TAG).debug("locateItem(): smoothScrollBy(): %s", scrollTo);
        mRecyclerView.smoothScrollBy(0, scrollTo);
    }

    private void readyToPlayNativeVideo(News news, int position) {
        Logger.tag(TAG).debug("readyToPlayNativeVideo()");

        News.VideoInfo videoInfo = news.getVideoInfo();
        if (videoInfo == null || !videoInfo.isValid() || !isEnableToPlay()) {
            return;
        }

        // The position is set before updateControlButtonStatus(), which reads it to find the card.
        mCurrentPlayNews = news;
        mCurrentPlayPosition = position;

        updateControlButtonStatus(true);
        AppUtils.setKeepScreenOn(requireActivity(), true);

        // If play UI has not been created, create it.
        if (mNativePlayer == null) {
            // The player and controller are built once and reused; their listeners read the fields
            // at call time, so they follow whichever item is current.
            mNativePlayer = new VideoView(requireContext());
            mDKVideoController = new DKVideoController(requireContext());
            mDKVideoController.setEnableOrientation(false);

            // Replay from the URL of the selected definition.
            DKDefinitionControlView.OnDefinitionChangeListener listener = url -> {
                // Switching quality replays from the chosen stream's URL.
                mNativePlayer.setUrl(url);
                mNativePlayer.replay(false);
            };
            mDKVideoController.setOnDefinitionChangeListener(listener);

            mNativePlayer.addOnStateChangeListener(new VideoView.SimpleOnStateChangeListener() {
                @Override
                public void onPlayStateChanged(int playState) {
                    Logger.tag(TAG).debug("NativePlayer onStateChange: " + playState + " position=" + mCurrentPlayPosition);
                    if (playState == VideoView.STATE_PLAYING) {
                        // Playback that begins while the page is hidden, paused or invisible is
                        // paused at once; this also sets the native auto-pause flag for a later
                        // resume.
                        if (!isEnableToPlay()) {
                            pauseNativePlayer();
                        }
                        showMobileConnToast();
                    } else if (playState == VideoView.STATE_PLAYBACK_COMPLETED) {
                        // On completion, playback advances to the next News item in portrait.
                        startPlayNext();
                    }
                }
            });
        }

        // Extract a thumbnail image for native player.
        NewsHolder viewHolder = (NewsHolder) mRecyclerView.findViewHolderForLayoutPosition(mCurrentPlayPosition);
        if (viewHolder != null) {
            Drawable thumbDrawable = viewHolder.cover.getDrawable();
            mDKVideoController.setThumbDrawable(thumbDrawable);
        }

        // Generate definition list for user selection and default URL for native player.
        List<News.VideoStream> videoStreams = sortVideoStreams(videoInfo.getVideoStreams());
        String defaultUrl = VideoUtils.pickStreamUrl(requireContext(), videoInfo);
        mDKVideoController.setVideoStreams(videoStreams, defaultUrl);

        mNativePlayer.setVideoController(mDKVideoController);
        mNativePlayer.setUrl(defaultUrl);
        mNativePlayer.start();
        // The player is attached after start(); if the card is not bound, it plays without being
        // added to any card.
        addNativePlayerView();
    }

    /**
     * Sorts in place by getQuality() in descending order, so 360, 1080, 720 become 1080, 720, 360;
     * a null or empty list is returned unchanged.
     */
    private List<News.VideoStream> sortVideoStreams(List<News.VideoStream> videoStreams) {
        if (videoStreams == null || videoStreams.isEmpty()) return videoStreams;
        Collections.sort(videoStreams, (videoStream, anotherVideoStream) -> {
            int quality = videoStream.getQuality();
            int anotherQuality = anotherVideoStream.getQuality();
            return Integer.compare(anotherQuality, quality);
        });
        return videoStreams;
    }

    private void readyToPlayYouTubeVideo(News news, int position) {
        Logger.tag(TAG).debug("readyToPlayYouTubeVideo()");
        // The id is stored even if the method then returns, so the field reflects the last item
        // tried.
        mVideoSourceId = news.getVideoSourceId();
        if (TextUtils.isEmpty(mVideoSourceId) || !isEnableToPlay()) {
            return;
        }

        mCurrentPlayNews = news;
        mCurrentPlayPosition = position;

        updateControlButtonStatus(true);
        AppUtils.setKeepScreenOn(requireActivity(), true);

        // An existing player cues directly and arms the retry. Otherwise a new view is built, and
        // playback waits for onReady(), which assigns mYouTubePlayer and cues without a retry.
        if (mYouTubePlayer != null) {
            playYouTubeVideo(true);
        } else {
            Logger.tag(TAG).debug("readyToPlayYouTubeVideo() initialize...");
            mYouTubePlayerView = new YouTubePlayerView(requireContext());
            mYouTubePlayerView.addFullScreenListener(new YouTubePlayerFullScreenListener() {
                @Override
                public void onYouTubePlayerEnterFullScreen() {
                    Logger.tag(TAG).debug("onYouTubePlayerEnterFullScreen()");
                    // The full-screen view moves from the card to the activity content root;
                    // passing false keeps mCurrentPlayPosition so exit can find the card again.
                    removeView(mYouTubePlayerView, false);
                    FrameLayout viewRoot = requireActivity().findViewById(android.R.id.content);
                    viewRoot.addView(mYouTubePlayerView);
                }

                @Override
                public void onYouTubePlayerExitFullScreen() {
                    Logger.tag(TAG).debug("onYouTubePlayerExitFullScreen()");

                    // Posted to the list's queue so the move back runs after the current
                    // full-screen exit callback returns.
                    mRecyclerView.post(() -> restorePlayerView());
                }

                // Moves the player from the full screen root back into the item view.
                private void restorePlayerView() {
                    FrameLayout viewRoot = requireActivity().findViewById(android.R.id.content);
                    viewRoot.removeView(mYouTubePlayerView);

                    NewsHolder viewHolder = (NewsHolder) mRecyclerView.findViewHolderForLayoutPosition(mCurrentPlayPosition);
                    // Re-adds the player only if the card's first child is not already a
                    // YouTubePlayerView; an unbound card leaves the player detached.
                    if (viewHolder != null && !(viewHolder.card.getChildAt(0) instanceof YouTubePlayerView)) {
                        viewHolder.card.addView(mYouTubePlayerView);
                    } else {
                        Logger.tag(TAG).debug("onYouTubePlayerExitFullScreen(): viewHolder=null, position=%s", mCurrentPlayPosition);
                    }
                }
            });

            // The lifecycle observer lets the view follow the fragment's lifecycle events.
            getLifecycle().addObserver(mYouTubePlayerView);

            mYouTubePlayerListener = new AbstractYouTubePlayerListener() {

                @Override
                public void onReady(@NonNull YouTubePlayer youTubePlayer) {
                    Logger.tag(TAG).debug("readyToPlayYouTubeVideo() initialize... onReady");
                    // The tracker is created in the same callback that sets mYouTubePlayer, so
                    // code that checks mYouTubePlayer != null can read the tracker's state.
                    mYouTubePlayerTracker = new YouTubePlayerTracker();
                    youTubePlayer.addListener(mYouTubePlayerTracker);

                    // Control UI for full screen mode
                    FullscreenYouTubeControls fullscreenControlEx = new FullscreenYouTubeControls(requireActivity(), youTubePlayer, mYouTubePlayerView);
                    youTubePlayer.addListener(fullscreenControlEx);
                    mYouTubePlayerView.addFullScreenListener(fullscreenControlEx);

                    mYouTubePlayer = youTubePlayer;
                    playYouTubeVideo(false);
                }

                @Override
                public void onStateChange(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlayerState state) {
                    Logger.tag(TAG).debug("YouTubePlayer onStateChange: " + state.name() + " position=" + mCurrentPlayPosition);

                    // cueVideo() only loads the video; playback starts here once the view is in
                    // the card, through addYouTubePlayerView().
                    if (state == PlayerConstants.PlayerState.VIDEO_CUED) {
                        addYouTubePlayerView();
                    } else if (state == PlayerConstants.PlayerState.PLAYING ||
                        state == PlayerConstants.PlayerState.BUFFERING) {
                        AppUtils.setKeepScreenOn(requireActivity(), true);
                        // As with the native player, playback is refused while the page cannot
                        // play, and the screen is allowed to sleep again.
                        if (!isEnableToPlay()) {
                            pauseYouTubePlayer();
                            AppUtils.setKeepScreenOn(requireActivity(), false);
                        }
                    } else if (state == PlayerConstants.PlayerState.PAUSED) {
                        AppUtils.setKeepScreenOn(requireActivity(), false);
                    } else if (state == PlayerConstants.PlayerState.ENDED) {
                        // A finished video forgets its saved position, so it starts from zero next
                        // time.
                        VideoProgressManager.getInstance().removeProgress(mVideoSourceId);
                        startPlayNext();
                    }

                    // Reaching PLAYING cancels the pending rebuild armed by
                    // playYouTubeVideo(true).
                    if (state == PlayerConstants.PlayerState.PLAYING && mYouTubeRetryRunnable != null) {
                        Logger.tag(TAG).debug("=== remove YouTubeRetryRunnable ===");
                        mRecyclerView.removeCallbacks(mYouTubeRetryRunnable);
                    }

                    // Progress is zeroed for fresh or finished states and saved on pause or
                    // buffering, under the current mVideoSourceId.
                    if (state == PlayerConstants.PlayerState.UNSTARTED ||
                        state == PlayerConstants.PlayerState.VIDEO_CUED ||
                        state == PlayerConstants.PlayerState.ENDED) {
                        mYouTubePlayerProgress = 0;
                    }

                    if (state == PlayerConstants.PlayerState.PAUSED ||
                        state == PlayerConstants.PlayerState.BUFFERING) {
                        Logger.tag(TAG).debug("YouTubePlayer state: " + state.name() + " saveVideoProgress=" + mYouTubePlayerProgress);
                        VideoProgressManager.getInstance().saveProgress(mVideoSourceId, mYouTubePlayerProgress);
                    }
                }

                @Override
                public void onCurrentSecond(YouTubePlayer youTubePlayer, float second) {
                    // Seconds are converted to milliseconds, so 12.5 s is stored as 12500.
                    mYouTubePlayerProgress = (int) (second * 1000);
                }

                @Override
                public void onError(YouTubePlayer youTubePlayer, PlayerConstants.PlayerError error) {
                    VideoProgressManager.getInstance().saveProgress(mVideoSourceId, mYouTubePlayerProgress);
                    AppUtils.setKeepScreenOn(requireActivity(), false);
                }
            };

            mYouTubePlayerView.addYouTubePlayerListener(mYouTubePlayerListener);
        }
    }

    private void playYouTubeVideo(boolean isExistOldPlayer) {
        Logger.tag(TAG).debug("playYouTubeVideo() %s", mVideoSourceId);

        if (!isEnableToPlay() || TextUtils.isEmpty(mVideoSourceId)) {
            return;
        }

        // A reused player that has not reached PLAYING within 10 seconds is released and rebuilt
        // through startPlayOnItemDefault(), unless stopYouTubePlayer() drops the retry first. A
        // fresh player from onReady() gets no retry.
        if (isExistOldPlayer) {
            mYouTubeRetryRunnable = () -> {
                Logger.tag(TAG).debug("YouTubeRetryRunnable: release & restart");
                releaseYouTubePlayer();
                startPlayOnItemDefault();
            };
            mRecyclerView.postDelayed(mYouTubeRetryRunnable, YOUTUBE_PLAYER_RETRY_DELAY);
        }

        // Saved progress is in milliseconds and cueVideo() takes seconds, so 12500 becomes 12.5.
        float savedProgress = VideoProgressManager.getInstance().getSavedProgress(mVideoSourceId);
        mYouTubePlayer.cueVideo(mVideoSourceId, savedProgress / 1000);
    }

    private void pauseYouTubePlayer() {
        Logger.tag(TAG).debug("pauseYouTubePlayer()");
        stopYouTubePlayer(false);
    }

    private void stopYouTubePlayer() {
        Logger.tag(TAG).debug("stopYouTubePlayer()");
        stopYouTubePlayer(true);
    }

    /**
     * Called with false it only pauses and sets the auto-pause flag so resumePlayer() restarts it;
     * with true it detaches the view and resets the play position. PAUSED and ENDED players are
     * never flagged, so a video the user paused stays paused on resume. In any other state
     * (buffering, cued, unstarted) the player is released outright. Either way a retry still
     * pending from playYouTubeVideo(true) is dropped, so it cannot restart another item later.
     */
    private void stopYouTubePlayer(boolean isStop) {
        Logger.tag(TAG).debug("stopYouTubePlayer(): " + isStop + (mYouTubePlayerTracker == null ? "" : " state: " + mYouTubePlayerTracker.getState()));
        mRecyclerView.removeCallbacks(mYouTubeRetryRunnable);

        // The tracker is read only inside this check, because it is assigned in onReady() together
        // with mYouTubePlayer.
        if (mYouTubePlayerView != null && mYouTubePlayer != null) {
            if (mYouTubePlayerTracker.getState() == PlayerConstants.PlayerState.PAUSED ||
                mYouTubePlayerTracker.getState() == PlayerConstants.PlayerState.ENDED) {
                Logger.tag(TAG).debug("stopYouTubePlayer() player state: %s", mYouTubePlayerTracker.getState());
                if (isStop) {
                    removeView(mYouTubePlayerView, true);
                }
            } else {
                if (mYouTubePlayerTracker.getState() == PlayerConstants.PlayerState.PLAYING) {
                    Logger.tag(TAG).debug("stopYouTubePlayer() player auto pause");
                    mYouTubePlayer.pause();
                    if (isStop) {
                        removeView(mYouTubePlayerView, true);
                    } else {
                        mIsAutoPauseYouTubePlayer = true;
                    }
                } else {
                    Logger.tag(TAG).debug("stopYouTubePlayer() player state: %s", mYouTubePlayerTracker.getState());
                    releaseYouTubePlayer();
                    if (!isStop) {
                        mIsAutoPauseYouTubePlayer = true;
                    }
                }
            }
        } else if (mYouTubePlayerView != null) {
            releaseYouTubePlayer();
            if (!isStop) {
                mIsAutoPauseYouTubePlayer = true;
            }
        }
    }

    private void releaseYouTubePlayer() {
        // The listener is removed before release() so no state callbacks reach this fragment.
        // removeView(..., true) then resets the buttons and the position, and nulling both fields
        // makes the next readyToPlayYouTubeVideo() build a new player.
        Logger.tag(TAG).debug("releaseYouTubePlayer()");
        if (mYouTubePlayerView != null) {
            mYouTubePlayerView.removeYouTubePlayerListener(mYouTubePlayerListener);
            mYouTubePlayerView.release();

            removeView(mYouTubePlayerView, true);
            AppUtils.setKeepScreenOn(requireActivity(), false);
            mYouTubePlayerView = null;
            mYouTubePlayer = null;
        }
    }

    /**
     * Attaches the player to the current card and starts it. If the card is not bound, the player
     * stays cued and detached.
     */
    private void addYouTubePlayerView() {
        Logger.tag(TAG).debug("addYouTubePlayerView(), position=%s", mCurrentPlayPosition);
        NewsHolder viewHolder = (NewsHolder) mRecyclerView.findViewHolderForLayoutPosition(mCurrentPlayPosition);
        if (viewHolder != null) {
            try {
                // ViewGroup.addView() throws if the view already has a parent; any failure here
                // releases the player.
                viewHolder.card.addView(mYouTubePlayerView);
                mYouTubePlayer.play();
            } catch (Exception e) {
                e.printStackTrace();

                Logger.tag(TAG).debug("addYouTubePlayerView() error, position=%s", mCurrentPlayPosition);
                releaseYouTubePlayer();
            }
        } else {
            Logger.tag(TAG).debug("addYouTubePlayerView() viewHolder=null, position=%s", mCurrentPlayPosition);
        }
    }

    private void addNativePlayerView() {
        Logger.tag(TAG).debug("addNativePlayerView(), position=%s", mCurrentPlayPosition);

        // Add to new position
        NewsHolder viewHolder = (NewsHolder) mRecyclerView.findViewHolderForLayoutPosition(mCurrentPlayPosition);
        if (viewHolder != null) {
            try {
                viewHolder.card.addView(mNativePlayer);
            } catch (Exception e) {
                e.printStackTrace();

                Logger.tag(TAG).debug("addNativePlayerView() error, position=%s", mCurrentPlayPosition);
                releaseNativePlayer();
            }
        } else {
            Logger.tag(TAG).debug("addNativePlayerView() viewHolder=null, position=%s", mCurrentPlayPosition);
        }
    }

    private void registerNetChangeReceiver() {
        // Connectivity broadcasts go to NetworkChangeReceiver, which reports back through this
        // fragment's NetworkListener methods.
        IntentFilter netChangeFilter = new IntentFilter();
        netChangeFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        mNetChangeReceiver = new NetworkChangeReceiver(this);
        requireActivity().registerReceiver(mNetChangeReceiver, netChangeFilter);
    }

    private void unregisterNetChangeReceiver() {
        requireActivity().unregisterReceiver(mNetChangeReceiver);
    }

    public boolean isVisibleToUser() {
        return mIsVisibleToUser;
    }

    /**
     * Playback is allowed only when the page is visible, not hidden and not paused.
     */
    public boolean isEnableToPlay() {
        return mIsVisibleToUser && !mIsHidden && !mIsPagePaused;
    }

    public void showMobileConnToast() {
        // The mobile-data tip shows once: after it appears the stored flag becomes TRUE and later
        // calls skip it.
        Context context = requireContext();
        int networkType = PlayerUtils.getNetworkType(context);
        if (networkType == PlayerUtils.NETWORK_MOBILE) {
            Boolean hasShow = PreferenceStore.getInstance(context).get("has_show_play_with_mobile_data_tip", Boolean.class);
            if (!Boolean.TRUE.equals(hasShow)) {
                Toast.makeText(context, R.string.play_with_mobile_data_tip, Toast.LENGTH_SHORT).show();
                PreferenceStore.getInstance(context).put("has_show_play_with_mobile_data_tip", Boolean.TRUE, false);
            }
        }
    }

    /**
     * Linear scan from startPosition to the end of the items; returns the first News position, or
     * -1 if none.
     */
    private int findFirstNewsPosition(int startPosition) {
        Logger.tag(TAG).debug("findFirstNewsPosition() startPosition: %s", startPosition);

        for (int i = startPosition; i < mVideoListAdapter.getItems().size(); i++) {
            if (mVideoListAdapter.getItem(i) instanceof News) {
                Logger.tag(TAG).debug("findFirstNewsPosition(): %s", i);
                return i;
            }
        }

        Logger.tag(TAG).debug("findFirstNewsPosition(): -1");
        return -1;
    }

    private void startPlayNext() {
        Logger.tag(TAG).debug("startPlayNext(): mCurrentPlayPosition=%s", mCurrentPlayPosition);

        // Auto-advance happens only in portrait.
        int configOrientation = getResources().getConfiguration().orientation;
        if (configOrientation != Configuration.ORIENTATION_PORTRAIT) {
            return;
        }

        // Example: current 3; if item 4 is News it plays next, otherwise the scan starts at 5.
        // Only a positive target plays, and a result of 0 or -1 stops playback.
        int targetPosition = mCurrentPlayPosition + 1;
        if (!(mVideoListAdapter.getItem(targetPosition) instanceof News)) {
            targetPosition = findFirstNewsPosition(targetPosition + 1);
        }

        Logger.debug("startPlayNext(): %s", targetPosition);
        if (targetPosition > 0) {
            locateItem(targetPosition);
            startPlayOnItem(targetPosition);
        } else {
            stopPlayer();
        }
    }

    /**
     * With an empty list no player is touched, but keep-screen-on is still cleared.
     */
    private void pausePlayer() {
        Logger.tag(TAG).debug("pausePlayer()");

        if (!mVideoListAdapter.getItems().isEmpty()) {
            pauseNativePlayer();
            pauseYouTubePlayer();
        }
        AppUtils.setKeepScreenOn(requireActivity(), false);
    }

    private void resumePlayer() {
        // isEnableToPlay() is checked only before posting. After the delay the native flag is
        // handled first, and each flag is cleared once used.
        Logger.tag(TAG).debug("resumePlayer(): isAutoPauseNativePlayer=" + mIsAutoPauseNativePlayer + ", isAutoPauseYouTubePlayer=" + mIsAutoPauseYouTubePlayer);
        if (mVideoListAdapter.getItems().isEmpty()) {
            return;
        }

        if (!isEnableToPlay()) {
            return;
        }

        mRecyclerView.postDelayed(() -> {
            if (mIsAutoPauseNativePlayer) {
                // A native player in a resumable state continues; in any other state a new item is
                // chosen.
                if (mNativePlayer != null &&
                    (mNativePlayer.getCurrentPlayState() == VideoView.STATE_PAUSED ||
                        mNativePlayer.getCurrentPlayState() == VideoView.STATE_BUFFERING ||
                        mNativePlayer.getCurrentPlayState() == VideoView.STATE_BUFFERED)) {
                    Logger.tag(TAG).debug("resume NativePlayer, state: %s", mNativePlayer.getCurrentPlayState());
                    mNativePlayer.resume();
                } else {
                    startPlayOnItemDefault();
                }
                mIsAutoPauseNativePlayer = false;
            } else if (mIsAutoPauseYouTubePlayer) {
                // Only a PAUSED YouTube player resumes in place; otherwise an item is chosen
                // again.
                if (mYouTubePlayerView != null &&
                    mYouTubePlayer != null &&
                    mYouTubePlayerTracker.getState() == PlayerConstants.PlayerState.PAUSED) {
                    Logger.tag(TAG).debug("resume YouTubePlayer");
                    mYouTubePlayer.play();
                } else {
                    startPlayOnItemDefault();
                }
                mIsAutoPauseYouTubePlayer = false;
            }
        }, FIRST_AUTO_PLAY_DELAY);
    }

    /**
     * The native player is released rather than paused, and YouTube goes through
     * stopYouTubePlayer(true).
     */
    private void stopPlayer() {
        Logger.tag(TAG).debug("stopPlayer()");
        releaseNativePlayer();
        stopYouTubePlayer();
    }

    private void releaseNativePlayer() {
        Logger.tag(TAG).debug("releaseNativePlayer()");
        // An IDLE player is left as is. Release detaches the view but keeps the object for reuse
        // by readyToPlayNativeVideo().
        if (mNativePlayer != null && mNativePlayer.getCurrentPlayState() != VideoView.STATE_IDLE) {
            mNativePlayer.release();
            removeView(mNativePlayer, true);

            AppUtils.setKeepScreenOn(requireActivity(), false);
        }
    }

    private void pauseNativePlayer() {
        Logger.tag(TAG).debug("pauseNativePlayer() %s", mNativePlayer == null ? "" : "state: " + mNativePlayer.getCurrentPlayState());
        if (mNativePlayer == null || mNativePlayer.getCurrentPlayState() == VideoView.STATE_IDLE) {
            return;
        }

        // Paused, errored, completed or aborted players are left alone with no flag, so a user
        // pause survives resume. Active players are paused and flagged, and any other state is
        // flagged and released.
        if (mNativePlayer.getCurrentPlayState() == VideoView.STATE_PAUSED ||
            mNativePlayer.getCurrentPlayState() == VideoView.STATE_ERROR ||
            mNativePlayer.getCurrentPlayState() == VideoView.STATE_PLAYBACK_COMPLETED ||
            mNativePlayer.getCurrentPlayState() == VideoView.STATE_START_ABORT) {
            Logger.tag(TAG).debug("NativePlayer state: %s", mNativePlayer.getCurrentPlayState());
        } else if (mNativePlayer.getCurrentPlayState() == VideoView.STATE_PLAYING ||
            mNativePlayer.getCurrentPlayState() == VideoView.STATE_BUFFERING ||
            mNativePlayer.getCurrentPlayState() == VideoView.STATE_BUFFERED) {
            mNativePlayer.pause();
            mIsAutoPauseNativePlayer = true;
            Logger.tag(TAG).debug("pauseNativePlayer() auto");
        } else {
            Logger.tag(TAG).debug("NativePlayer state: %s", mNativePlayer.getCurrentPlayState());
            mIsAutoPauseNativePlayer = true;
            releaseNativePlayer();
        }
    }

    private void removeView(View view, boolean isUpdateLastItem) {
        Logger.tag(TAG).debug("removeView(): isUpdateLastItem:%s", isUpdateLastItem);
        if (view == null) {
            return;
        }

        // The buttons are reset before the position is cleared, because
        // updateControlButtonStatus() uses mCurrentPlayPosition to find the card.
        if (isUpdateLastItem) {
            updateControlButtonStatus(false);
            mCurrentPlayPosition = -1;
        }

        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup viewParent = (ViewGroup) parent;
            viewParent.removeView(view);
        }
    }

    private void updateControlButtonStatus(boolean isShowLoading) {
        Logger.tag(TAG).debug("updateControlButtonStatus(): position:" + mCurrentPlayPosition + ", isShowLoading:" + isShowLoading);

        // true shows the loading progress and hides the download icon; false does the reverse.
        // Nothing happens when no item is current or its card is not bound.
        if (mCurrentPlayPosition >= 0) {
            NewsHolder viewHolder = (NewsHolder) mRecyclerView.findViewHolderForLayoutPosition(mCurrentPlayPosition);
            if (viewHolder != null) {
                viewHolder.downloadProgress.setVisibility(isShowLoading ? View.VISIBLE : View.GONE);
                viewHolder.downloadIcon.setVisibility(isShowLoading ? View.GONE : View.VISIBLE);
            }
        }
    }

}
