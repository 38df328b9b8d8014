/*
 * Shows one video news item with its related popular news list, a bottom action bar and a reading
 * timer. onCreate reads the news id, trace id and notification tag from the intent, builds the
 * views, observes three streams on detailsViewModel (item details, first batch of popular news,
 * further pages), and then requests the details. A successful details response sets news and
 * adConfig, then bindNews fills the screen and starts the video on Wi-Fi. showVideo plays the item
 * either in the in-app NiceVideoPlayer or in a YouTube player that resumes from a position stored
 * per video id. The shared AdSession is resumed, paused and released in step with the activity
 * lifecycle.
 */
package com.solnevel.android.news.activity

import account.AccountManager
import analytics.Analytics
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.fondesa.recyclerviewdivider.dividerBuilder
import com.fondesa.recyclerviewdivider.BaseDividerItemDecoration
import com.google.android.material.internal.ToolbarUtils
import com.solnevel.android.ads.utils.AdConfigHelper
import com.solnevel.android.news.view.VideoController
import com.solnevel.android.news.view.VideoNewsDetailBottomBar
import com.solnevel.android.news.view.nicevideoplayer.NiceVideoPlayer
import com.solnevel.android.restfulapi.ad.model.AdConfig
import com.solnevel.android.restfulapi.ad.model.AdSourceProperties
import com.solnevel.android.restfulapi.news.model.News
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import app.binding7.VideoNewsDetailBinding
import news.feed.NewsAdapter
import app.helper.StatusBarHelper
import app.image.ImageLoader
import app.image.overlay.ImageTransformation
import retrofit2.Response
import session.AdSession
import app.news.helper.NewsHelper
import app.image.transform.CircleCropTransformation
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.solnevel.lottery.R
import app.util.AppUtils
import app.video.VideoUtils
import youtube.controls.YouTubeControls

/**
 * news, targetId, detailsViewModel and the like/bookmark/share helpers are inherited from
 * ActivityBaseNewsDetails.
 */
class ActivityVideoNewsDetails : ActivityBaseNewsDetails() {
    /**
     * Set in showVideo from news.videoSourceId; it is also the key under which the YouTube
     * playback position is saved and read back.
     */
    private var youtubeVideoId: String? = null
    /**
     * Holds the latest YouTube position in milliseconds, written by onVideoCurrentSecond and saved
     * when playback pauses.
     */
    private var playbackSecond: Int = 0
    /**
     * Stays null until the YouTube view reports onReady, so cueSavedVideo does nothing before
     * then.
     */
    private var youTubePlayer: YouTubePlayer? = null
    /**
     * Ensures the YouTube listener is attached once; later showVideo calls only re-cue the saved
     * video.
     */
    private var youTubeListenerAdded: Boolean = false
    /**
     * Makes NewsHelper.recordBadge2 run at most once per activity instance.
     */
    private var adInitialized: Boolean = false
    /**
     * Set once the reading timer has started, after which bindAdSection returns at once on any
     * later call.
     */
    private var relatedLoaded: Boolean = false
    /**
     * Built only when the details response carries a native_detail_bottom ad source, so it stays
     * null otherwise.
     */
    private var adConfig: AdConfig? = null
    private var trackNotify: String? = null
    private var traceId: String? = null
    private lateinit var videoController: VideoController
    private lateinit var binding: VideoNewsDetailBinding
    private val adapter: NewsAdapter =
            NewsAdapter(
                    this@ActivityVideoNewsDetails,
                    this@ActivityVideoNewsDetails
            ) {
                // Load-more callback: asks for the next page of popular news with this item's
                // popularNewsSeed, and does nothing while news is still null.
                news?.let {
                    detailsViewModel.loadMorePopularNewsList(
                            this@ActivityVideoNewsDetails.targetId,
                            it.popularNewsSeed
                    )
                }
            }

