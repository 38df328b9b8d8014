/*
 * Shows one video news item. onCreate binds the views, reads the news id and ad flag from the
 * launching intent, and loads the item with optional ad placements. A successful response loads
 * ads from the "Content-Ad" header, fetches the first reviews and binds the title, date, writer,
 * counts and video. The video plays either in the native VideoPlayer, when the video info is
 * authorized, or in an embedded YouTube player, which resumes from a saved position. Favorite,
 * praise and follow change local state and the UI before their requests finish. Orientation stays
 * portrait until, for the native player only, a delayed listener sees the device turn more than 45
 * degrees and hands orientation to the sensor.
 */
package com.solnevel.android.news.activity;

import newsutil.NewsUtils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.ad.SolnevelAdView;
import com.solnevel.android.ad.AdConfigParser;
import com.solnevel.android.ad.AdManager;
import com.solnevel.android.ad.AdRequestBuilder;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.core.feedback.activity.ActivityFeedback;
import com.solnevel.android.core.share.ShareOption;
import com.solnevel.android.media.video.VideoPlayer;
import com.solnevel.android.news.view.NewsReadingTimeView;
import com.solnevel.android.restfulapi.ad.model.AdConfig;
import com.solnevel.android.restfulapi.common.model.LikeRequest;
import com.solnevel.android.restfulapi.common.model.LoginEvent;
import com.solnevel.android.restfulapi.group.model.BusinessCard;
import com.solnevel.android.restfulapi.news.api.NewsApiRx;
import com.solnevel.android.restfulapi.news.model.GoalReward;
import com.solnevel.android.restfulapi.news.model.News;
import com.solnevel.android.restfulapi.news.model.NewsFavorite;
import com.solnevel.android.restfulapi.news.model.Writer;
import com.solnevel.android.restfulapi.review.api.ReviewApi;
import com.solnevel.android.restfulapi.review.model.CompositeReviews;
import com.solnevel.android.restfulapi.review.model.Review;
import com.solnevel.android.review.adapter.ReviewAdapter;
import com.solnevel.android.review.event.ReviewEvent;
import com.solnevel.android.review.ui.ActivityReviews;
import com.solnevel.android.review.view.CommentFrameView;
import com.solnevel.android.uikit.ActionTagView;
import com.solnevel.android.uikit.DimensionUtil;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.android.uikit.toolbar.BaseToolbar;
import com.solnevel.android.uikit.toolbar.ToolbarButton;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import account.AccountManager;
import analytics.Analytics;
import apiclient.ServiceFactory;
import imageloader.ImageLoader;
import mainscheduler.MainThreadScheduler;
import navigation.PostNavigator;
import newsres.R;
import okhttp3.Headers;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import playback.PlaybackPrefs;
import playback.VideoPlayerListener;
import reactive.CompletableJob;
import retrofit2.Response;
import reviewaction.ReviewActions;
import reviewcallback.ReviewRequestCallback;
import reward.RewardUtils;
import schedulers.IoScheduler;
import screen.ScreenUtil;
import session.UserSession;
import transform.CenterCropTransformation;
import transform.CircleTransformation;
import transition.FadeTransformation;
import youtubecontrols.YouTubeControls;
import youtubelistener.YouTubePlayerListener;
import youtubeplayer.YouTubePlayer;

public class ActivityVideoNewsDetailsNoPopular extends BaseShareActivity {

    /**
     * Static and shared by every instance; it is only used from bindNews, with a fixed US locale,
     * so the day/month/year text does not depend on the device locale.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
    /**
     * Last known YouTube position in milliseconds; onCurrentSecond updates it, a pause saves it
     * per video id, and the end of the video resets it to 0.
     */
    private int playbackPositionMs;
    /**
     * Stays false until the first onResume finishes, so the login check in onResume skips the
     * first resume after onCreate.
     */
    private boolean resumed;
    private News news;
    private Writer writer;
    /**
     * Taken from the intent and 0 when absent; it is also the review subject id and the filter for
     * incoming ReviewEvents.
     */
    private int newsId;
    private boolean disableAd;
    /**
     * Set by initVideo; only when true do setupOrientation and scheduleOrientationCheck arm the
     * orientation listener.
     */
    private boolean useNativePlayer;
    private OrientationEventListener orientationListener;
    /**
     * Reference angle in degrees for the orientation listener; -2 is distinct from the -1 that
     * OrientationEventListener reports for an unknown angle.
     */
    private int initialOrientation;
    /**
     * Login state captured in onCreate and compared in onResume to detect a login that happened
     * while this screen was in the background.
     */
    private boolean loggedIn;
    private int commentCount;
    /**
     * Fresh id per login request from onLoginRequired; onLoginEvent only reacts to an event
     * carrying this id.
     */
    private int loginRequestId;
    /**
     * Guards NewsUtils.notifyNewsShown so it runs at most once per activity.
     */
    private boolean adRequested;
    private MultiStateView stateView;
    private NestedScrollView scrollView;
    private BaseToolbar toolbar;
    private ToolbarButton shareButton;
    private VideoPlayer videoPlayer;
    private YouTubePlayerView youTubePlayerView;
    private TextView titleView;
    private TextView dateView;
    private TextView viewCountView;
    private RelativeLayout writerLayout;
    private ImageView writerAvatarView;
    private TextView writerNameView;
    private ActionTagView actionTagView;
    private CommentFrameView commentFrameView;
    private TextView reviewsHeaderView;
    private TextView noReviewsView;
    private RecyclerView reviewRecyclerView;
    private SolnevelAdView contentAdView;
    private SolnevelAdView bottomAdView;
    private NewsReadingTimeView readingTimeView;
    /**
     * Once true, updateReadingTime returns early; onConfigurationChanged also uses it to restore
     * the view in portrait.
     */
    private boolean readingTimeShown;
    private ErrorView loadErrorView;
    private ErrorView notFoundView;
    private ReviewAdapter reviewAdapter;
    private YouTubePlayer youTubePlayer;

