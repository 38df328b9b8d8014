/*
 * Shows one news article fetched by id: its HTML parts are spread over several WebViews with
 * native ad views between them, and a review list sits below. onCreate reads the intent extras and
 * wires up the views, then observes two streams. A successful details result picks out ad sources,
 * rewrites image and card placeholders in prepareNewsContent, and then binds the status, reviews,
 * content and author info, in that order. The first WebView's layout listener starts a delayed
 * showContent, which reveals the article and toolbar items and starts the reading timer and scroll
 * reporting. Every WebView is kept in webViews so that font changes, resume and destroy reach each
 * one.
 */
package com.solnevel.android.news.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.WebView
import androidx.activity.viewModels
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.internal.ToolbarUtils
import com.solnevel.android.ads.adview.AdView
import com.solnevel.android.ads.utils.AdConfigHelper
import com.solnevel.android.core.share.ShareOption
import com.solnevel.android.core.share.ShareOption.ActionFontSize
import com.solnevel.android.core.share.ShareOption.ActionFontSize.FontSize
import com.solnevel.android.core.share.ShareOption.ActionHomepage
import com.solnevel.android.core.share.ShareOption.ActionManage
import com.solnevel.android.core.share.ShareOption.ActionNotification
import com.solnevel.android.core.share.ShareOption.ActionReport
import com.solnevel.android.core.webview.SolnevelWebView
import com.solnevel.android.news.view.NewsDetailBottomBar
import com.solnevel.android.news.viewmodel.ReviewViewModel
import com.solnevel.android.restfulapi.ad.model.AdSource
import com.solnevel.android.restfulapi.news.model.News
import com.solnevel.android.restfulapi.news.model.News.NewsContent
import com.solnevel.android.restfulapi.news.model.NewsImage
import com.solnevel.android.review.adapter.ReviewAdapter
import com.solnevel.android.uikit.statusview.MultiStateView
import com.solnevel.imagegallery.model.Image
import com.solnevel.lottery.R
import app.news.helper.NewsHelper
import app.review.ReviewHelper
import app.image.ImageLoader
import app.user.UserCache
import app.helper.WebPageHelper
import app.binding7.NewsDetailBinding
import account.AccountManager
import app.gallery.ImageGalleryBuilder
import analytics.Analytics
import logging.Logger
import app.image.transform.CircleCropTransformation
import app.image.transform.ImageTransformFitCenter
import app.image.overlay.ImageTransformation
import androidx.annotation.Keep
import java.text.DateFormat
import java.util.Date
import java.util.Locale

/**
 * Uses news, targetId, reviewCount, reviewAdapter and detailsViewModel without declaring them, so
 * they come from ActivityBaseNewsDetails.
 */
class ActivityNewsDetails : ActivityBaseNewsDetails() {

    /**
     * Assigned first in onCreate; WebViewLayoutListener also reads it to reach the toolbar.
     */
    private lateinit var binding: NewsDetailBinding
    /**
     * Passed unchanged to every details load, including the retry from the error state.
     */
    private var traceId: String? = null
    private var trackNotify: String? = null
    /**
     * When the first WebView lays out, the toolbar's original-news item is shown only if this is
     * true.
     */
    private var jumpToFramework = false
    /**
     * Ad sources for "news"/"detail_content_native" from the last details response; their count
     * sets how many ad slots go between WebViews.
     */
    private var adSources: List<AdSource>? = null
    /**
     * Makes the reading timer start at most once, even if showContent runs again.
     */
    private var adShown = false
    /**
     * Keeps NewsHelper.recordBadge2 to one call per activity instance.
     */
    private var reported = false
    /**
     * Stays false until the first onResume finishes, so the first resume does not rescale fonts.
     */
    private var resumed = false
    /**
     * Holds every WebView created by bindContentAndAds, in creation order.
     */
    private val webViews = ArrayList<WebView>()
    private val reviewViewModel: ReviewViewModel by viewModels()

