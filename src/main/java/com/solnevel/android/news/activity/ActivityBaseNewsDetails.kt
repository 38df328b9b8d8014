package com.solnevel.android.news.activity

import account.AccountManager
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner
import com.solnevel.android.base.view.BaseActivity
import com.solnevel.android.core.feedback.activity.ActivityFeedback
import com.solnevel.android.core.share.ActivityShare
import com.solnevel.android.core.share.Result
import com.solnevel.android.core.share.ShareOption
import com.solnevel.android.news.view.NewsReadingTimeView
import com.solnevel.android.news.viewmodel.NewsDetailsViewModel
import com.solnevel.android.news.viewmodel.NewsWriterViewModel
import com.solnevel.android.restfulapi.common.model.LoginEvent
import com.solnevel.android.restfulapi.group.model.BusinessCard
import com.solnevel.android.restfulapi.news.api.NewsApiRx
import com.solnevel.android.restfulapi.news.model.News
import com.solnevel.android.restfulapi.news.model.Writer
import com.solnevel.android.restfulapi.review.model.Review
import com.solnevel.android.review.adapter.ReviewAdapter
import com.solnevel.android.review.event.ReviewEvent
import com.solnevel.android.review.ui.ActivityReviews
import com.solnevel.lottery.R
import deeplink.DeepLinkRouter
import app.news.helper.NewsHelper
import app.icons.MessageDisplays
import app.network.ApiClient
import bottombar.BottomBarView
import app.callback.OfflineCallback
import org.greenrobot.eventbus.EventBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.helper.WebPageHelper
import app.review.ReviewHelper
import app.user.UserCache
import app.util.AppUtils

/**
 * Base screen for one news item. It mirrors the item's like, dislike and review state into the
 * bottom bar and turns share-sheet picks into actions. It also reruns an action once a login
 * started from this screen finishes, and it is registered on the EventBus only between onCreate
 * and onDestroy.
 */
abstract class ActivityBaseNewsDetails : BaseActivity() {
    /**
     * Fixed for the life of this instance and sent with every login request this screen opens, so
     * onLoginEvent can ignore logins started by other screens.
     */
    private val uniqueId = getUniqueId()
    /**
     * Null until bindNews gets a non-null item; every action method below does nothing while it is
     * null.
     */
    protected var news: News? = null
        protected set
    /**
     * Id sent with like, dislike, favorite, review and feedback calls and matched against review
     * events; it is kept apart from news.id, which only the reviews screen and the manage dialog
     * use.
     */
    protected var targetId = 0
    protected var reviewAdapter: ReviewAdapter? = null
    /**
     * Local counter seeded from the server count in bindNews and raised by review events and
     * posted reviews, so the bar updates without reloading the item.
     */
    protected var reviewCount = 0

    /**
     * Used by showShareDialog when set; when null a card is built from the news item instead.
     */
    protected var businessCard: BusinessCard? = null

    protected var detailsView: BottomBarView? = null
    protected var readingTimeView: NewsReadingTimeView? = null
    /**
     * Kept so the observer can be removed again: ProcessLifecycleOwner's lifecycle lasts as long
     * as the process, so an observer left on it would stay registered after this activity is gone.
     */
    private var readingTimeObserver: LifecycleEventObserver? = null

    protected val detailsViewModel: NewsDetailsViewModel by viewModels()
    private val writerViewModel: NewsWriterViewModel by viewModels()

    /**
     * Returns two groups: the first holds notification, manage (only for a logged-in user whose
     * cached profile has canManage) and report, and the second holds homepage. Each pick comes
     * back through handleShareResult.
     */
    protected open fun createShareOptionGroups(): List<List<ShareOption.Action>> {
        val newsActions = ArrayList<ShareOption.Action>()

        newsActions.add(ShareOption.ActionNotification())
        if (AccountManager.getInstance().isLoggedIn() && UserCache.getInstance().cachedUser.canManage) {
            newsActions.add(ShareOption.ActionManage())
        }
        newsActions.add(ShareOption.ActionReport())
        val homeActions = ArrayList<ShareOption.Action>()
        homeActions.add(ShareOption.ActionHomepage())


        val actionBaseOptions: MutableList<List<ShareOption.Action>> = ArrayList()
        actionBaseOptions.add(newsActions)
        actionBaseOptions.add(homeActions)

        return actionBaseOptions
    }