    /**
     * Called from bindNews. The reading-time view is shown once, for a logged-in user and a
     * positive reading time, and hidden otherwise. The shown-notification is handled separately
     * and fires once for a logged-in user with loaded news.
     */
    private void updateReadingTime() {
        if (readingTimeShown) {
            return;
        }
        if (UserSession.get().isLoggedIn() && news != null && news.getReadingTime() > 0) {
            readingTimeShown = true;
            readingTimeView.setVisibility(View.VISIBLE);
            readingTimeView.setReadingTime(news.getId(), news.getReadingTime(), true);
        } else {
            readingTimeView.setVisibility(View.GONE);
        }
        if (!adRequested && UserSession.get().isLoggedIn() && news != null) {
            NewsUtils.notifyNewsShown();
            adRequested = true;
        }
    }

    /**
     * The extra keys must match the ones read in readIntentExtras; an id of 0 or less leads to the
     * error view there.
     */
    public static void start(Context context, int newsId, boolean disableAd) {
        Intent intent = new Intent(context, ActivityVideoNewsDetailsNoPopular.class);
        intent.putExtra("INTENT_KEY_NEWS_ID", newsId);
        intent.putExtra("INTENT_KEY_NEWS_DISABLE_AD", disableAd);
        context.startActivity(intent);
    }

    @Override
    protected List<ShareOption.Action> getShareActions() {
        // The actions keep a fixed order: notification, then manage (only for managers), report
        // and homepage.
        List<ShareOption.Action> actions = new ArrayList<>();
        actions.add(ShareOption.Action.NOTIFICATION);

        // Login is checked first, so getCurrentUser is only consulted for a logged-in session.
        if (UserSession.get().isLoggedIn() && AccountManager.get().getCurrentUser().isManager()) {
            actions.add(ShareOption.Action.MANAGE);
        }

        actions.add(ShareOption.Action.REPORT);
        actions.add(ShareOption.Action.HOMEPAGE);

        return actions;
    }

    @Override
    protected News getShareNews() {
        // Null until bindNews runs, so share actions before the load see no news.
        return news;
    }

    @Override
    protected BusinessCard getShareBusinessCard() {
        return NewsUtils.toBusinessCard(getShareNews());
    }