    /**
     * The order matters: readIntentExtras must run before initViews, because setupReviewList hands
     * targetId to the adapter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NewsDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        detailsView = binding.bottomBar
        readingTimeView = binding.readingTimeView
        Analytics.logEvent("view_news")
        readIntentExtras()
        initViews()
        detailsViewModel.newsDetails.observe(this) { apiResult ->
            when {
                // A null result and any non-404 failure both show the error state with its retry;
                // only 404 shows the empty state.
                apiResult == null -> {
                    binding.stateView.showError()
                }

                apiResult.isSuccessful -> {
                    val lastConfigs = AdConfigHelper.getAdConfigsFromResponse(apiResult)
                    adSources = AdConfigHelper.findAdSourceList(
                        lastConfigs,
                        "news",
                        "detail_content_native"
                    )
                    // Content is rewritten in place before binding, because bindContentAndAds
                    // loads the rewritten HTML into WebViews.
                    news = prepareNewsContent(apiResult.body())
                    bindNewsStatus()
                    // Reviews load only after a successful details response.
                    reviewViewModel.loadReviews(this@ActivityNewsDetails, targetId)
                    bindContentAndAds()
                    bindNewsInfo()
                }

                apiResult.code() == 404 -> {
                    binding.stateView.showEmpty()
                }

                else -> {
                    binding.stateView.showError()
                }
            }
        }
        // result.first is the review list and result.second goes on to setDataWithAds. An empty or
        // null result hides the more-reviews button and shows sourceView. Otherwise the button
        // depends on reviewCount, not on the list size: 6 shows it, 5 hides it.
        reviewViewModel.getReviews().observe(this) { result ->
            if (result == null || result.first.isEmpty()) {
                binding.thirdButton.visibility = View.GONE
                binding.sourceView.visibility = View.VISIBLE
            } else {
                if (reviewCount <= 5) {
                    binding.thirdButton.visibility = View.GONE
                    binding.sourceView.visibility = View.GONE
                } else {
                    binding.thirdButton.visibility = View.VISIBLE
                    binding.sourceView.visibility = View.GONE
                }
                reviewAdapter?.setDataWithAds(null, ReviewHelper.flattenReviews(result.first), result.second, true)
            }
        }
        // A missing id extra reads as 0, so it and any negative id show the error state without a
        // request.
        if (targetId > 0) {
            detailsViewModel.loadNewsDetails(this, targetId, traceId, trackNotify)
        } else {
            binding.stateView.showError()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching each WebView from its parent before destroy(); the first pass clears the whole
        // tagContainer, ad views included.
        for (webView in webViews) {
            val parent = webView.parent
            if (parent is ViewGroup) {
                parent.removeAllViews()
            }
            webView.removeAllViews()
            webView.destroy()
        }
    }

    /**
     * Later resumes reapply the stored font size to each WebView; this is skipped before the first
     * resume completes or while news is still null.
     */
    override fun onResume() {
        super.onResume()
        for (webView in webViews) {
            if (resumed && news != null) {
                WebPageHelper.scaleFont(webView, WebPageHelper.getFontSize(this@ActivityNewsDetails))
            }
        }
        resumed = true
    }

    /**
     * Reloads the review list so a newly submitted review shows up.
     */
    override fun onReviewSubmitted() {
        reviewViewModel.loadReviews(this, targetId)
    }

    override fun onFontSizeChanged(fontSize: Int) {
        for (webView in webViews) {
            WebPageHelper.scaleFont(webView, fontSize)
        }
    }

    /**
     * Returns two groups: font size, notification, manage (members only) and report; then homepage
     * alone.
     */
    override fun createShareOptionGroups(): List<List<ShareOption.Action>> {
        val group = ArrayList<ShareOption.Action>()
        val fontSize = WebPageHelper.getFontSize(this)
        // Stored size 1 maps to small, 3 to large, 4 to extra large; 2 and any other value map to
        // medium.
        val fontSizeEnum = when (fontSize) {
            1 -> FontSize.FONT_SIZE_SMALL
            3 -> FontSize.FONT_SIZE_LARGE
            4 -> FontSize.FONT_SIZE_EXTRA_LARGE
            else -> FontSize.FONT_SIZE_MEDIUM
        }
        group.add(ActionFontSize(fontSizeEnum))
        group.add(ActionNotification())
        // The && short-circuits, so the cached user is read only when someone is logged in.
        val member = AccountManager.getInstance().isLoggedIn
                && UserCache.getInstance().cachedUser.isMember
        if (member) {
            group.add(ActionManage())
        }
        group.add(ActionReport())
        val group2 = ArrayList<ShareOption.Action>()
        group2.add(ActionHomepage())
        val groups = ArrayList<List<ShareOption.Action>>()
        groups.add(group)
        groups.add(group2)
        return groups
    }