    /**
     * A missing id extra gives 0, which onCreate treats as an error instead of loading.
     */
    private fun parseIntent(intent: Intent?) {
        intent?.let {
            targetId = it.getIntExtra("INTENT_KEY_NEWS_ID", 0)
            traceId = it.getStringExtra("INTENT_KEY_TRACE_ID")
            trackNotify = it.getStringExtra("INTENT_KEY_TRACK_NOTIFY")
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VideoNewsDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        Analytics.logEvent("view_news")

        // Reads the intent before initViews, because the retry action set up there reuses
        // targetId, traceId and trackNotify.
        parseIntent(intent)
        initViews()

        detailsViewModel
                .newsDetails
                .observe(
                        this,
                        Observer<Response<News>?> { resource: Response<News>? ->
                            when {
                                // Outcomes: a null response or any other failed code shows the
                                // error state, 404 shows the empty state, and only a successful
                                // response binds content.
                                resource == null -> {
                                    binding.stateView.showError()
                                }
                                resource.isSuccessful -> {
                                    binding.stateView.showContent()
                                    binding.contentLayout.visibility = View.VISIBLE

                                    news = resource.body()
                                    // initAd
                                    val adSource =
                                            AdConfigHelper.findAdSourceInResponse(resource, "news", "native_detail_bottom")
                                    // The ad is given insertIndex 0 and wrapped in a one-entry
                                    // AdConfig, which bindNews and the first-batch observer later
                                    // pass to the adapter.
                                    if (adSource != null) {
                                        val adSourceProperties = AdSourceProperties()
                                        adSourceProperties.insertIndex = 0
                                        adSource.properties = adSourceProperties
                                        adConfig = AdConfig()
                                        adConfig!!.adList = mutableListOf(adSource)
                                    }

                                    // Runs after adConfig is assigned, so the adapter.setNews call
                                    // inside bindNews already receives the ad.
                                    bindNews()
                                }
                                resource.code() == 404 -> {
                                    binding.stateView.showEmpty()
                                }
                                else -> {
                                    binding.stateView.showError()
                                }
                            }
                        }
                )
        detailsViewModel
                .firstPopularNews
                .observe(
                        this,
                        Observer<List<News>?> { news ->
                            if (news != null) {
                                // The third argument is true when the batch has fewer than six
                                // items; a batch of 5 gives true and a batch of 6 gives false.
                                adapter.setNews(news, adConfig, news.size < 6)
                            }
                        }
                )

        detailsViewModel
                .morePopularNews
                .observe(
                        this,
                        Observer<List<News>?> { news ->
                            if (news == null) {
                                // A null page marks the adapter's load-more as failed, while an
                                // empty list is appended with the flag set to true.
                                adapter.loadMoreFailed()
                            } else {
                                adapter.appendNews(news, news.size < 6)
                            }
                        }
                )

        // Ids of 0 or below are never requested and go straight to the error state.
        if (targetId > 0) {
            detailsViewModel.loadVideoNewsDetails(this, targetId, traceId, trackNotify)
        } else {
            binding.stateView.showError()
        }
    }

    public override fun onResume() {
        super.onResume()

        AdSession.getInstance().resume()
    }

    public override fun onPause() {
        super.onPause()

        AdSession.getInstance().pause()
    }

    public override fun onBackPressed() {
        // While an ad is open, back presses are ignored completely.
        if (AdSession.getInstance().isAdOpen()) {
            return
        }

        // In landscape the first back press only rotates to portrait, and a later press in
        // portrait finishes the activity.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            finish()
        }
    }

    public override fun onDestroy() {
        super.onDestroy()
        // Frees the YouTube player view; the ad session is released just after it.
        binding.youTubePlayerView.release()
        AdSession.getInstance().release()
    }

    @SuppressLint("RestrictedApi")
    private fun initViews() {
        initToolbar { item: MenuItem -> onMenuItemClick(item) }
        binding.backButton.setOnClickListener {
            // Before the details load there is no video to show, so the click is ignored.
            if (news != null) {
                showVideo()
            }
        }
        videoController = VideoController(this)

        // The retry action reloads the details with the same id, trace id and notification tag.
        binding.stateView.setup(R.string.newsDetail) { detailsViewModel.loadVideoNewsDetails(this, targetId, traceId, trackNotify) }

        // initRelatedNews
        val paddingSpace: Int = resources.getDimensionPixelSize(R.dimen.dividerHeight)
        val decoration: BaseDividerItemDecoration =
                dividerBuilder().size(paddingSpace).color(ContextCompat.getColor(this, R.color.dividerColor)).build()
        decoration.addTo(binding.recyclerView)

        // Opening a related item starts a new detail screen and finishes this one, so detail
        // screens do not pile up on the back stack.
        adapter.clickListener = { news: News ->
            start(this, news.id, null, null)
            finish()
        }
        binding.recyclerView.adapter = adapter

        // Hands the bottom bar and reading timer to the inherited properties used by the base
        // class.
        detailsView = binding.bottomBar
        readingTimeView = binding.readingTimeView

        binding.bottomBar.setOnBottomBarClickListener(object : VideoNewsDetailBottomBar.OnBottomBarClickListener {
            override fun onDislikeClick(v: VideoNewsDetailBottomBar) {
                toggleDislike()
            }

            override fun onLikeClick(v: VideoNewsDetailBottomBar) {
                toggleLike()
            }

            override fun onReviewClick(v: VideoNewsDetailBottomBar) {
                openReviews()
            }

            override fun onMoreClick(v: VideoNewsDetailBottomBar) {
                showShareDialog()
            }
        })

        binding.actionButton.setOnClickListener {
            // Opens the author's profile, converting the writer's userId with toInt; nothing
            // happens if news or writer is null.
            news?.writer?.let { writer -> ActivityAuthorProfile.start(this, writer.userId.toInt()) }
        }
    }