    @Override
    protected void onLoginRequired() {
        // A logged-in user with a known news id goes to the feedback screen. Otherwise login opens
        // with request code 901 and a new unique id; the matching LoginEvent calls this method
        // again, which then opens feedback if login succeeded.
        if (UserSession.get().isLoggedIn() && newsId > 0) {
            ActivityFeedback.start(this, "news", newsId);
        } else {
            int requestCode = 901;
            loginRequestId = BaseActivity.getUniqueId();
            PostNavigator.startLoginForResult(this, requestCode, loginRequestId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 11 is the one openAuthorProfile uses. A returned writer replaces the
        // current one and is rebound; every other result goes to the superclass.
        if (resultCode == RESULT_OK && requestCode == 11) {
            if (data != null && data.hasExtra("INTENT_KEY_WRITER")) {
                writer = (Writer)data.getSerializableExtra("INTENT_KEY_WRITER");
                bindWriter();
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back is handled in layers. A fullscreen YouTube player only leaves fullscreen. The
        // native player is covered by the comment below. Otherwise pending handler callbacks are
        // dropped before the screen closes.
        if (youTubePlayerView.getVisibility() == View.VISIBLE && youTubePlayerView.isFullScreen()) {
            youTubePlayerView.exitFullScreen();
        } else if (videoPlayer.getVisibility() == View.VISIBLE) {
            Log.i("video_player", "onBackPressed(), " + (videoPlayer.isFullscreen() ? "Portrait" : "Landscape"));
            // While the native player is visible and fullscreen, back only leaves fullscreen,
            // forces portrait and does not leave the screen.
            if (videoPlayer.isFullscreen()) {
                videoPlayer.exitFullscreen();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                // Drops a pending enableOrientationListener so it cannot run while the screen is
                // closing.
                handler.removeCallbacksAndMessages(null);
                super.onBackPressed();
            }
        } else {
            handler.removeCallbacksAndMessages(null);
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the native player gets the new configuration; the YouTube view manages its own
        // fullscreen.
        if (videoPlayer.getVisibility() == View.VISIBLE) {
            videoPlayer.onConfigurationChanged(newConfig);
        }

        //在竖屏时显示被隐藏的控件
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            toolbar.setVisibility(View.VISIBLE);
            commentFrameView.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.VISIBLE);
            readingTimeView.setVisibility(readingTimeShown ? View.VISIBLE : View.GONE);
            Log.i("video_player", "onConfigurationChanged(), Portrait");
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            toolbar.setVisibility(View.GONE);
            commentFrameView.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
            readingTimeView.setVisibility(View.GONE);
            Log.i("video_player", "onConfigurationChanged(), Landscape");
        }
        // The listener disabled itself after its last switch, so each configuration change re-arms
        // it after a delay; this does nothing for the YouTube player.
        scheduleOrientationCheck();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 禁止横屏

        Analytics.track("view_news");
        // If inflating or binding any view throws, the activity finishes at once, because
        // everything after this point depends on these views.
        try {
            setContentView(R.layout.activity_video_news_details);

            stateView = (MultiStateView)findViewById(R.id.state);
            scrollView = (NestedScrollView)findViewById(R.id.scroller);
            toolbar = (BaseToolbar)findViewById(R.id.toolbar);
            shareButton = (ToolbarButton)findViewById(R.id.share);
            videoPlayer = (VideoPlayer)findViewById(R.id.player);
            youTubePlayerView = (YouTubePlayerView)findViewById(R.id.you_tube_player);
            titleView = (TextView)findViewById(R.id.title);
            dateView = (TextView)findViewById(R.id.date);
            viewCountView = (TextView)findViewById(R.id.view_count);
            writerLayout = (RelativeLayout)findViewById(R.id.layout_writer);
            writerAvatarView = (ImageView)findViewById(R.id.icon);
            writerNameView = (TextView)findViewById(R.id.name);
            actionTagView = (ActionTagView)findViewById(R.id.tag_view);
            commentFrameView = (CommentFrameView)findViewById(R.id.comment_frame_view);
            reviewsHeaderView = (TextView)findViewById(R.id.reviews_header);
            noReviewsView = (TextView)findViewById(R.id.no_comments);
            reviewRecyclerView = (RecyclerView)findViewById(R.id.review_list);
            contentAdView = (SolnevelAdView)findViewById(R.id.ad_content);
            bottomAdView = (SolnevelAdView)findViewById(R.id.ad_bottom);
            readingTimeView = (NewsReadingTimeView)findViewById(R.id.reading_time_view);

        } catch (Exception e) {
            finish();
            return;
        }

        // Snapshot that onResume compares against to notice a later login.
        loggedIn = UserSession.get().isLoggedIn();

        // initViews must run first: readIntentExtras can call showError synchronously, which needs
        // loadErrorView, and the load callbacks use the review adapter.
        initViews();
        readIntentExtras();

        // 通过event bus捕获Review的post事件
        EventBus.getDefault().register(this);
    }

    private void initViews() {
        // initErrorViews creates the error views used by showError and showNotFound, and
        // setupReviews creates the adapter that loadReviews fills.
        setupShareButton();
        initErrorViews();
        bindWriterClick();
        setupVideoPlayer();
        bindCommentFrame();
        setupReviews();
    }

    private void bindCommentFrame() {
        // Routes the bottom frame buttons to the favorite, comment, praise, share and reviews
        // handlers.
        commentFrameView.setOnFrameClickedListener(new CommentFrameView.OnFrameClickedListener() {
            @Override
            public void onFavoriteClicked() {
                toggleFavorite();
            }

            @Override
            public void onCommentClicked() {
                postComment();
            }

            @Override
            public void onPraiseClicked() {
                togglePraise();
            }

            @Override
            public void onShareClicked() {
                showShareDialog();
            }

            @Override
            public void onReviewsClicked() {
                onReviewsButtonClick();
            }
        });
    }
    private void initErrorViews() {
        // Only the load-error view can retry, which reloads with a progress dialog; the not-found
        // view has no retry.
        loadErrorView = new ErrorView(this);
        loadErrorView.setOnRetryListener(() -> onRetry());

        notFoundView = new ErrorView(this);
        notFoundView.setImage(R.drawable.ic_something_wrong_error).setMessage(R.string.warning_no_result);

        // The screen starts in the content state, which later calls may replace with an error or
        // not-found state.
        showContent();
    }

    private void setupVideoPlayer() {
        // The native player's playing state controls keep-screen-on; onReady does nothing.
        videoPlayer.setVideoPlayerListener(new VideoPlayerListener() {
            @Override
            public void onReady() {

            }

            @Override
            public void onPlayingChanged(boolean playing) {
                ScreenUtil.setKeepScreenOn(ActivityVideoNewsDetailsNoPopular.this, playing);
            }

            @Override
            public void onVideoStarted() {
                ScreenUtil.setKeepScreenOn(ActivityVideoNewsDetailsNoPopular.this, true);
            }

            @Override
            public void onVideoStopped() {
                ScreenUtil.setKeepScreenOn(ActivityVideoNewsDetailsNoPopular.this, false);
            }
        });
    }

    private void setupOrientation() {
        if (useNativePlayer) {
            // Measures the turn from the reference angle along the shorter way around the circle.
            // Example: reference 10 and current 350 give 340, folded to 20, so nothing happens.
            // Current 70 gives 60, which is above 45, so orientation is handed to the sensor and
            // the listener disables itself until it is re-armed.
            orientationListener = new OrientationEventListener(this) {
                @Override
                public void onOrientationChanged(int currentAngle) {
                    // -2 marks that no reference angle has been captured yet
                    if (initialOrientation == -2) {
                        initialOrientation = currentAngle;
                    }
                    int deltaAngle = Math.abs(initialOrientation - currentAngle);
                    if (deltaAngle > 180) {
                        deltaAngle = 360 - deltaAngle;
                    }
                    if (deltaAngle > 45) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        disable();
                    }
                }
            };
            // The listener is created here but only enabled after the delay in
            // scheduleOrientationCheck.
            scheduleOrientationCheck();
        } else {
            // The YouTube path stays locked to portrait.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private void setupReviews() {
        // The header click leads through onMoreReviewsClick to the full reviews screen.
        reviewsHeaderView.setOnClickListener(v -> onReviewsClick(v));

        reviewAdapter = new ReviewAdapter(this);
        // Nested scrolling is off, so the list scrolls with the outer NestedScrollView instead of
        // on its own.
        reviewRecyclerView.setNestedScrollingEnabled(false);
        reviewRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        reviewRecyclerView.setAdapter(reviewAdapter);

        reviewAdapter.setActionListener(new ReviewAdapter.ActionListener() {
            @Override
            public void onReplyClick(Review review) {
                if (review == null) return;
                // The tag passed here is the same one ReviewActions.clear uses in onDestroy.
                ReviewActions.writeReview(ActivityVideoNewsDetailsNoPopular.this, 2,
                    newsId, review, null, "ActivityVideoNewsDetailsNoPopular", new ReviewRequestCallback() {
                        @Override
                        public void onStart(String message) {
                            showLoadingDialog();
                        }

                        @Override
                        public void onError(Throwable cause) {
                            hideLoadingDialog();
                        }

                        @Override
                        public void onSuccess(Review newReview) {
                            hideLoadingDialog();
                            // A positive replyToId nests the reply under that reply. Otherwise it
                            // is attached under the replied review.
                            if (newReview.getReplyToId() > 0) {
                                reviewAdapter.addSubReply(newReview, newReview.getReplyToId());
                            } else {
                                reviewAdapter.addReply(newReview, review.getId());
                            }
                            // The local count rises only after the reply succeeds; the frame shows
                            // commentCount rather than the server value.
                            commentCount += 1;
                            commentFrameView.setCommentCount(commentCount);
                        }
                    }
                );
            }

            @Override
            public void onLikeClick(Review review) {
                // The like request is disposed in onStop and its errors are ignored; on success
                // the response headers may carry a reward.
                disposeOnStop(ServiceFactory.create(ReviewApi.class)
                    .postLikeReview(review.getId(), new LikeRequest(Boolean.valueOf(review.isLiked())))
                    .subscribeOn(IoScheduler.get())
                    .observeOn(MainThreadScheduler.get())
                    .subscribe(result -> reportGoalReward(result)
                        , cause -> {})
                    );
            }

            private void reportGoalReward(Response<?> response) throws Exception {
                // Reads the "X-Goal-Reward" header and shows whatever RewardUtils parses from it.
                GoalReward reward = RewardUtils.parse(response.headers().get("X-Goal-Reward"));
                RewardUtils.showReward(ActivityVideoNewsDetailsNoPopular.this, reward);
            }
        });
    }

    /**
     * The first call registers a listener and waits for onReady, which stores the player and then
     * plays. Later calls play at once. Nothing happens while the activity is finishing.
     */
    private void playYouTube(final String videoId) {
        if (isFinishing()) return;

        if (youTubePlayer == null) {
            youTubePlayerView.addYouTubePlayerListener(new YouTubePlayerListener() {
                @Override
                public void onReady(YouTubePlayer youTubePlayer) {
                    YouTubeControls controls = new YouTubeControls(ActivityVideoNewsDetailsNoPopular.this, youTubePlayer, youTubePlayerView);
                    youTubePlayer.addListener(controls);
                    youTubePlayerView.addFullScreenListener(controls);

                    ActivityVideoNewsDetailsNoPopular.this.youTubePlayer = youTubePlayer;
                    playYouTubeVideo(videoId);
                }

                @Override
                public void onCurrentSecond(YouTubePlayer youTubePlayer, float second) {
                    // The player reports seconds as a float; for example 12.5 becomes 12500 ms.
                    playbackPositionMs = (int)(second * 1000.0F);
                }

                @Override
                public void onStateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlayerState state) {
                    // Playing or buffering keeps the screen on. A pause saves the position so
                    // playYouTubeVideo can resume there. The end clears the saved position, so the
                    // next play starts from 0.
                    if (state == PlayerConstants.PlayerState.PLAYING || state == PlayerConstants.PlayerState.BUFFERING) {
                        ScreenUtil.setKeepScreenOn(ActivityVideoNewsDetailsNoPopular.this, true);
                    } else if (state == PlayerConstants.PlayerState.PAUSED) {
                        PlaybackPrefs.savePosition(ActivityVideoNewsDetailsNoPopular.this, videoId, playbackPositionMs);
                        ScreenUtil.setKeepScreenOn(ActivityVideoNewsDetailsNoPopular.this, false);
                    } else if (state == PlayerConstants.PlayerState.ENDED) {
                        playbackPositionMs = 0;
                        PlaybackPrefs.clearPosition(ActivityVideoNewsDetailsNoPopular.this, videoId);
                        ScreenUtil.setKeepScreenOn(ActivityVideoNewsDetailsNoPopular.this, false);
                    }
                }
            });
        } else {
            playYouTubeVideo(videoId);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the event bus that onCreate joined, so events no longer reach a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        if (youTubePlayer != null) {
            Log.i("video_player", "YouTubePlayer release()");
            // The view is released only if the player reached onReady.
            youTubePlayerView.release();
        }
        ReviewActions.clear("ActivityVideoNewsDetailsNoPopular");
        // Removes a pending orientation check, then disables the listener if one was created.
        handler.removeCallbacksAndMessages(null);
        if (orientationListener != null) {
            orientationListener.disable();
        }
        super.onDestroy();
    }

    /**
     * A logged-out user is sent to login. Otherwise the tag shows state 2 while the request runs,
     * the request depends on the current follow flag, success flips the flag, and an error
     * restores the previous state.
     */
    private void followWriter() {
        // 未登录
        if (!UserSession.get().isLoggedIn()) {
            PostNavigator.openLogin(this);
            return;
        }

        actionTagView.setState(2);
        CompletableJob completable = writer.isFollowing()
            ? ServiceFactory.create(NewsApiRx.class).unFollowWriter(writer.getId().intValue())
            : ServiceFactory.create(NewsApiRx.class).followWriter(writer.getId().intValue());
        disposeOnDestroy(completable
            .subscribeOn(IoScheduler.get())
            .observeOn(MainThreadScheduler.get())
            .subscribe(() -> toggleFollow(), e -> onFollowError(e)));
    }

    /**
     * Resetting the reference makes the next reported angle the new baseline for the 45-degree
     * check.
     */
    private void enableOrientationListener() {
        initialOrientation = -2;
        orientationListener.enable();
    }

    private void onWriterClick(View view) {
        onAuthorClick();
    }

    /**
     * Switches back to the content state before reloading, so the retry view is not left on
     * screen.
     */
    private void onRetry() {
        showContent();
        loadNews(true, newsId);
    }

    private void onReviewsClick(View view) {
        onMoreReviewsClick();
    }

    private void onAuthorClick() {
        openAuthorProfile();
    }

    private void onReviewsButtonClick() {
        openReviews();
    }

    private void openAuthorProfile() {
        if (writer != null) {
            // Request code 11 brings an updated writer back through onActivityResult.
            ActivityAuthorProfile.start(this, writer.getId(), 11);
        }
    }

    private void openReviews() {
        if (news != null) {
            // Does nothing before the news has loaded.
            ActivityReviews.start(this, 2, 2, news.getId());
        }
    }

    /**
     * On success a toast is shown, the first page of reviews is reloaded instead of inserting the
     * new comment, and the local count rises by one.
     */
    private void postComment() {
        ReviewActions.postComment(
            this,
            2,
            newsId,
            "ActivityVideoNewsDetailsNoPopular",
            null,
            new ReviewRequestCallback() {
                @Override
                public void onStart(String message) {
                    showLoadingDialog();
                }

                @Override
                public void onError(Throwable cause) {
                    hideLoadingDialog();
                }

                @Override
                public void onSuccess(Review newReview) {
                    hideLoadingDialog();
                    Toast.makeText(ActivityVideoNewsDetailsNoPopular.this, R.string.comment_posted,
                        Toast.LENGTH_SHORT).show();
                    loadReviews(newsId);
                    commentCount += 1;
                    commentFrameView.setCommentCount(commentCount);
                }
        });
    }

    /**
     * Works optimistically. A null favorite flag counts as false and is flipped, the button
     * updates, and then the add or delete request matching the new state is sent; the subscriber
     * ignores both success and error.
     */
    private void toggleFavorite() {
        if (news == null) {
            return;
        }

        if (!UserSession.get().isLoggedIn()) {
            PostNavigator.openLogin(this);
            return;
        }

        news.setFavorited(!Boolean.TRUE.equals(news.isFavorited()));
        commentFrameView.setFavoriteButtonSelected(news.isFavorited());

        CompletableJob completable;
        if (Boolean.TRUE.equals(news.isFavorited())) {
            completable = ServiceFactory.create(NewsApiRx.class).favoriteNews(new NewsFavorite(newsId));
        } else {
            completable = ServiceFactory.create(NewsApiRx.class).deleteFavoriteNews(new NewsFavorite(newsId));
        }

        disposeOnDestroy(completable
                .subscribeOn(IoScheduler.get())
                .observeOn(MainThreadScheduler.get())
                .subscribe(() -> {}, e -> {}));
    }

    /**
     * Works optimistically like toggleFavorite: the praised flag is flipped (null counts as
     * false), the count is adjusted and the request is sent without handling its outcome.
     */
    private void togglePraise() {
        if (news == null) {
            return;
        }

        if (!UserSession.get().isLoggedIn()) {
            PostNavigator.openLogin(this);
            return;
        }

        news.setPraised(!Boolean.TRUE.equals(news.isPraised()));
        commentFrameView.setPraiseButtonSelected(news.isPraised());

        // Example: count 4 and not praised; the flip makes it praised, the delta is +1 and the
        // count becomes 5. A null count counts as 0, and un-praising from 0 would give -1, which
        // the check below skips.
        int delta = !news.isPraised().booleanValue() ? -1 : 1;
        int count = (news.getPraiseCount() != null ? news.getPraiseCount().intValue() : 0) + delta;
        if (count >= 0) {
            news.setPraiseCount(count);
            commentFrameView.setPraiseCount(count);
        }

        disposeOnDestroy(ServiceFactory.create(NewsApiRx.class).postPraiseNews(news.getId(), new LikeRequest(news.isPraised()))
                .subscribeOn(IoScheduler.get())
                .observeOn(MainThreadScheduler.get())
                .subscribe(() -> {
                }, e -> {
                }));
    }

    private void onMoreReviewsClick() {
        onReviewsButtonClick();
    }

    /**
     * A missing intent or extra leaves newsId at 0, which shows the load-error view instead of
     * requesting news.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            newsId = intent.getIntExtra("INTENT_KEY_NEWS_ID", 0);
            disableAd = intent.getBooleanExtra("INTENT_KEY_NEWS_DISABLE_AD", false);
        }

        if (newsId > 0) {
            loadNews(true, newsId);
        } else {
            showError();
        }
    }

    /**
     * Does nothing unless the YouTube view is visible and the id is non-empty. The saved position
     * is in milliseconds and cueVideo takes seconds, so 12500 becomes 12.5; play starts playback
     * after the cue.
     */
    private void playYouTubeVideo(String videoSourceId) {
        if (youTubePlayerView.getVisibility() != View.VISIBLE) return;

        if (!TextUtils.isEmpty(videoSourceId)) {
            float savedMs = PlaybackPrefs.getPosition(this, videoSourceId, 0);
            youTubePlayer.cueVideo(videoSourceId, savedMs / 1000.0F);
            youTubePlayer.play();
        }
    }

    /**
     * Re-fetches the writer after a login; the request is disposed in onStop and errors leave the
     * current writer unchanged.
     */
    private void loadWriter(int writerId) {
        disposeOnStop(ServiceFactory.create(NewsApiRx.class).getWriter(writerId)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainThreadScheduler.get())
                .subscribe(writer -> onWriterLoaded(writer),
                    e -> onWriterError(e)));
    }

    private void onWriterLoaded(Writer writer) throws Exception {
        this.writer = writer;
        bindWriter();
    }

    private void onWriterError(Throwable cause) throws Exception {
    }

    /**
     * When ads are allowed, two "news" placements, "7" and "4", are requested; onNewsResponse
     * later maps them to the content and bottom ad views. With ads disabled the ad request is
     * null. The request is disposed in onDestroy.
     */
    private void loadNews(boolean showProgress, final int newsId) {
        if (showProgress) {
            showLoadingDialog();
        }

        AdRequestBuilder builder = null;
        if (!disableAd) {
            builder = new AdRequestBuilder();
            builder.addPlacement("news", "7");
            builder.addPlacement("news", "4");
            builder.setContext(this);
        }

        String adRequest = builder == null ? null : builder.build();
        disposeOnDestroy(ServiceFactory.create(NewsApiRx.class).getNews(adRequest, newsId, true)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainThreadScheduler.get())
                .subscribe(response -> onNewsResponse(newsId, response),
                    e -> onNewsError(e)));
    }

    /**
     * A 404 shows the not-found view, any other success shows and binds the content, and any other
     * status shows the load-error view.
     */
    private void onNewsResponse(int newsId, Response<News> response) throws Exception {
        hideLoadingDialog();

        if (response.code() == 404) {
            showNotFound();
        } else if (response.isSuccessful()) {
            showContent();

            if (disableAd) {
                // With ads disabled both ad views are destroyed instead of left empty.
                NewsUtils.destroyAd(contentAdView);
                NewsUtils.destroyAd(bottomAdView);
            } else {
                Headers headers = response.headers();
                if (headers != null) {
                    String json = headers.get("Content-Ad");
                    if (!TextUtils.isEmpty(json)) {
                        // A missing header, an empty header or an unparsable config leaves both ad
                        // views unloaded.
                        List<AdConfig> adConfigs = AdConfigParser.parse(json);
                        if (adConfigs != null) {
                            contentAdView.loadAd(
                                AdManager.selectAdConfig(adConfigs, "news", "7"));
                            bottomAdView.loadAd(
                                AdManager.selectAdConfig(adConfigs, "news", "4"));
                        }
                    }
                }
            }

            loadReviews(newsId);
            // The body is passed on without a null check; bindNews reads it at once.
            bindNews(response.body());
        } else {
            showError();
        }
    }

    private void onNewsError(Throwable cause) throws Exception {
        hideLoadingDialog();
        showError();
    }

    /**
     * Asks for the first reviews of this news item together with the ad unit for the "review" slot
     * "1"; the request is disposed in onDestroy.
     */
    private void loadReviews(final int newsId) {
        final String adUnitId = AdManager.getAdUnitId(this, "review", "1");

        disposeOnDestroy(ServiceFactory.create(ReviewApi.class)
                .getCompositeReviews(adUnitId, 2, 2,
                        newsId, 0, 5)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainThreadScheduler.get())
                .subscribe(response -> onReviewsResponse(response),
                    e -> onReviewsError(e)));
    }

