/*
 * Shows one group post with its paged review list, a bottom comment bar and share and moderation
 * actions. onCreate registers the share launcher, builds the views and reads the intent; the
 * intent gives the post id, either from a passed Post or from an id extra, and starts loadPost. A
 * loaded post becomes the post and spacer items at the head of the adapter, and reviews are
 * fetched in pages of 20 after those items, either right away when scrolling to reviews or when
 * the adapter asks for more. Like, delete, ban, verify and vote actions call the group API, change
 * the shared post field, and for delete, verify and vote send a GroupPostEvent on EventBus. A
 * login event reloads everything, and the share sheet result routes to delete, manage, report,
 * group list or homepage.
 */
package com.solnevel.android.group.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.solnevel.android.ads.utils.AcceptedAdSources;
import com.solnevel.android.ads.utils.AdConfigHelper;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.core.feedback.activity.ActivityFeedback;
import com.solnevel.android.core.share.ActivityShare;
import com.solnevel.android.core.share.Result;
import com.solnevel.android.core.share.ShareOption;
import com.solnevel.android.group.adapter.GroupFeedDetailAdapter;
import com.solnevel.android.group.event.GroupPostEvent;
import com.solnevel.android.group.view.VoteView;
import com.solnevel.android.restfulapi.ad.api.AdApiRx;
import com.solnevel.android.restfulapi.ad.model.AdConfig;
import com.solnevel.android.restfulapi.ad.model.AdSource;
import com.solnevel.android.restfulapi.common.model.LikeRequest;
import com.solnevel.android.restfulapi.common.model.LoginEvent;
import com.solnevel.android.restfulapi.group.api.GroupApi;
import com.solnevel.android.restfulapi.group.model.BanUserRequest;
import com.solnevel.android.restfulapi.group.model.Group;
import com.solnevel.android.restfulapi.group.model.Post;
import com.solnevel.android.restfulapi.group.model.VerificationRequest;
import com.solnevel.android.restfulapi.group.model.Vote;
import com.solnevel.android.restfulapi.news.model.GoalReward;
import com.solnevel.android.restfulapi.review.api.ReviewApi;
import com.solnevel.android.restfulapi.review.model.CompositeReviews;
import com.solnevel.android.restfulapi.review.model.Review;
import com.solnevel.android.restfulapi.social.model.ShareContent;
import com.solnevel.android.review.view.CommentFrameView;
import com.solnevel.android.uikit.statusview.EmptyView;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.LoadingView;
import com.solnevel.android.uikit.statusview.MultiStateView;