    @SuppressLint("RestrictedApi")
    private fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menuMore -> showShareDialog()
            R.id.menuCollect -> {
                toggleBookmark()
                // Reflect the collected state on the toolbar's menu item
                val view: TextView? = ToolbarUtils.getActionMenuItemView(binding.toolbar, R.id.menuCollect)
                // Reads isFavorite after toggleBookmark so the icon shows the new state, and falls
                // back to unselected when news is null.
                view?.isSelected = news?.isFavorite ?: false
            }
        }
        // Returns true for every item, including ids not matched above.
        return true
    }

    private fun bindNews() {
        val news = news ?: return

        val screenWidth: Int = StatusBarHelper.getScreenWidth()
        ImageLoader.with(this@ActivityVideoNewsDetails)
                .fromUrl(news.cover?.url)
                .overrideSize(screenWidth, (9f * screenWidth / 16.0f).toInt())
                .transform(CircleCropTransformation())
                .setOverlay(ImageTransformation())
                .into(binding.coverImage)

        // Starts the video automatically only on Wi-Fi; otherwise playback waits for a tap on
        // backButton.
        if (VideoUtils.isWifi(this@ActivityVideoNewsDetails)) {
            showVideo()
        }

        binding.titleText.text = AppUtils.formatCountShort(news.readCount)

        news.writer?.let {
            // Holds the dimension resource id, which is resolved to pixels separately for width
            // and height below.
            val imageSize: Int = R.dimen.avatarSize
            ImageLoader.with(this@ActivityVideoNewsDetails)
                    .fromUrl(it.cover?.url)
                    .overrideSize(
                            resources.getDimensionPixelSize(imageSize),
                            resources.getDimensionPixelSize(imageSize)
                    )
                    .transform(CircleCropTransformation())
                    .setOverlay(ImageTransformation())
                    .into(binding.thumbnailImage)

            binding.thumbnailImage.visibility = View.VISIBLE
        } ?: run {
            binding.thumbnailImage.visibility = View.INVISIBLE
        }

        binding.actionButton.text = news.writer?.column

        // Popular news embedded in the response is used directly, and its size becomes the view
        // model offset (for example, 10 items set offset 10); otherwise the first batch is fetched
        // and arrives through the firstPopularNews observer.
        if (news.popularNews.isNullOrEmpty()) {
            detailsViewModel.loadFirstBatchPopularNewsList(targetId, news.popularNewsSeed)
        } else {
            adapter.setNews(news.popularNews, adConfig, false)
            detailsViewModel.setOffset(news.popularNews!!.size)
        }

        bindAdSection()
    }
    private fun bindAdSection() {
        if (relatedLoaded) return

        val news = this.news ?: return

        val adsStatus = AccountManager.getInstance().isLoggedIn()
        // The reading timer is shown only for a logged-in user when the item has a positive
        // readingGoalTime; otherwise the view is hidden.
        if (adsStatus && news.readingGoalTime > 0) {
            relatedLoaded = true
            binding.readingTimeView.visibility = View.VISIBLE
            binding.readingTimeView.startReading(
                    news.id,
                    news.readingGoalTime,
                    true
            )
        } else {
            binding.readingTimeView.visibility = View.GONE
        }

        if (!adInitialized && AccountManager.getInstance().isLoggedIn()) {
            NewsHelper.recordBadge2()
            adInitialized = true
        }
    }

    private fun showVideo() {
        val news = news ?: return

        val videoInfo = news.videoInfo
        // Only items with mediaType 2 and a videoInfo are played.
        if (videoInfo == null || news.mediaType != 2) return

        // An authorized value of true uses the in-app player with VideoController, while false or
        // null falls back to YouTube.
        if (videoInfo.authorized == true) {
            videoController.setVideoInfo(videoInfo)
            binding.videoPlayer.setController(videoController)
            binding.videoPlayer.visibility = View.VISIBLE

            togglePlayback(binding.videoPlayer)
        } else {
            youtubeVideoId = news.videoSourceId
            // With no YouTube id the method returns before the player is shown, so controlGroup
            // also stays visible.
            if (TextUtils.isEmpty(youtubeVideoId)) return

            binding.youTubePlayerView.visibility = View.VISIBLE

            initYouTubePlayer(binding.youTubePlayerView)
        }

        // Hides controlGroup once a player has been made visible.
        binding.controlGroup.visibility = View.GONE
    }

    private fun initYouTubePlayer(playerView: YouTubePlayerView) {
        if (!youTubeListenerAdded) {
            youTubeListenerAdded = true
            playerView.addYouTubePlayerListener(object : AbstractYouTubePlayerListener() {
                override fun onReady(youTubePlayer: YouTubePlayer) {
                    val playerUiController = YouTubeControls(this@ActivityVideoNewsDetails, youTubePlayer, binding.youTubePlayerView)
                    // The fullscreen button is hidden, and the same controls object listens for
                    // both player events and fullscreen changes.
                    playerUiController.setFullscreenButtonVisible(false)
                    youTubePlayer.addListener(playerUiController)
                    binding.youTubePlayerView.addFullScreenListener(playerUiController)
                    this@ActivityVideoNewsDetails.youTubePlayer = youTubePlayer
                    // Cues the video as soon as the player exists, because a showVideo call made
                    // before onReady had no player to cue.
                    cueSavedVideo()
                }

                override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerConstants.PlayerState) {
                    when (state) {
                        // Let Android keep the screen on while video is playing to avoid sleep
                        PlayerConstants.PlayerState.PLAYING, PlayerConstants.PlayerState.BUFFERING -> AppUtils.setKeepScreenOn(this@ActivityVideoNewsDetails, true)

                        // Save current playing position
                        PlayerConstants.PlayerState.PAUSED -> {
                            AppUtils.setKeepScreenOn(this@ActivityVideoNewsDetails, false)
                            // Stores the millisecond position under the current video id so a
                            // later cue can resume from it.
                            VideoUtils.saveInt(this@ActivityVideoNewsDetails, youtubeVideoId, playbackSecond)
                        }

                        // Remove saved position while video is ended
                        PlayerConstants.PlayerState.ENDED -> {
                            playbackSecond = 0
                            // Clears the stored position after the video ends, so the next cue
                            // starts from 0.
                            VideoUtils.removeSaved(this@ActivityVideoNewsDetails, youtubeVideoId)
                            AppUtils.setKeepScreenOn(this@ActivityVideoNewsDetails, false)
                        }

                        else -> {}
                    }
                }

                override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {
                    onVideoCurrentSecond(second)
                }
            })
        } else {
            cueSavedVideo()
        }
    }

    private fun onVideoCurrentSecond(second: Float) {
        // Converts seconds to milliseconds; for example, 12.5 s is stored as 12500.
        playbackSecond = (second * 1000).toInt()
    }

    private fun cueSavedVideo() {
        youtubeVideoId?.let {
            if (it.isNotEmpty() && !isFinishing) {
                // The stored milliseconds, or 0 when none exists, are divided by 1000 to give the
                // start second; for example, 12500 cues at 12.5. The player is not cued while the
                // activity is finishing.
                youTubePlayer?.cueVideo(it, VideoUtils.getSavedInt(this@ActivityVideoNewsDetails, it, 0).toFloat() / 1000)
            }
        }
    }

    /**
     * Each call moves the player one step: idle starts it, playing or buffering-while-playing
     * pauses it, and paused, buffering-while-paused, error or completed restart it.
     */
    private fun togglePlayback(videoPlayer: NiceVideoPlayer) {
        if (videoPlayer.isIdle()) {
            videoPlayer.start()
            return
        }

        if (videoPlayer.isPlaying() || videoPlayer.isBufferingPlaying()) {
            videoPlayer.pause()
            return
        }

        if (videoPlayer.isPaused() || videoPlayer.isBufferingPaused() || videoPlayer.isError() || videoPlayer.isCompleted()) {
            videoPlayer.restart()
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context, id: Int, traceId: String?, trackNotify: String?) {
            val intent = Intent(context, ActivityVideoNewsDetails::class.java)
            intent.putExtra("INTENT_KEY_NEWS_ID", id)
            if (!TextUtils.isEmpty(traceId)) {
                intent.putExtra("INTENT_KEY_TRACE_ID", traceId)
            }
            if (!TextUtils.isEmpty(trackNotify)) {
                intent.putExtra("INTENT_KEY_TRACK_NOTIFY", trackNotify)
            }
            context.startActivity(intent)
        }
    }
}