    /**
     * The review ad config comes from the "Content-Ad" header when present. An empty or missing
     * list shows the no-reviews text. Otherwise the "more reviews" header is shown only when
     * commentCount is above 5: for example, 8 comments show it and 3 hide it.
     */
    private void onReviewsResponse(Response<CompositeReviews> response) throws Exception {
        List<Review> reviews = null;
        AdConfig adConfig = null;

        Headers headers = response.headers();
        if (headers != null) {
            String json = response.headers().get("Content-Ad");
            if (!TextUtils.isEmpty(json)) {
                List<AdConfig> adConfigs = AdConfigParser.parse(json);
                if (adConfigs != null) {
                    adConfig = AdManager.findAdConfig(adConfigs, "review", "1");
                }
            }
        }

        CompositeReviews result = response.body();
        if (result != null) {
            reviews = result.getReviews();
        }

        if (reviews == null || reviews.size() == 0) {
            reviewsHeaderView.setVisibility(View.GONE);
            noReviewsView.setVisibility(View.VISIBLE);
        } else {
            if (commentCount <= 5) {
                reviewsHeaderView.setVisibility(View.GONE);
                noReviewsView.setVisibility(View.GONE);
            } else {
                reviewsHeaderView.setVisibility(View.VISIBLE);
                noReviewsView.setVisibility(View.GONE);
            }

            // setReviews receives the converted items together with the review ad config.
            reviewAdapter.setReviews(ReviewActions.toReviewItems(reviews), adConfig, true);
        }
    }