import account.AccountManager;
import ads3.FullScreenAdLoader;
import app.helper.DialogHelper;
import app.network.ApiClient;
import app.review.ReviewHelper;
import app.user.UserCache;
import app.util.AppUtils;
import deeplink.DeepLinkRouter;
import app.reward.GoalRewardHelper;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.solnevel.lottery.R;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class GroupFeedDetailsActivity extends BaseActivity {

    private MaterialToolbar toolbar;
    private MultiStateView stateView;
    private RecyclerView recyclerView;
    private GroupFeedDetailAdapter adapter;
    private CommentFrameView commentFrameView;

    /**
     * Head items, the post item and a spacer, kept apart from reviews so each first review page or
     * each review failure can reset the adapter to these items plus the reviews.
     */
    private final List<Object> items = new ArrayList<>();

    /**
     * Holds the id of the shown post, not of a group; it is passed to the post, review, delete,
     * share and report calls and as the adapter target id.
     */
    private int groupId;
    /**
     * Set once the first review request ends, whether it succeeded or failed; onReviewPosted
     * inserts a new review into the list only after that.
     */
    private boolean reviewsLoaded;
    /**
     * When true, onPostLoaded holds back the content state until the first review page arrives,
     * then scrolls down to the reviews.
     */
    private boolean scrollToReview;
    /**
     * Unique id of the last login request sent from reportPost, so onLoginEvent resumes reporting
     * only for its own request.
     */
    private int loginRequestId;

    /**
     * Local comment counter, seeded from the post in bindPost and raised by each review posted
     * here, without refetching the post.
     */
    private int commentCount;
    /**
     * Number of reviews loaded so far, sent as the paging offset; onLoginEvent resets it to 0 so
     * paging starts over.
     */
    private int reviewOffset;
    private boolean showDrawAd;
    private int highlightId;
    /**
     * Post passed in the intent, if any; its translation and full-content display flags are copied
     * onto each freshly loaded post.
     */
    private Post sourcePost;
    /**
     * Latest post from the server, null until the first load succeeds; the like, share, review,
     * vote and moderation handlers all read it.
     */
    private Post post;
    private ActivityResultLauncher<ShareOption> shareLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_feed_details);

        // registerForActivityResult has to be called while the activity is being created, before
        // it starts, so the launcher is set up first.
        registerShareLauncher();
        setupViews();
        // Runs after setupViews because it calls adapter.setTargetId and may start loadPost, which
        // needs the adapter and the state views.
        readIntentExtras();

        // Paired with the unregister in onDestroy, so login events reach only a live activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Releases the share launcher registered in onCreate.
        shareLauncher.unregister();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        // Any login reloads the post from scratch, since like state and the allowed actions can
        // change with the user.
        showLoading();
        reviewOffset = 0;
        loadPost(groupId);

        // Request code 901 and the matching id mark a login started by reportPost in this
        // activity, so the report it blocked goes on.
        if (event.getRequestCode() == 901) {
            if (event.getRequestId() == loginRequestId) {
                reportPost();
            }
        }
    }

    private void setupViews() {
        // Menu clicks go to onMenuItemSelected; bindPost inflates the menu only once a post has
        // loaded.
        toolbar = initToolbar(this::onMenuItemSelected);
        setupStateViews();

        recyclerView = findViewById(R.id.recyclerView);

        commentFrameView = findViewById(R.id.commentFrame);
        commentFrameView.setOnFrameClickedListener(new CommentFrameView.OnFrameClickListener() {
            @Override
            public void onPraiseClicked() {
                GroupFeedDetailsActivity.this.onPraiseClicked();
            }

            @Override
            public void onCommentClicked() {
                // Both the comment button and the input field open the review writer with no hint
                // text.
                openReviewDialog(null);
            }

            @Override
            public void onFavoriteClicked() {

            }

            @Override
            public void onShareClicked() {
                showShareDialog();
            }

            @Override
            public void onCommentInputClicked() {
                openReviewDialog(null);
            }
        });

        // The adapter calls loadMoreReviews when it needs the next page of reviews.
        adapter = new GroupFeedDetailAdapter(this, this, this::loadMoreReviews);
        // Target type 5 matches the type passed by loadReviews and openReviewDialog, so the
        // adapter, the review requests and the review writer all point at the same target.
        adapter.setTargetType(5);
        // Reviews added through the adapter's own callback raise the comment count shown in the
        // bottom bar.
        adapter.setCallback(review -> {
            incrementCommentCount(review);
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Picks the post id and flags from the intent; for example start(ctx, 42, 7, false) gives
     * groupId 42, highlightId 7, scrollToReview true and no prize draw ad.
     */
    private void readIntentExtras() {
        sourcePost = (Post) getIntent().getSerializableExtra("INTENT_KEY_GROUP_POST");

        // A valid passed Post wins over the id extra; without either, the id stays 0.
        if (sourcePost != null && sourcePost.isValid()) {
            groupId = sourcePost.getId();
        } else {
            groupId = getIntent().getIntExtra("INTENT_KEY_GROUP_POST_ID", 0);
        }

        adapter.setTargetId(groupId);

        // The prize draw ad is on by default, so startWithPost, which sets no such extra, leaves
        // it enabled.
        showDrawAd = getIntent().getBooleanExtra("INTENT_KEY_GROUP_SHOW_DRAW_AD", true);
        // A non-positive id means there is nothing to load, so the activity closes at once.
        if (groupId > 0) {
            highlightId = getIntent().getIntExtra("INTENT_KEY_HIGHLIGHT_ID", 0);
            // A highlighted review implies scrolling, since it has to be brought into view.
            if (getIntent().getBooleanExtra("INTENT_KEY_SCROLL_TO_REVIEW", false) || highlightId > 0) {
                scrollToReview = true;
            }
            loadPost(groupId);
        } else {
            finish();
        }
    }

    private void setupStateViews() {
        stateView = findViewById(R.id.multiStateView);
        stateView.setViewForState(new LoadingView(this), MultiStateView.STATE_LOADING, true);

        EmptyView emptyView = new EmptyView(this);
        emptyView.setTitleRes(R.string.noContent);
        stateView.setViewForState(emptyView, MultiStateView.STATE_EMPTY);

        ErrorView errorView = new ErrorView(this);
        // Retrying from the error state runs the whole intent reading and post load again.
        errorView.setRetryListener(this::onRetry);
        stateView.setViewForState(errorView, MultiStateView.STATE_ERROR);
    }

    private boolean onMenuItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menuShare) {
            showShareDialog();
            return true;
        }

        return false;
    }

    private void onRetry() {
        showLoading();
        // Re-reading the extras repeats loadPost; the scrollToReview flag can only be set again,
        // never cleared, here.
        readIntentExtras();
    }

    /**
     * On a successful and valid response, rebuilds the head items from the new post and either
     * shows them or first waits for reviews; any other response ends in the error state.
     */
    private void onPostLoaded(Response<Post> response) throws Exception {
        if (response.isSuccessful()) {
            post = response.body();
            if (post != null && post.isValid()) {
                // Keeps the translation and expanded-text state the user had chosen on the
                // previous screen.
                if(sourcePost != null) {
                    post.setShowTranslatedContent(sourcePost.isShowTranslatedContent());
                    post.setTranslatedContent(sourcePost.getTranslatedContent());
                    post.setShowFullContent(sourcePost.isShowFullContent());
                }

                // Reads back the three ad slots requested in loadPost from this same response.
                AdSource postAd = AdConfigHelper.getAdSource(response, "group", "post_detail");
                AdSource prizeDrawAd = AdConfigHelper.getAdSource(response, "group", "participate_prize_draw");
                AdSource prizeDrawRepeatAd = AdConfigHelper.getAdSource(response, "group", "increase_probability");

                // Clearing first keeps a reload, such as one after login, from stacking a second
                // post item.
                items.clear();
                items.add(new GroupFeedDetailAdapter.PostFeedItem(post, postAd, prizeDrawAd, prizeDrawRepeatAd, voteListener));
                items.add(new GroupFeedDetailAdapter.SpacerItem());

                if (scrollToReview) {
                    // Content is shown later by onReviewsLoaded or by the review error path, both
                    // of which also put the head items in place.
                    loadReviews(true);
                } else {
                    adapter.setDataWithAds(items, null, null, false);
                    showContent();
                }
                bindPost(post);
                // The full-screen prize draw ad is fetched only for posts with a draw, and only
                // when the caller allowed it.
                if (post.getDraw() != null && showDrawAd) {
                    loadPrizeDrawAdConfig();
                }
            } else {
                showError();
            }
        } else {
            showError();
        }
    }

    private void onPostError(Throwable throwable) throws Exception {
        showError();
    }

    private void bindPost(Post post) {
        // Reads from the field rather than the parameter; the only caller passes that same field.
        commentCount = this.post.getCommentCount();

        Group group = post.getGroup();
        toolbar.setTitle(group.getName());

        commentFrameView.setPraiseCount(post.getPraiseCount());
        commentFrameView.setCommentCount(post.getCommentCount());
        commentFrameView.setPraiseButtonSelected(post.isPraise());

        // Clearing before inflating keeps repeated loads from adding duplicate menu items.
        toolbar.getMenu().clear();
        getMenuInflater().inflate(R.menu.detail_menu, toolbar.getMenu());
    }

    private void loadPost(int postId) {
        // Asks for the three ad slots that onPostLoaded reads from the response; both callbacks
        // run on the main thread.
        disposeOnDestroy(ApiClient.getService(GroupApi.class)
                .getGroupPost(postId, AdConfigHelper.buildAdParams(this, "group", "post_detail", "participate_prize_draw", "increase_probability"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::onPostLoaded,
                        this::onPostError
                ));
    }

    /**
     * Adds one page of reviews; for example offset 0 with 20 results replaces the data and allows
     * more, giving offset 20, then a page of 5 is appended, marked as the last page, and the
     * offset becomes 25.
     */
    private void onReviewsLoaded(boolean scrollToTop, Response<CompositeReviews> response) throws Exception {
        AdConfig reviewConfig = AdConfigHelper.getAdConfig(response,
                "review", "list");

        List<Object> reviewItems = new ArrayList<>();

        // Assumes a body is present; the reviews list itself may be null and then counts as 0.
        List<Review> reviews = response.body().getReviews();
        int loadCount = reviews == null ? 0 : reviews.size();

        // An empty first page shows a footer item instead of reviews; an empty later page appends
        // nothing.
        if(reviewOffset == 0 && loadCount == 0) {
            reviewItems.add(new GroupFeedDetailAdapter.FooterItem());
        } else {
            reviewItems.addAll(ReviewHelper.flattenReviews(reviews));
        }

        // Only the first page requested with scrollToTop replaces the adapter data with head items
        // plus reviews; every other page is appended.
        if (reviewOffset == 0 && scrollToTop) {
            // Fewer than the page size of 20 tells the adapter there are no more pages.
            adapter.setDataWithAds(items, reviewItems, reviewConfig, loadCount < 20);
            showContent();
            // Posting the scroll delays it until the RecyclerView has taken in the new data.
            recyclerView.post(this::scrollToReviews);
        } else {
            adapter.appendItems(reviewItems, reviewConfig, loadCount < 20);
        }

        reviewsLoaded = true;
        reviewOffset += loadCount;
    }

    private void onReviewsError(Throwable throwable) throws Exception {
        // Marked loaded even on failure, so reviews posted afterwards still appear in the list.
        reviewsLoaded = true;
        adapter.showLoadMoreError();
    }

    protected void showContent() {
        stateView.setViewState(MultiStateView.STATE_CONTENT);
    }

    protected void showError() {
        stateView.setViewState(MultiStateView.STATE_ERROR);
    }

    protected void showLoading() {
        stateView.setViewState(MultiStateView.STATE_LOADING);
    }

    private void loadMoreReviews() {
        loadReviews(false);
    }

    private void loadReviews(boolean scrollToTop) {
        // The local copy keeps the request's id fixed even if the field changes before the request
        // runs.
        int groupId = this.groupId;
        String configKeys = AdConfigHelper.buildAdParams(this, "review", "list");
        Observable<Response<CompositeReviews>> single;

        // With a highlighted review, its id is sent as an extra argument; the paging values are
        // the same in both branches.
        if (highlightId > 0) {
            single = ApiClient.getService(ReviewApi.class)
                    .getCompositeReviews(configKeys,
                            5,
                            2,
                            groupId,
                            reviewOffset,
                            20,
                            highlightId);
        } else {
            single = ApiClient.getService(ReviewApi.class)
                    .getCompositeReviews(configKeys,
                            5,
                            2,
                            groupId,
                            reviewOffset,
                            20);
        }

        disposeOnDestroy(single
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (response) -> onReviewsLoaded(scrollToTop, response),
                        (error) -> {
                            // onPostLoaded held back the content for this call, so the failure
                            // path must still show the head items and the content state.
                            if (scrollToTop) {
                                adapter.setDataWithAds(items, null, null, false);
                                showContent();
                            }
                            onReviewsError(error);
                        }
                ));
    }

    private void scrollToReviews() {
        // Positions 0 and 1 hold the post and spacer from items, so position 2 is the first entry
        // after them.
        recyclerView.smoothScrollToPosition(2);
    }

    /**
     * Updates the like state at once and sends the request; for example 10 likes and not liked
     * become 11 and liked, with LikeRequest(true).
     */
    private void onPraiseClicked() {
        Post post = this.post;
        // The login check comes before the null check, so a logged-out user is sent to login even
        // before the post has loaded.
        if (!AccountManager.getInstance().isLoggedIn()) {
            DeepLinkRouter.openLogin(this);
            return;
        }
        if (post == null) {
            return;
        }
        int actualPraiseCount = post.getPraiseCount();
        boolean isPraised = post.isPraise();
        post.setPraiseCount(isPraised ? actualPraiseCount - 1 : actualPraiseCount + 1);
        post.setPraise(!isPraised);
        commentFrameView.setPraiseButtonSelected(post.isPraise());
        commentFrameView.setPraiseCount(post.getPraiseCount());

        disposeOnDestroy(ApiClient.getService(GroupApi.class)
                .likeGroupPost(post.getId(), new LikeRequest(!isPraised))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::handleLikeResponse,
                        error -> onLikeError(actualPraiseCount, isPraised, error)
                ));
    }

    private void handleLikeResponse(Response response) throws Exception {
        // A goal reward, if any, arrives in a response header and is parsed and shown through
        // GoalRewardHelper.
        String headerValue = response.headers().get("X-Goal-Reward");
        GoalReward reward = GoalRewardHelper.parse(headerValue);
        GoalRewardHelper.show(AppUtils.findActivity(this), reward);
    }

    /**
     * Receives the values captured before the click, so it puts back exactly what the user saw
     * before, whatever the request changed.
     */
    private void onLikeError(int actualPraiseCount, boolean isPraised, Throwable throwable) throws Exception {
        DialogHelper.showNetworkError(this);

        // Restore the state from before the optimistic update
        post.setPraiseCount(actualPraiseCount);
        post.setPraise(isPraised);
        commentFrameView.setPraiseButtonSelected(post.isPraise());
        commentFrameView.setPraiseCount(post.getPraiseCount());
    }

    private void showDeleteConfirm() {
        // Deleting needs a confirmation; only the positive button goes on to onConfirmDelete.
        new MaterialAlertDialogBuilder(this)
                .setMessage(R.string.deletePostConfirm)
                .setPositiveButton(R.string.confirm, this::onConfirmDelete)
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private void onConfirmDelete(DialogInterface dialog, int which) {
        showLoadingDialog();
        disposeOnDestroy(ApiClient.getService(GroupApi.class)
                .deleteGroupPost(groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDeleteSuccess, this::onDeleteError));
    }

    private void onDeleteSuccess() throws Exception {
        hideLoadingDialog();
        Toast.makeText(this, R.string.postDeleted, Toast.LENGTH_SHORT).show();
        // Event type 3 is sent after a delete, while verify and vote send type 2; the activity
        // closes right after.
        EventBus.getDefault().post(new GroupPostEvent(post, 3));
        finish();
    }

    private void onDeleteError(Throwable throwable) throws Exception {
        hideLoadingDialog();
        DialogHelper.showNetworkError(this);
    }

    private void showBanConfirm(Post post) {
        // Without an author with a positive id there is no one to ban, so no dialog opens.
        if (post.getAuthor() == null || post.getAuthor().getId() <= 0) {
            return;
        }

        String uname = post.getAuthor().getName();
        // A null author name becomes an empty string so the formatted confirmation text does not
        // contain "null".
        if (uname == null) {
            uname = "";
        }

        new MaterialAlertDialogBuilder(this)
                .setMessage(getString(R.string.banUserConfirm, uname))
                .setPositiveButton(R.string.confirm, (dialog, which) -> onConfirmBan(post, dialog, which))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * The ban targets the author of the post the dialog was opened for.
     */
    private void onConfirmBan(Post post, DialogInterface dialog, int which) {
        showLoadingDialog();
        disposeOnDestroy(ApiClient.getService(GroupApi.class)
                .banUser(new BanUserRequest(post.getAuthor().getId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onBanSuccess, this::onBanError));
    }

    private void onBanSuccess() throws Exception {
        hideLoadingDialog();
    }

    private void onBanError(Throwable throwable) throws Exception {
        hideLoadingDialog();
        DialogHelper.showNetworkError(this);
    }

    private void showVerifyConfirm(int verificationType) {
        // Type 1 picks the verify text, type 2 the dispute text, and any other type, which
        // onManageOptionSelected sends as 3, the normal text.
        int messageId = verificationType == 1 ?
                R.string.verifyPostConfirm :
                verificationType == 2 ?
                        R.string.disputePostConfirm : R.string.normalPostConfirm;

        new MaterialAlertDialogBuilder(this)
                .setMessage(messageId)
                .setPositiveButton(R.string.confirm, (dialog, which) -> onConfirmVerify(verificationType, dialog, which))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private void onConfirmVerify(int verificationType, DialogInterface dialog, int which) {
        showLoadingDialog();

        disposeOnDestroy(ApiClient.getService(GroupApi.class)
                .verifyPost(post.getId(), new VerificationRequest(verificationType, false))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> onVerifySuccess(verificationType), this::onVerifyError));
    }

    private void onVerifySuccess(int verificationType) throws Exception {
        hideLoadingDialog();
        // The new type is stored on the local post before the adapter refresh and the event, so
        // both see the updated value.
        post.setVerificationType(verificationType);
        adapter.refreshAdItem();
        EventBus.getDefault().post(new GroupPostEvent(post, 2));
    }

    private void onVerifyError(Throwable throwable) throws Exception {
        hideLoadingDialog();
        DialogHelper.showNetworkError(this);
    }

    /**
     * Before any review request has finished the list is not ready for inserts, so only the toast
     * appears and the counter stays as it is.
     */
    private void onReviewPosted(Review review) {
        if (reviewsLoaded) {
            adapter.addReview(review);

            int commentCount = ++this.commentCount;
            commentFrameView.setCommentCount(commentCount);
        }

        Toast.makeText(this, R.string.commentPosted, Toast.LENGTH_SHORT).show();
    }

    private void incrementCommentCount(Review review) {
        // The review argument is not used; each call raises the counter by one.
        int count = ++commentCount;
        commentFrameView.setCommentCount(count);
    }

    /**
     * Builds the share sheet actions from the user's rights; needs post to be loaded, since it
     * reads the author and share info.
     */
    private void showShareDialog() {
        boolean canDelete = false, canManage = false;
        if (AccountManager.getInstance().isLoggedIn()) {
            // Group admins get both manage and delete; otherwise only the post's author gets
            // delete, and logged-out users get neither.
            if (UserCache.getInstance().getCachedUser().isGroupAdmin()) {
                canManage = true;
                canDelete = true;
            } else {
                // A missing author is given id -1 so it matches no cached user.
                int postUserId = post.getAuthor() == null ? -1 : post.getAuthor().getId();
                if (UserCache.getInstance().getCachedUser().getId() == postUserId) {
                    canDelete = true;
                }
            }
        }

        ShareContent shareContent = post.getShareInfo();

        ShareOption.Builder builder = new ShareOption.Builder()
                .setShareContent(shareContent);

        List actionGroup = new ArrayList<>();

        if (canDelete) {
            actionGroup.add(new ShareOption.ActionDelete());
        }
        if (canManage) {
            actionGroup.add(new ShareOption.ActionManage());
        }
        // Report and group list are always offered, and the homepage action goes in a separate
        // list after this group.
        actionGroup.add(new ShareOption.ActionReport());
        actionGroup.add(new ShareOption.ActionGroupList());
        builder.addActionGroup(actionGroup);

        builder.addActions(new ShareOption.ActionHomepage());

        shareLauncher.launch(builder.build());
    }

    private void onShareResult(Result result) {
        // A null result, such as a dismissed sheet, does nothing.
        if (result == null) return;

        if (result.getPayload() instanceof ShareOption.Target) {
            // An unknown share status counts as shared, just like a success, and is reported to
            // the server.
            if (((ShareOption.Target) result.getPayload()).getStatus() == ShareOption.Target.Status.UNKNOWN ||
                    ((ShareOption.Target) result.getPayload()).getStatus() == ShareOption.Target.Status.SUCCESS) {
                // Report the share to the server
                ApiClient.getService(GroupApi.class)
                        .postShare(groupId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe();
            }
        } else if (result.getPayload() instanceof ShareOption.ActionDelete) {
            showDeleteConfirm();
        } else if (result.getPayload() instanceof ShareOption.ActionManage) {
            showManageOptions();
        } else if (result.getPayload() instanceof ShareOption.ActionReport) {
            reportPost();
        } else if (result.getPayload() instanceof ShareOption.ActionGroupList) {
            // Opens the list of the post's own group as a new task, using the id from the loaded
            // post.
            GroupFeedListActivity.startNewTask(this, post.getGroupId(), true);
        } else if (result.getPayload() instanceof ShareOption.ActionHomepage) {
            AppUtils.openHomepage(this);
        }
    }

    private void showManageOptions() {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
        builder.setItems(R.array.manageOptions, this::onManageOptionSelected);
        builder.show();
    }

    /**
     * Option indexes must follow the order in R.array.manageOptions: 0 verify (type 1), 1 dispute
     * (type 2), 2 normal (type 3), 3 ban, 4 delete.
     */
    private void onManageOptionSelected(DialogInterface dialog, int which) {
        if (which == 0 || which == 1 || which == 2) {
            int verificationType = 3;
            if (which == 0) {
                verificationType = 1;
            } else if (which == 1) {
                verificationType = 2;
            }

            showVerifyConfirm(verificationType);
        } else if (which == 3) { // Ban
            showBanConfirm(post);
        } else if (which == 4) { // Delete
            showDeleteConfirm();
        }
    }

    /**
     * Opens the screen by id alone; a highlightId above 0 also scrolls to the reviews once they
     * load.
     */
    public static void start(@NonNull Context context, int postId, int highlightId, boolean showDrawAd) {
        Intent intent = new Intent(context, GroupFeedDetailsActivity.class);
        intent.putExtra("INTENT_KEY_GROUP_POST_ID", postId);
        intent.putExtra("INTENT_KEY_HIGHLIGHT_ID", highlightId);
        intent.putExtra("INTENT_KEY_GROUP_SHOW_DRAW_AD", showDrawAd);
        context.startActivity(intent);
    }

    /**
     * Passes the whole Post so its display flags carry over; no highlight id is set, so it reads
     * as 0.
     */
    public static void startWithPost(@NonNull Context context, @NonNull Post post, boolean scrollToReview) {
        Intent intent = new Intent(context, GroupFeedDetailsActivity.class);
        intent.putExtra("INTENT_KEY_GROUP_POST", post);
        intent.putExtra("INTENT_KEY_SCROLL_TO_REVIEW", scrollToReview);
        context.startActivity(intent);
    }

    private void loadPrizeDrawAdConfig() {
        // Fetches a separate prize draw ad slot after the post has loaded, with the accepted ad
        // sources and extras for this app.
        disposeOnDestroy(ApiClient.getService(AdApiRx.class)
                .getModuleAdConfigs("group", "prize_draw_detail", AcceptedAdSources.get(this), AdConfigHelper.getAdExtras(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::loadPrizeDrawAd,
                        GroupFeedDetailsActivity::ignoreError
                ));

    }

    private static void ignoreError(Throwable throwable) throws Exception {
        // Failing to load the prize draw ad is not shown to the user
    }

    /**
     * If the config has no source for the slot, nothing is shown; otherwise the ad is shown as
     * soon as it loads.
     */
    private void loadPrizeDrawAd(List<AdConfig> adConfigs) throws Exception {
        AdSource adSource = AdConfigHelper.findAdSource(adConfigs, "group", "prize_draw_detail");
        if (adSource == null) {
            return;
        }
        FullScreenAdLoader adLoader2 = new FullScreenAdLoader(this, adSource);
        adLoader2.setListener(new FullScreenAdLoader.Listener() {
            @Override
            public void onAdLoaded(@NonNull FullScreenAdLoader adLoader2) {
                adLoader2.show(GroupFeedDetailsActivity.this);
            }

            @Override
            public void onAdFailed(@NonNull FullScreenAdLoader adLoader2) {
            }

            @Override
            public void onAdShown(@NonNull FullScreenAdLoader adLoader2) {
            }

            @Override
            public void onAdClosed(@NonNull FullScreenAdLoader adLoader2) {
            }
        });
        adLoader2.load();
    }

    private void reportPost() {
        // A non-positive id also goes the login route; the stored request id lets onLoginEvent
        // pick the report up again after login.
        if (!AccountManager.getInstance().isLoggedIn() || groupId <= 0) {
            loginRequestId = BaseActivity.getUniqueId();
            DeepLinkRouter.openLoginWithChannelAndId(this, 901, loginRequestId);

            return;
        }

        ActivityFeedback.startByRelatedId(this, "group", groupId);
    }

    private void openReviewDialog(@Nullable String hintMessage) {
        // Needs the loaded post; the hint may be null, and onReviewPosted gets each posted review.
        ReviewHelper.writeNewReviewWithText(this, 5, post.getId(), hintMessage, this::onReviewPosted);
    }

    private void registerShareLauncher() {
        // Share sheet results are delivered to onShareResult.
        shareLauncher = registerForActivityResult(new ActivityShare.ShareActivityRouter(), this::onShareResult);
    }

    /**
     * Passed to the post item in the adapter, so votes cast in the post view come back here.
     */
    private final VoteView.UploadVoteListener voteListener = new VoteView.UploadVoteListener() {

        @Override
        public void onStart() {
            showLoadingDialog();
        }

        @Override
        public void onUploaded(Vote vote, String targetTeamName) {
            // Skips the UI work once the activity is closing, since the dialog and the view
            // updates would no longer matter.
            if (!isFinishing()) {
                hideLoadingDialog();
                post.setVote(vote);

                // Only type 1 votes open the review writer, after a 1200 ms delay, with a hint
                // built from the chosen team name.
                if (vote.getType() == 1) {
                    handler.postDelayed(() -> {
                        showUploadedMessage(targetTeamName);
                    }, 1200);
                }

                // Sends event type 2 after the vote is stored on the local post, the same type
                // used after verification.
                EventBus.getDefault().post(new GroupPostEvent(post, 2));
            }
        }

        @Override
        public void onUploadError() {
            hideLoadingDialog();
        }

        private void showUploadedMessage(String targetTeamName) {
            openReviewDialog(getString(R.string.voteReplyHint, targetTeamName));
        }

    };

}