    /**
     * Move events make the listener return true, so they never reach the WebView's own touch
     * handling; every other action goes through after the image check.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun createWebView(): WebView {
        val webView = SolnevelWebView(this)
        webView.isVerticalScrollBarEnabled = false
        webView.isHorizontalScrollBarEnabled = false
        webView.overScrollMode = View.OVER_SCROLL_NEVER
        webView.setOnTouchListener { _, event ->
            handleImageLongPress(webView, event)
            event.action == MotionEvent.ACTION_MOVE
        }
        return webView
    }

    /**
     * Waits 300 ms after the first WebView gets a height before showing content.
     */
    private fun scheduleShowContent() {
        binding.stateView.postDelayed({
            showContent()
        }, 300)
    }

    /**
     * Favorite toggles the bookmark and then syncs its selected state from news.isFavorite.
     * Original opens ActivityOriginalNewsDetails and finishes this one. Both items stay hidden
     * until WebViewLayoutListener runs.
     */
    @SuppressLint("RestrictedApi")
    private fun setupToolbar() {
        initToolbar { item ->
            when (item.itemId) {
                R.id.menuShare -> {
                    showShareDialog()
                    true
                }

                R.id.menuFavorite -> {
                    toggleBookmark()
                    val favoriteView = ToolbarUtils.getActionMenuItemView(binding.toolbar, R.id.menuFavorite)
                    favoriteView?.isSelected = news?.isFavorite == true
                    true
                }

                R.id.menuOriginal -> {
                    ActivityOriginalNewsDetails.start(this@ActivityNewsDetails, targetId, null, null)
                    finish()
                    true
                }

                else -> {
                    false
                }
            }
        }
        binding.toolbar.menu.findItem(R.id.menuOriginal)?.isVisible = false
        binding.toolbar.menu.findItem(R.id.menuFavorite)?.isVisible = false
    }

    /**
     * The retry reloads with the same id, traceId and trackNotify; the screen starts out in the
     * loading state.
     */
    private fun setupMultiStateView() {
        binding.stateView.configureErrorState(0, R.string.loadError) {
            showLoading()
            detailsViewModel.loadNewsDetails(this@ActivityNewsDetails, targetId, traceId, trackNotify)
        }
        binding.stateView.showLoading()
    }

    /**
     * Like also updates secondButton, the dislike callback opens the review list, more opens the
     * share dialog, and review opens the review dialog.
     */
    private fun setupBottomBar() {
        val clickListener = object : NewsDetailBottomBar.OnBottomBarClickListener {
            override fun onLikeClick(view: NewsDetailBottomBar) {
                toggleLike()
                binding.secondButton.isSelected = news?.isPraise ?: false
            }

            override fun onMoreClick(view: NewsDetailBottomBar) {
                showShareDialog()
            }

            override fun onDislikeClick(view: NewsDetailBottomBar) {
                openReviews()
            }

            override fun onReviewClick(view: NewsDetailBottomBar) {
                showReviewDialog()
            }
        }
        binding.bottomBar.setOnBottomBarClickListener(clickListener)
    }

    /**
     * After each toggle the button's selected state is read back from news, and falls to false
     * while news is null.
     */
    private fun setupLikeButtons() {
        binding.secondButton.setOnClickListener {
            toggleLike()
            binding.secondButton.isSelected = news?.isPraise ?: false
        }
        binding.firstButton.setOnClickListener {
            toggleDislike()
            binding.firstButton.isSelected = news?.isDislike ?: false
        }
    }