    /**
     * A null item is stored and the method returns at once, so the old reading-time observer and
     * reviewCount stay as they were.
     */
    protected fun bindNews(news1: News?) {
        this.news = news1
        if (news == null) {
            return
        }
        if (detailsView != null) {
            detailsView!!.setLikeSelected(news!!.isPraise)
        }
        if (detailsView != null) {
            detailsView!!.setLikeCount(news!!.praiseCount)
        }
        if (detailsView != null) {
            detailsView!!.setDislikeSelected(news!!.isDislike)
        }
        if (detailsView != null) {
            detailsView!!.setReviewCount(news!!.commentCount)
        }
        if (detailsView != null) {
            detailsView!!.setShareContent(news!!.shareNews)
        }

        // Removing the previous observer first means that binding again does not stack observers
        // that each reset the timer.
        readingTimeObserver?.let { ProcessLifecycleOwner.get().lifecycle.removeObserver(it) }
        readingTimeObserver = null
        readingTimeView?.let {
            // ON_PAUSE from the process lifecycle means the whole app left the foreground, not
            // just this activity, so switching screens inside the app keeps the timer running.
            val observer = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_PAUSE) {
                    it.resetTimer()
                }
            }
            readingTimeObserver = observer
            ProcessLifecycleOwner.get().lifecycle.addObserver(observer)
        }

        // Resets the local counter to the server value and drops any increments made before this
        // bind.
        reviewCount = news!!.commentCount
    }

    /**
     * With no writer the sheet opens at once. Otherwise the writer is fetched first, and
     * onWriterLoaded opens the follow variant of the sheet when the LiveData observed in onCreate
     * emits.
     */
    protected fun showShareDialog() {
        val news = news
        val shareOption = NewsHelper.buildShareOption(
            news,
            this.createShareOptionGroups(),
            if (businessCard == null) NewsHelper.buildBusinessCard(
                this.news
            ) else businessCard
        )

        val writer = if (this.news != null) this.news!!.writer else null
        if (writer == null) {
            shareLauncher.launch(shareOption)
        } else {
            // Hidden again in onWriterLoaded.
            showLoadingDialog()
            writerViewModel.loadWriter(writer.userId.toInt())
        }
    }

    protected fun openReviews() {
        if (news != null) {
            ActivityReviews.start(this, 2, news!!.id)
        }
    }

    /**
     * Optimistic: the flag and the bar change before the request is sent. A logged-out user gets a
     * login screen with no request code, so the tap is not replayed after login.
     */
    protected fun toggleDislike() {
        if (news != null) {
            if (AccountManager.getInstance().isLoggedIn()) {
                news!!.isDislike = !news!!.isDislike
                if (detailsView != null) {
                    detailsView!!.setDislikeSelected(news!!.isDislike)
                }
                detailsViewModel.dislike(targetId, news!!.isDislike)
            } else {
                DeepLinkRouter.openLogin(this)
            }
        }
    }

    /**
     * The new flag value picks the call: true adds the favorite and false deletes it. The bar is
     * not updated here.
     */
    protected fun toggleBookmark() {
        if (news != null) {
            if (AccountManager.getInstance().isLoggedIn()) {
                news!!.isFavorite = !news!!.isFavorite
                if (news!!.isFavorite) {
                    detailsViewModel.favorite(targetId)
                } else {
                    detailsViewModel.deleteFavorite(targetId)
                }
            } else {
                DeepLinkRouter.openLogin(this)
            }
        }
    }

    /**
     * Toggles the like optimistically and sends the new state.
     */
    protected fun toggleLike() {
        if (news != null) {
            if (AccountManager.getInstance().isLoggedIn()) {
                news!!.isPraise = !news!!.isPraise
                if (detailsView != null) {
                    detailsView!!.setLikeSelected(news!!.isPraise)
                }
                // Adds one when liked and subtracts one when unliked, clamped at zero: with a
                // stale count of 0, unliking gives -1, which becomes 0.
                news!!.praiseCount =
                    (news!!.praiseCount + if (news!!.isPraise) 1 else -1).coerceAtLeast(0)
                if (detailsView != null) {
                    detailsView!!.setLikeCount(news!!.praiseCount)
                }
                detailsViewModel.like(targetId, news!!.isPraise)
            } else {
                DeepLinkRouter.openLogin(this)
            }
        }
    }

    /**
     * Called after a changed font size has been saved; by default it does nothing.
     */
    protected open fun onFontSizeChanged(fontSize: Int) {
    }

    /**
     * Both launchers are registered while the activity is being constructed, since registration
     * must happen before the activity starts. Both deliver to the same handler.
     */
    private val shareLauncher: ActivityResultLauncher<ShareOption> = registerForActivityResult<ShareOption, Result>(
        ActivityShare.ShareActivityRouter()) { handleShareResult(it) }
    private val shareWithFollowLauncher: ActivityResultLauncher<ShareOption> = registerForActivityResult<ShareOption, Result>(
        ActivityShareWithFollow.Launcher()) { handleShareResult(it) }

    /**
     * Dispatches on the payload type of the sheet result; a null result is ignored.
     */
    private fun handleShareResult(result: Result?) {
        if (result == null) {
            return
        }
        if (result.payload is ShareOption.Target) {
            // Reports the share to the server only when the target's status is UNKNOWN or SUCCESS.
            if (result.payload.status == ShareOption.Target.Status.UNKNOWN || result.payload.status == ShareOption.Target.Status.SUCCESS) {
                shareNews()
            }
        } else if (result.payload is ShareOption.ActionFontSize) {
            // Maps the chosen size to the 1 to 4 scale kept by WebPageHelper; the when must cover
            // every enum value.
            val fontSize: Int = when (result.payload.fontSize) {
                ShareOption.ActionFontSize.FontSize.FONT_SIZE_SMALL -> 1
                ShareOption.ActionFontSize.FontSize.FONT_SIZE_MEDIUM -> 2
                ShareOption.ActionFontSize.FontSize.FONT_SIZE_LARGE -> 3
                ShareOption.ActionFontSize.FontSize.FONT_SIZE_EXTRA_LARGE -> 4
            }

            // Nothing is saved and no toast appears when the pick matches the stored size; for
            // example, choosing Medium while 2 is stored does nothing.
            if (fontSize != WebPageHelper.getFontSize(this)) {
                WebPageHelper.setFontSize(this, fontSize)
                onFontSizeChanged(fontSize)

                val sizeName: String?
                when (fontSize) {
                    1 -> sizeName = getString(R.string.fontSizeSmall)
                    2 -> sizeName = getString(R.string.fontSizeMedium)
                    3 -> sizeName = getString(R.string.fontSizeLarge)
                    else -> sizeName = getString(R.string.fontSizeExtraLarge)
                }
                Toast.makeText(this, sizeName, Toast.LENGTH_SHORT).show()
            }
        } else if (result.payload is ShareOption.ActionNotification) {
            DeepLinkRouter.openNotificationTopic(this, 8, false)
        } else if (result.payload is ShareOption.ActionReport) {
            reportNews()
        } else if (result.payload is ShareOption.ActionManage) {
            showManageOptions()
        } else if (result.payload is ShareOption.ActionHomepage) {
            AppUtils.openHome(this)
        } else if (result.payload is ShareOption.ActionCustom) {
            // The custom action carries whether the writer should be followed
            if (result.payload.payload as Boolean == true) {
                followWriter()
            } else {
                unfollowWriter()
            }
        }
    }

    /**
     * Opens feedback only for a logged-in user with a positive targetId. Otherwise it opens login
     * with request code 901, and onLoginEvent calls this method again once that login succeeds.
     */
    private fun reportNews() {
        if (AccountManager.getInstance().isLoggedIn() && targetId > 0) {
            ActivityFeedback.startByRelatedId(this, "news", targetId)
        } else {
            DeepLinkRouter.openLoginWithChannelAndId(this, 901, uniqueId)
        }
    }

    /**
     * Passes the item id and the writer id, which may be null, to the offline dialog; either
     * callback closes this screen.
     */
    private fun showManageOptions() {
        if (news != null) {
            val writer = news!!.writer
            NewsHelper.showOfflineDialog(
                this,
                news!!.id, writer?.userId,
                object : OfflineCallback {
                    override fun onNewsOffline() {
                        finish()
                    }

                    override fun onAuthorOffline() {
                        finish()
                    }
                })
        }
    }

    /**
     * Reports a share for the current item; the response is not read.
     */
    private fun shareNews() {
        val news = news
        if (news != null) {
            ApiClient.getService(NewsApiRx::class.java)
                .postShareNews(news.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()
        }
    }

    /**
     * Handles only events whose relatedId equals targetId.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReviewEvent(event: ReviewEvent) {
        if (event.relatedId != targetId) {
            return
        }
        // The count and the bar update before the adapter check, so they change even when no
        // review list is shown.
        reviewCount++
        if (detailsView != null) {
            detailsView!!.setReviewCount(reviewCount)
        }
        if (reviewAdapter == null) {
            return
        }

        // A review is appended. A reply goes under relatedReviewId when that is positive,
        // otherwise under event.id when that is positive. If neither id is positive, only the
        // count changes.
        if (event.review != null) {
            reviewAdapter!!.addReview(event.review)
        } else if (event.reply != null) {
            if (event.relatedReviewId > 0) {
                reviewAdapter!!.addReply(event.reply, event.relatedReviewId)
            } else if (event.id > 0) {
                reviewAdapter!!.insertReply(event.reply, event.id)
            }
        }
    }

    //region reviews
    protected open fun onReviewSubmitted() {
    }

    /**
     * Opens the review editor for targetId with no starting text; onReviewAdded runs when a review
     * is posted.
     */
    protected fun showReviewDialog() {
        ReviewHelper.writeNewReviewWithText(
            this,
            2,
            targetId,
            null as String?
        ) { review: Review? -> onReviewAdded(review) }
    }

    /**
     * Raises the local counter and refreshes the bar after the subclass hook has run.
     */
    private fun onReviewAdded(review: Review?) {
        Toast.makeText(this@ActivityBaseNewsDetails, R.string.reviewPosted, Toast.LENGTH_SHORT).show()
        onReviewSubmitted()
        reviewCount++
        if (detailsView != null) {
            detailsView!!.setReviewCount(reviewCount)
        }
    }

    //endregion
    //region follow/unfollow
    private fun onWriterLoaded(writer: Writer?) {
        // Hidden on both paths because showShareDialog showed the loading dialog before the fetch.
        hideLoadingDialog()
        if (writer == null) {
            MessageDisplays.showToast(this)
        } else if (news != null) {
            // The writer goes on as the sheet payload for the follow launcher. The business card
            // is always rebuilt from the item here, even when the businessCard field is set.
            val builder = NewsHelper.buildShareOption(
                news, this.createShareOptionGroups(),
                NewsHelper.buildBusinessCard(news)
            ).toBuilder()
            val shareOption = builder.setPayload(writer).build()
            shareWithFollowLauncher.launch(shareOption)
        }
    }

    private fun onFollowToast(result: Boolean) {
        Toast.makeText(this, if (result) R.string.followSuccess else R.string.followFailure, Toast.LENGTH_SHORT)
            .show()
    }

    private fun onUnfollowToast(result: Boolean) {
        Toast.makeText(this, if (result) R.string.unfollowSuccess else R.string.unfollowFailure, Toast.LENGTH_SHORT)
            .show()
    }

    /**
     * Needs both an item and a writer. A logged-out user is sent to login with code 2701, and
     * onLoginEvent replays the follow after login.
     */
    private fun followWriter() {
        if (news != null) {
            val writer = news!!.writer
            if (writer != null) {
                if (AccountManager.getInstance().isLoggedIn()) {
                    writerViewModel.followWriter(writer.userId.toInt())
                } else {
                    DeepLinkRouter.openLoginWithChannelAndId(
                        this,
                        2701,
                        uniqueId
                    )
                }
            }
        }
    }

    /**
     * Same as followWriter, but it uses request code 2702 for the login replay.
     */
    private fun unfollowWriter() {
        if (news != null) {
            val writer = news!!.writer
            if (writer != null) {
                if (AccountManager.getInstance().isLoggedIn()) {
                    writerViewModel.unfollowWriter(writer.userId.toInt())
                } else {
                    DeepLinkRouter.openLoginWithChannelAndId(
                        this,
                        2702,
                        uniqueId
                    )
                }
            }
        }
    }

    //endregion
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subscribes onReviewEvent and onLoginEvent, both delivered on the main thread, until
        // onDestroy unregisters them.
        EventBus.getDefault().register(this)

        // These observers are bound to this activity's lifecycle, so view-model results arriving
        // after destruction are dropped.
        writerViewModel.getWriter().observe(this) {o: Writer? -> this.onWriterLoaded(o)}
        // Non-null asserted: a null follow or unfollow state would throw here.
        writerViewModel.getFollowState().observe(this) {o: Boolean? -> this.onFollowToast((o)!!)}
        writerViewModel.getUnfollowState().observe(this) {o: Boolean? -> this.onUnfollowToast((o)!!)}
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Removes the process-wide reading-time observer, which the activity lifecycle would not
        // remove by itself.
        readingTimeObserver?.let { ProcessLifecycleOwner.get().lifecycle.removeObserver(it) }
        readingTimeObserver = null
    }

    // Resumes the action that was waiting for the login with this request code
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(event: LoginEvent) {
        // Logins started by other screens carry another uniqueId and are skipped; unknown request
        // codes fall through the when with no action.
        if (event.uniqueId != uniqueId) {
            return
        }

        when (event.requestCode) {
            901 -> reportNews()
            2701 -> followWriter()
            2702 -> unfollowWriter()
        }
    }
}