    /**
     * A failed review load looks the same to the user as a news item without reviews.
     */
    private void onReviewsError(Throwable cause) throws Exception {
        reviewsHeaderView.setVisibility(View.GONE);
        noReviewsView.setVisibility(View.VISIBLE);
    }

    /**
     * Order matters: news and commentCount are set first, because later steps and the like and
     * comment handlers read them. The video is set up before the text, and the reading time last,
     * once news is available.
     */
    private void bindNews(News news) {
        this.news = news;
        this.commentCount = news.getCommentCount() != null ? this.news.getCommentCount().intValue() : 0;

        scrollView.setVisibility(View.VISIBLE);

        writer = this.news.getWriter();
        initVideo();

        titleView.setText(this.news.getTitle());
        if (this.news.getDate() != null) {
            // The date is taken as epoch milliseconds and formatted with the shared day/month/year
            // formatter.
            dateView.setText(dateFormat.format(new Date(this.news.getDate().longValue())));
        }

        bindWriter();

        bindPraiseAndComment();
        // getViewCount is unboxed directly, so the loaded news is expected to carry a view count.
        viewCountView.setText(ScreenUtil.formatCount(this.news.getViewCount().intValue()));

        updateReadingTime();
    }

    /**
     * Only video type 2 with video info sets up a player. Authorized info uses the native player;
     * otherwise the YouTube source id is used, and an empty id returns early, leaving no player
     * and the portrait lock.
     */
    private void initVideo() {
        News.VideoInfo videoInfo = news.getVideoInfo();
        Integer videoType = news.getVideoType();
        if (videoInfo != null && videoType != null && videoType.intValue() == 2) {
            String imageUrl = NewsUtils.getThumbnailUrl(this, news.getImageUrl());

            if (Boolean.TRUE.equals(videoInfo.isAuthorized())) {
                Log.i("video_player", "authorized, initialize native VideoPlayer");
                useNativePlayer = true;
                videoPlayer.setVisibility(View.VISIBLE);
                videoPlayer.setVideoInfo(videoInfo);
                videoPlayer.setThumbImageUrl(imageUrl);
            } else {
                Log.i("video_player", "unauthorized, initialize YouTubePlayer");
                String videoSourceId = news.getVideoSourceId();
                if (TextUtils.isEmpty(videoSourceId)) {
                    Log.i("video_player", "videoSourceId is empty");
                    return;
                }
                useNativePlayer = false;
                youTubePlayerView.setVisibility(View.VISIBLE);
                playYouTube(videoSourceId);
            }
            // Runs after the player choice, because setupOrientation reads useNativePlayer.
            setupOrientation();
        }
    }