    /**
     * Acts on ACTION_UP, not on a timed long press, and only when the hit test reports an image.
     * Because prepareNewsContent sorted the images by where they first appear, the gallery follows
     * reading order. If no URL matches result.extra, position stays 0. Any exception is swallowed
     * so touch handling goes on.
     */
    private fun handleImageLongPress(webView: WebView, event: MotionEvent) {
        try {
            if (event.action == MotionEvent.ACTION_UP) {
                val result = webView.hitTestResult
                if (result.type != WebView.HitTestResult.IMAGE_TYPE) {
                    return
                }
                val news = this@ActivityNewsDetails.news ?: return
                val images = news.getImages() ?: return
                val list = ArrayList<Image>()
                var index = 0
                var position = 0
                for (image in images) {
                    if (image != null) {
                        val galleryImage = Image()
                        galleryImage.setUrl(image.url)
                        list.add(galleryImage)
                        if (TextUtils.equals(image.url, result.extra)) {
                            position = index
                        }
                    }
                    index++
                }
                if (list.size > 0) {
                    ImageGalleryBuilder.getInstance().builder()
                        .setPosition(position)
                        .setImages(list)
                        .build()
                        .start(this)
                }
            }
        } catch (ignore: Exception) {
            // ignore
        }
    }

    /**
     * Optional string extras come back null when absent; start() leaves them out when they are
     * empty.
     */
    private fun readIntentExtras() {
        targetId = intent.getIntExtra("INTENT_KEY_NEWS_ID", 0)
        jumpToFramework = intent.getBooleanExtra("INTENT_KEY_NEWS_JUMP_TO_FRAMEWORK", false)
        traceId = intent.getStringExtra("INTENT_KEY_TRACE_ID")
        trackNotify = intent.getStringExtra("INTENT_KEY_TRACK_NOTIFY")
    }

    private fun initViews() {
        setupMultiStateView()
        setupToolbar()
        setupLikeButtons()
        setupBottomBar()
        setupReviewList()
    }

    /**
     * Nested scrolling is off so the list scrolls with the outer NestedScrollView; each adapter
     * callback raises reviewCount by one and pushes it to the bottom bar.
     */
    private fun setupReviewList() {
        binding.thirdButton.setOnClickListener { openReviews() }
        val adapter = ReviewAdapter(this, this)
        adapter.setTargetType(2)
        adapter.setTargetId(targetId)
        adapter.setCallback { reviewCount++; binding.bottomBar.setReviewCount(reviewCount) }
        reviewAdapter = adapter
        binding.commentList.isNestedScrollingEnabled = false
        binding.commentList.layoutManager = LinearLayoutManager(this)
        binding.commentList.adapter = reviewAdapter
    }

    /**
     * A null or empty cover URL hides the avatar. Otherwise it loads at 32x32 dp, circle-cropped,
     * with the same drawable as placeholder and error image, and a tap opens the author's profile.
     */
    private fun bindAuthorAvatar() {
        val imageUrl = news?.writer?.cover?.url
        if (imageUrl.isNullOrEmpty()) {
            binding.coverImage.visibility = View.GONE
        } else {
            ImageLoader.with(this@ActivityNewsDetails).fromUrl(imageUrl).overrideSizeDp(32, 32)
                .keepGifSuffix()
                .transform(CircleCropTransformation(), ImageTransformFitCenter())
                .setOverlay(ImageTransformation()).error(R.drawable.news_avatar_size)
                .placeholder(R.drawable.news_avatar_size).into(binding.coverImage)

            binding.coverImage.setOnClickListener { openAuthorProfile() }
            binding.coverImage.visibility = View.VISIBLE
        }
    }

    /**
     * Does nothing when news or its writer is null.
     */
    private fun openAuthorProfile() {
        val writer = news?.writer
        if (writer != null) {
            ActivityAuthorProfile.start(this, writer.userId.toInt())
        }
    }

    /**
     * Date(long) takes milliseconds since the epoch, so publishedAt is read as milliseconds and
     * formatted in the device's default locale at MEDIUM style.
     */
    private fun bindNewsInfo() {
        val news = this.news ?: return
        bindAuthorAvatar()
        binding.summaryView.text = news.title
        binding.countView.text = this.news?.writer?.column
        val publishedAt = news.publishedAt
        val dateString = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(
            Date(publishedAt)
        )
        binding.dateView.text = dateString
        binding.shareBar.shareContent = news.shareNews
        binding.shareBar.optionsMenuOnClickListener = View.OnClickListener { showShareDialog() }
    }

    /**
     * Shows the bottom bar and syncs the like and dislike buttons to the loaded news.
     */
    private fun bindNewsStatus() {
        val news = this.news ?: return
        binding.bottomBar.visibility = View.VISIBLE
        binding.secondButton.isSelected = news.isPraise
        binding.firstButton.isSelected = news.isDislike
    }

    /**
     * Builds at most adCount + 1 WebViews, with an ad after each one except the last. With 5 parts
     * and 2 ads: part 0, ad 0, part 1, ad 1, then parts 2 to 4 joined in one WebView. With 2 parts
     * and 3 ads there are two WebViews and only ad 0 is used. With no ads, every part goes into
     * one WebView.
     */
    private fun bindContentAndAds() {
        val news = this.news ?: return
        val contentList = news.contentList?.takeUnless { it.isEmpty() } ?: return

        // The bottom ad view and its spacer become visible only once that ad loads.
        binding.topAdView.loadAd(this, "news", "native_detail_bottom")
        binding.bottomAdView.loadAdWithListener(this, "news", "detail_taboola",
            object : AdView.AdViewListener {
                override fun onLoaded(adView: AdView) {
                    binding.bottomAdView.visibility = View.VISIBLE
                    binding.topSpacer.visibility = View.VISIBLE
                }
            })

        binding.tagContainer.removeAllViews()
        val adCount = this.adSources?.size ?: 0

        // content size
        val size = contentList.size
        // one WebView per ad slot plus one more; the last one takes the remaining content
        var webViewCount = size
        if (size > adCount) {
            webViewCount = adCount + 1
        }
        Logger.log("content size: $size, ad size: $adCount, WebView count: $webViewCount")

        for (i in 0 until webViewCount) {
            val webView = createWebView()
            webViews.add(webView)
            binding.tagContainer.addView(webView)

            // i never exceeds webViewCount - 2, which is at most adCount - 1, so adSources[i]
            // stays within range.
            if (adSources != null && adCount > 0 && i != webViewCount - 1) {
                val adView = AdView(this)
                adView.setLifecycleOwner(this)
                adView.showAdSource(adSources!![i])
                binding.tagContainer.addView(adView)
            }

            // Merging happens only on the WebView at index adCount, which is the last one when
            // there are more parts than ad slots.
            val shouldMergeLastContents = size > adCount + 1 && i == adCount
            val content = if (shouldMergeLastContents) {
                joinContentHtml(contentList.subList(i, contentList.size))
            } else {
                contentList[i].content
            }
            // The base URL lets relative references in the HTML resolve against the app's assets.
            webView.loadDataWithBaseURL("file:///android_asset/", content, "text/html", "UTF-8", null)
            // Only the first WebView gets the listener, so content is revealed once that WebView
            // has a nonzero height.
            if (i == 0) {
                webView.viewTreeObserver.addOnGlobalLayoutListener(WebViewLayoutListener(webView, this@ActivityNewsDetails, news))
            }
        }
    }