    private void onShareClick(View view) {
        showShareDialog();
    }

    private void onFollowError(Throwable cause) throws Exception {
        // Restores the tag to the state matching the unchanged follow flag.
        actionTagView.setState(writer.isFollowing() ? 3 : 1);
    }

    private void toggleFollow() throws Exception {
        // The flag flips only after the server accepts the follow or unfollow.
        writer.setFollowing(!writer.isFollowing());
        actionTagView.setState(writer.isFollowing() ? 3 : 1);
    }

    private void bindPraiseAndComment() {
        // Counts start from the loaded news; later comment changes go through commentCount
        // instead.
        commentFrameView.setPraiseCount(news.getPraiseCount());
        commentFrameView.setPraiseButtonSelected(Boolean.TRUE.equals(news.isPraised()));
        commentFrameView.setCommentCount(news.getCommentCount());
        commentFrameView.setVisibility(View.VISIBLE);
        commentFrameView.setFavoriteButtonSelected(Boolean.TRUE.equals(news.isFavorited()));
    }

    private void setupShareButton() {
        // Tints the share icon white.
        shareButton.setTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white)));
        shareButton.setOnClickListener(v -> onShareClick(v));
    }

    /**
     * Without a writer the whole writer row is hidden. Otherwise it binds the name, a 32x32 round
     * avatar with a placeholder, a gradient follow tag whose state mirrors the follow flag, and a
     * click that runs followWriter.
     */
    private void bindWriter() {
        if (writer != null) {
            writerNameView.setText(writer.getName());

            if (writer.getAvatar() != null) {
                ImageLoader.with(this).load(writer.getAvatar().getUrl())
                    .override(32, 32)
                    .fitCenter()
                    .transform(new CircleTransformation(), new CenterCropTransformation())
                    .circleCrop(new FadeTransformation())
                    .placeholder(R.drawable.icon_avatar).error(R.drawable.icon_avatar)
                    .into(writerAvatarView);
            }

            // follow button
            int[] colors = new int[] { Color.parseColor("#04B9FC"), Color.parseColor("#218DFE") };
            int bgColor = Color.parseColor("#CCF0F4FC");
            actionTagView.setGradient(colors, new int[] { bgColor }).setCornerRadius(DimensionUtil.dpToPx(this, 50.0F));
            // State 3 is shown while following and 1 otherwise, the same mapping used by
            // toggleFollow and onFollowError.
            actionTagView.setState(writer.isFollowing() ? 3 : 1);
            actionTagView.setOnTagClickListener(() -> followWriter());

            writerLayout.setVisibility(View.VISIBLE);
        } else {
            writerLayout.setVisibility(View.GONE);
        }
    }

    private void bindWriterClick() {
        writerLayout.setOnClickListener(v -> onWriterClick(v));
    }

    private void showContent() {
        stateView.setViewState(MultiStateView.STATE_CONTENT);
    }

    /**
     * The reading-time view is hidden as well, because it is not part of the state view.
     */
    private void showError() {
        readingTimeView.setVisibility(View.GONE);
        stateView.showStateView(loadErrorView, 1, true);
    }

    private void showNotFound() {
        readingTimeView.setVisibility(View.GONE);
        stateView.showStateView(notFoundView, 1, true);
    }

    /**
     * Only for the native player: after 2 seconds the reference angle is reset and the listener
     * enabled, which gives a rotation time to settle before tracking starts again.
     */
    public void scheduleOrientationCheck() {
        if (useNativePlayer) {
            handler.postDelayed(() -> enableOrientationListener(), 2000L);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoPlayer.getVisibility() == View.VISIBLE) {
            videoPlayer.resume();
        }

        // After the first resume, if the user logged in while away, the writer is fetched again so
        // the follow state matches the user; loggedIn only becomes true when there is a writer to
        // reload.
        if (resumed && news != null && !loggedIn && UserSession.get().isLoggedIn()) {
            if (news.getWriter() != null) {
                loadWriter(news.getWriter().getId());
                loggedIn = true;
            }
        }
        resumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses only the native player; the YouTube player handles its own state.
        if (videoPlayer.getVisibility() == View.VISIBLE) {
            videoPlayer.pause();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReviewEvent(ReviewEvent event) {
        if (event.getSubjectId() == newsId) {
            commentCount += 1;
            commentFrameView.setCommentCount(commentCount);
            if (event.getReview() != null) {
                reviewAdapter.addReview(event.getReview());
            } else if (event.getReply() != null) {
                if (event.getReplyToId() > 0) {
                    reviewAdapter.addSubReply(event.getReply(), event.getReplyToId());
                } else if (event.getParentId() > 0) {
                    reviewAdapter.addReply(event.getReply(), event.getParentId());
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        // Both the request code 901 and the id stored by onLoginRequired must match, so login
        // results meant for other screens are ignored.
        if (event.getRequestCode() == 901 && event.getRequestId() == loginRequestId) {
            onLoginRequired();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (videoPlayer.getVisibility() == View.VISIBLE) {
            videoPlayer.stop();
        }
        // Clears keep-screen-on for both players once the screen is no longer visible.
        ScreenUtil.setKeepScreenOn(this, false);
    }
}