    /**
     * Called from showContent. The reading timer starts once, and only for a logged-in user when
     * readingGoalTime is above 0; in every other case the view is hidden. The scroll listener uses
     * the news captured here.
     */
    private fun setupAdScroll() {
        val news = news
        if (!adShown && AccountManager.getInstance().isLoggedIn && news != null && news.readingGoalTime > 0) {
            adShown = true
            binding.readingTimeView.visibility = View.VISIBLE
            binding.readingTimeView.startReading(news.id, news.readingGoalTime)
        } else {
            binding.readingTimeView.visibility = View.GONE
        }
        binding.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            if (scrollY > 0) {
                run {
                    if (binding.readingTimeView.visibility == View.VISIBLE) {
                        binding.readingTimeView.pauseTimer()
                    }
                }
                run {
                    if (!reported) {
                        if (AccountManager.getInstance().isLoggedIn && news != null) {
                            NewsHelper.recordBadge2()
                            reported = true
                        }
                    }
                }
            }
        })
    }

    /**
     * While loading, scrolling is off and the included bar container is shown; showContent undoes
     * both.
     */
    private fun showLoading() {
        binding.stateView.showLoading()
        binding.scrollView.isScrollEnabled = false
        binding.includedBar.containerLayout.visibility = View.VISIBLE
    }

    private fun showContent() {
        binding.stateView.viewState = MultiStateView.STATE_CONTENT
        binding.scrollView.isScrollEnabled = true
        binding.includedBar.containerLayout.visibility = View.GONE
        setupAdScroll()
    }

    /**
     * Returns an empty string for a null or empty list; otherwise it concatenates the parts in
     * order.
     */
    private fun joinContentHtml(contentList: List<NewsContent>?): String {
        val builder = StringBuilder()
        if (contentList != null && contentList.isNotEmpty()) {
            for (content in contentList) {
                builder.append(content.content)
            }
        }
        return builder.toString()
    }

    /**
     * Mutates the given News in place and returns it. The steps go in this order: record where
     * each image key first appears, swap keys for image markup, sort images by that position, swap
     * card keys for card HTML, and wrap each non-empty part in the page template.
     */
    private fun prepareNewsContent(news: News?): News? {
        news ?: return null
        val contentList = news.contentList
        if (contentList == null || contentList.isEmpty()) {
            return news
        }

        // replace images
        val images = news.getImages()
        if (images != null) {
            // index of key
            for (image in images) {
                // Recomputed for each image but always the same, because nothing is replaced until
                // the next loop. A key that never appears gets -1 and sorts first.
                val content = joinContentHtml(contentList)
                image.index = content.indexOf(image.key, 0)
            }

            for (image in images) {
                val width = image.width
                val height = image.height
                // The positional %1$s, %2$s and %3$s put width, height and URL into the data
                // attributes and src.
                val src = String.format(
                    Locale.getDefault(),
                    "<div class=\"img-container\"><img data-width=\"%1\$s\" data-height=\"%2\$s\" src=\"%3\$s\"/></div>",
                    width,
                    height,
                    image.url
                )
                val key = image.key
                for (content in contentList) {
                    val text = content.content
                    // String.replace swaps every occurrence of the key, in every part that
                    // contains it.
                    if (!text.isNullOrEmpty() && text.contains(key)) {
                        content.content = text.replace(key, src)
                    }
                }
            }

            // The sort changes the news' own image list, which handleImageLongPress later walks.
            images.sortWith { image1: NewsImage, image2: NewsImage ->
                image1.index.compareTo(image2.index)
            }
        }

        // replace cards
        val cards = news.cards
        if (cards != null) {
            for (card in cards) {
                for (content in contentList) {
                    val text = content.content
                    if (!text.isNullOrEmpty() && text.contains(card.key)) {
                        // Runs after the image pass, so a card key is swapped only in text that
                        // image markup did not replace.
                        content.content = text.replace(card.key, card.htmlContent)
                    }
                }
            }
        }

        for (content in contentList) {
            val text = content.content
            if (!text.isNullOrEmpty()) {
                // The buildHtml result is the format string and the part's text its argument; the
                // inline style caps images at full width and keeps their aspect ratio.
                content.content = "<style>img{display:inline;height:auto;max-width:100%;}</style>" +
                        String.format(Locale.getDefault(), WebPageHelper.buildHtml(this, true), text)
            }
        }
        return news
    }

    /**
     * Keeps the news bound at creation and reaches the activity's private members directly.
     */
    class WebViewLayoutListener(
        private val view: WebView,
        private val details: ActivityNewsDetails,
        private val news: News
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        @SuppressLint("RestrictedApi")
        override fun onGlobalLayout() {
            // Heights of 0 are ignored; the first layout with a real height unregisters the
            // listener, so the rest runs once.
            if (view.height > 0) {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                details.scheduleShowContent()
                val originalItem = details.binding.toolbar.menu.findItem(R.id.menuOriginal)
                originalItem?.isVisible = details.jumpToFramework
                val favoriteItem = details.binding.toolbar.menu.findItem(R.id.menuFavorite)
                favoriteItem?.isVisible = true
                val favoriteView = ToolbarUtils.getActionMenuItemView(details.binding.toolbar, R.id.menuFavorite)
                favoriteView?.isSelected = news.isFavorite
            }
        }
    }

    companion object {

        /**
         * JvmStatic and Keep let Java callers reach it as a static method and keep it through
         * shrinking.
         */
        @JvmStatic
        @Keep
        fun start(
            context: Context,
            id: Int,
            jumpToFramework: Boolean,
            traceId: String?,
            trackNotify: String?
        ) {
            val intent = Intent(context, ActivityNewsDetails::class.java)
            intent.putExtra("INTENT_KEY_NEWS_ID", id)
            intent.putExtra("INTENT_KEY_NEWS_JUMP_TO_FRAMEWORK", jumpToFramework)
            // Null or empty trace and notify values are left out, so the activity reads them as
            // null.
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
