/*
 * Shows one group's header and a paged feed of its posts, with a speed-dial button for creating
 * new posts. On startup the intent is read, the views are built, and loadInitial fetches the group
 * and the first page of posts together. onInitialLoaded checks both responses, may hold the feed
 * behind an age dialog, and bindPosts fills the header and the list. Later pages come from
 * loadPosts through the adapter's load-more callback, and each page advances mOffset by the number
 * of posts it brought. Refresh, retry, a change of order and login all start a full reload, and
 * mLoadGeneration ties each page request to the load that was current when it was sent. EventBus
 * post events add, update or remove posts in the adapter.
 */
package com.solnevel.android.group.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.solnevel.android.ads.utils.AdConfigHelper;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.core.webview.ActivityWebView;
import com.solnevel.android.group.event.GroupPostEvent;
import com.solnevel.android.group.view.GroupJoinStateView;
import com.solnevel.android.restfulapi.ad.model.AdConfig;
import com.solnevel.android.restfulapi.common.model.LoginEvent;
import com.solnevel.android.restfulapi.group.api.GroupApi;
import com.solnevel.android.restfulapi.group.model.Group;
import com.solnevel.android.restfulapi.group.model.JoinInfo;
import com.solnevel.android.restfulapi.group.model.Member;
import com.solnevel.android.restfulapi.group.model.Post;
import com.solnevel.android.uikit.statusview.EmptyView;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.LoadingView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.skydoves.balloon.ArrowOrientation;
import com.skydoves.balloon.ArrowOrientationRules;
import com.skydoves.balloon.ArrowPositionRules;
import com.skydoves.balloon.Balloon;
import com.skydoves.balloon.BalloonAnimation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import account.AccountManager;
import app.ui2.PostAdapter;
import com.fondesa.recyclerviewdivider.Divider;
import com.fondesa.recyclerviewdivider.DividerBuilder;
import com.fondesa.recyclerviewdivider.Grid;
import app.binding4.DetailBinding;
import deeplink.DeepLinkRouter;
import app.helper.UrlHelper;
import app.image.ImageLoader;
import app.network.ApiClient;
import retrofit2.Response;
import app.reward.GoalRewardHelper;
import prefs.PreferenceStore;
import app.image.transform.ImageTransformBlur;
import app.image.transform.CircleCropTransformation;
import app.util.AppUtils;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.solnevel.lottery.R;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GroupFeedListActivity extends BaseActivity {
    /**
     * Page size for post requests; a response with fewer posts than this marks the end of the
     * feed.
     */
    private static final int REQUEST_POST_LIMIT = 10;

    private DetailBinding mBinding;
    private PostAdapter mAdapter;

    private int groupId;
    private Group mGroup;
    /**
     * Sort order sent as order_by: 1 by default, 2 when opened with from "inbox", and changed by
     * the adapter's toggle.
     */
    private int mOrderBy = 1;
    /**
     * Count of posts received so far, sent as the offset of the next page request; loadInitial
     * requires it to be zero.
     */
    private int mOffset;
    /**
     * True while the three speed-dial buttons are shown above the floating button.
     */
    private boolean mExpanded;
    /**
     * Holds the per-group age confirmations; stays null until initData runs.
     */
    private SharedPreferences mPreferences;
    /**
     * Bumped on every full reload so a follow-up page requested before it is ignored.
     */
    private int mLoadGeneration;

    private void onInitialError(Throwable t) throws Exception {
        mBinding.swipeRefreshLayout.setRefreshing(false);
        showError();
    }

    private void showContent() {
        mBinding.multiStateView.setViewState(MultiStateView.STATE_CONTENT);
    }

    /**
     * Handles one load-more page. The spinner is cleared first because a page can finish while a
     * pull-to-refresh is showing.
     */
    private void onPostsLoaded(Response<List<Post>> response) throws Exception {
        mBinding.swipeRefreshLayout.setRefreshing(false);
        if (response.isSuccessful()) {
            List<Post> posts = response.body();
            if (posts != null) {
                AdConfig config = AdConfigHelper.findAdConfigInResponse(response, "group", "post_list");
                // The last argument marks the end of the feed. For example, 7 posts arriving at
                // offset 10 are appended, flagged as the last page, and move mOffset to 17.
                mAdapter.appendItems(posts, config, posts.size() < REQUEST_POST_LIMIT);
                mOffset += posts.size();
            }
        } else {
            // An unsuccessful response leaves mOffset unchanged, so a retry from the adapter asks
            // for the same page again.
            mAdapter.showLoadMoreError();
        }
    }

    /**
     * Stores the confirmation for this group so the dialog is skipped next time, then binds the
     * posts kept from the initial response.
     */
    private void onAgeConfirm(Response<List<Post>> response, AdConfig config, DialogInterface dialog, int which) {
        saveAgeLimit(mGroup.getId(), true);
        bindPosts(response, config);
    }

    private static void makeVisible(View item) {
        item.setVisibility(View.VISIBLE);
    }

    private static void enableClick(View item) {
        item.setClickable(true);
    }

    private void openMembers(View v) {
        GroupMemberListActivity.start(this, mGroup);
    }

    private void showNotFound() {
        mBinding.multiStateView.setViewState(MultiStateView.STATE_EMPTY);
    }

    /**
     * Spacing for the list divider: zero when the divider's origin Y is 1, otherwise the
     * dividerSize dimension in pixels.
     */
    private int dividerOffset(Grid parent, Divider state, Drawable drawable) {
        return state.getOriginY() == 1 ? 0 : getResources().getDimensionPixelSize(R.dimen.dividerSize);
    }

    private void showError() {
        mBinding.multiStateView.setViewState(MultiStateView.STATE_ERROR);
    }

    /**
     * Reads whether age was already confirmed for this group, under a key such as "age_limit_42"
     * for group 42. With no preference store it answers true, so the dialog is not shown.
     */
    private boolean isAgeLimited(int groupId) {
        if (mPreferences != null) {
            return mPreferences.getBoolean("age_limit_" + groupId, false);
        }
        return true;
    }

    private void showLoading() {
        mBinding.multiStateView.setViewState(MultiStateView.STATE_LOADING);
    }

    /**
     * The age dialog cannot be cancelled, so declining it is the only way out, and it closes the
     * screen.
     */
    private void onAgeDeclined(DialogInterface dialog, int which) {
        finish();
    }

    /**
     * Shows the feed for a group that passed the checks: it expands the app bar, switches to
     * content, rebuilds the menu and header, then replaces the list.
     */
    private void bindPosts(Response<List<Post>> response, AdConfig config) {
        mBinding.appBarLayout.setExpanded(true, true);
        showContent();
        // The menu is cleared before inflating, so repeated reloads do not stack duplicate items.
        mBinding.toolbar.getMenu().clear();
        getMenuInflater().inflate(R.menu.group_feed_menu, mBinding.toolbar.getMenu());

        bindGroup();

        List<Post> posts = response.body();
        if (posts != null) {
            // setPosts replaces the whole list. After any full reload mOffset is zero here, so it
            // becomes the size of the first page.
            mAdapter.setPosts(posts, config, mOrderBy, posts.size() < REQUEST_POST_LIMIT);
            mOffset += posts.size();
        }
    }

    public static void start(Context context, int groupId) {
        launch(context, groupId, null, false);
    }

    private void onInitialLoaded(Pair<Response<Group>, Response<List<Post>>> pair) throws Exception {
        mBinding.swipeRefreshLayout.setRefreshing(false);
        Response<Group> groupResponse = pair.first;
        Response<List<Post>> postsResponse = pair.second;
        // Both calls must succeed before anything is bound. A failed posts call with a group that
        // is not 404 ends in the error view.
        if (groupResponse.isSuccessful() && postsResponse.isSuccessful()) {
            final Group group = groupResponse.body();
            // A missing or invalid group body is treated as an error, and mGroup keeps its
            // previous value.
            if (group == null || !group.isValid()) {
                showError();
                return;
            }
            mGroup = group;

            AdConfig config = AdConfigHelper.findAdConfigInResponse(postsResponse, "group", "post_list");
            // An age-limited group that has not been confirmed gets a dialog that cannot be
            // cancelled. The posts response and the ad config are captured so they can be bound
            // after confirmation.
            if (mGroup.isAgeLimit() && !isAgeLimited(mGroup.getId())) {
                new MaterialAlertDialogBuilder(this)
                        .setCancelable(false)
                        .setMessage(R.string.ageLimitMessage)
                        .setPositiveButton(R.string.ageLimitConfirm, (dialog, which) -> onAgeConfirm(postsResponse, config, dialog, which))
                        .setNegativeButton(R.string.ageLimitDecline, (dialog, which) -> onAgeDeclined(dialog, which))
                        .show();
            } else {
                bindPosts(postsResponse, config);
            }
        } else {
            // Only a 404 on the group call shows the "group not found" empty view; every other
            // failure shows the retryable error view.
            if (groupResponse.code() == 404) {
                showNotFound();
            } else {
                showError();
            }
        }
    }

    /**
     * A page request that throws is shown as a load-more error in the list; mOffset is left as it
     * was.
     */
    private void onPostsError(Throwable throwable) throws Exception {
        mBinding.swipeRefreshLayout.setRefreshing(false);
        mAdapter.showLoadMoreError();
    }

    private void bindGroup() {
        mBinding.collapsingToolbar.setTitle(mGroup.getName());
        // Only the first image is used, and only when it exists and has a non-empty URL; otherwise
        // the placeholder is shown.
        if (mGroup.getImages() != null && mGroup.getImages().size() > 0 && mGroup.getImages().get(0) != null
                && !TextUtils.isEmpty(mGroup.getImages().get(0).getUrl())) {
            final int size = getResources().getDimensionPixelSize(R.dimen.groupAvatarSize);

            ImageLoader.with(this)
                    .fromUrl(mGroup.getImages().get(0).getUrl())
                    .overrideSize(size, size)
                    .error(R.drawable.group_placeholder)
                    .placeholder(R.drawable.group_placeholder)
                    .into(mBinding.avatarImage);

            // The same image, cropped to a circle and blurred, fills iconImage at 512 by 512.
            ImageLoader.with(this)
                    .fromUrl(mGroup.getImages().get(0).getUrl())
                    .overrideSize(512, 512)
                    .transform(new CircleCropTransformation(), new ImageTransformBlur(50))
                    .into(mBinding.iconImage);
        } else {
            mBinding.avatarImage.setImageResource(R.drawable.group_placeholder);
        }

        // For the user's own group a title replaces the join control.
        if (mGroup.isMine()) {
            mBinding.titleText.setVisibility(View.VISIBLE);
            mBinding.groupJoinStateView.setVisibility(View.GONE);
        } else {
            mBinding.titleText.setVisibility(View.GONE);
            mBinding.groupJoinStateView.setVisibility(View.VISIBLE);
            // The join view gets state 3 when the user has joined and state 1 otherwise.
            mBinding.groupJoinStateView.setState(mGroup.isJoined() ? 3 : 1);
        }

        List<Member> members = mGroup.getMembers();
        if (members == null || members.isEmpty()) {
            mBinding.contentLayout.setVisibility(View.GONE);
        } else {
            mBinding.contentLayout.setVisibility(View.VISIBLE);
            // Old avatars are removed first, so a rebind after joining does not add a second row.
            mBinding.contentLayout.removeAllViews();

            final int avatarSize = getResources().getDimensionPixelSize(R.dimen.memberAvatarSize);

            int count = Math.min(members.size(), 5); // can show maximum 5 items
            for (int i = 0; i < count; i++) {
                ImageView imageView = (ImageView) LayoutInflater.from(this).inflate(R.layout.member_avatar_item, mBinding.contentLayout, false);
                // Every avatar after the first gets the memberAvatarSpacing margin at its start.
                if (i > 0) { // set left margin exclude first item
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                    params.setMarginStart(getResources().getDimensionPixelSize(R.dimen.memberAvatarSpacing));
                    imageView.setLayoutParams(params);
                }

                mBinding.contentLayout.addView(imageView);

                ImageLoader.with(this)
                        .fromUrl(members.get(i).getAvatar())
                        .overrideSize(avatarSize, avatarSize)
                        .keepGifSuffix()
                        .error(R.drawable.avatar_placeholder)
                        .placeholder(R.drawable.avatar_placeholder)
                        .into(imageView);
            }
        }

        // The member-count label also serves as the button that opens the member list for mGroup.
        mBinding.backButton.setText(getString(R.string.memberCountFormat, mGroup.getMemberCount()));
        mBinding.backButton.setOnClickListener(this::openMembers);

    }

    private void saveAgeLimit(int groupId, boolean ageLimit) {
        // Ids of zero or less and a missing store are ignored; apply writes in the background.
        if (groupId > 0 && mPreferences != null) {
            mPreferences.edit().putBoolean("age_limit_" + groupId, ageLimit).apply();
        }
    }

    /**
     * Fetches the group and the first page of posts in one go. Callers reset mOffset first, and a
     * non-zero value throws rather than requesting a later page as the first page.
     */
    private void loadInitial() {
        if (mOffset > 0) {
            throw new IllegalArgumentException("mOffset must be zero.");
        }

        Map<String, Object> fields = new HashMap<>();
        fields.put("offset", mOffset);
        fields.put("limit", REQUEST_POST_LIMIT);
        fields.put("order_by", mOrderBy);

        // Starting a new generation makes any earlier page request discard its result.
        mLoadGeneration++;
        // zip waits for both calls and emits them as one pair, so onInitialLoaded sees the group
        // and its first page together. An error from either call goes to onInitialError. The
        // subscription is handed to disposeOnDestroy.
        disposeOnDestroy(Observable
                .zip(
                        ApiClient.getService(GroupApi.class).getGroup(groupId),
                        ApiClient.getService(GroupApi.class).getGroupPosts(groupId, fields, AdConfigHelper.buildAcceptHeader(this, "group", "post_list")),
                        Pair::new
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pair -> onInitialLoaded(pair), t -> onInitialError(t)));
    }

    /**
     * Fades a speed-dial button in while moving it to the given Y offset over 300 ms. It becomes
     * visible when the animation starts and clickable only when it ends, so it cannot be tapped
     * mid-flight.
     */
    private void animateIn(View view, int transitionY) {
        view.animate()
                .translationY(transitionY)
                .alpha(1F)
                .setDuration(300)
                .withStartAction(() -> makeVisible(view))
                .withEndAction(() -> enableClick(view))
                .start();
    }

    /**
     * Shows the spinner, stores the new order and resets the offset, which loadInitial checks,
     * before the full reload.
     */
    private void reloadWithOrder(int order) {
        mBinding.swipeRefreshLayout.setRefreshing(true);
        mOrderBy = order;
        mOffset = 0;
        loadInitial();
    }

    private void loadPosts() {
        // The generation is captured when the request is sent and compared when the response comes
        // back.
        final int generation = mLoadGeneration;
        Map<String, Object> fields = new HashMap<>();
        fields.put("offset", mOffset);
        fields.put("limit", REQUEST_POST_LIMIT);
        fields.put("order_by", mOrderBy);

        disposeOnDestroy(ApiClient.getService(GroupApi.class).getGroupPosts(groupId, fields, AdConfigHelper.buildAcceptHeader(this, "group", "post_list"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A response from before a full reload is dropped. For example, a page sent in
                    // generation 3 that returns after a refresh has moved to generation 4 neither
                    // appends stale posts nor advances the reset offset.
                    if (generation == mLoadGeneration) onPostsLoaded(response);
                }, t -> {
                    if (generation == mLoadGeneration) onPostsError(t);
                }));
    }

    /**
     * The loading view is the starting state; the error view's retry restarts the initial load,
     * and the empty view shows the not-found title.
     */
    private void initStatusViews() {
        mBinding.multiStateView.setViewForState(new LoadingView(this), MultiStateView.STATE_LOADING, true);

        ErrorView errorView = new ErrorView(this);
        errorView.setRetryListener(this::onRetry);
        mBinding.multiStateView.addViewForState(errorView, MultiStateView.STATE_ERROR);

        EmptyView emptyView = new EmptyView(this);
        emptyView.setTitleRes(R.string.groupNotFound);
        mBinding.multiStateView.addViewForState(emptyView, MultiStateView.STATE_EMPTY);
    }

    private void onRetry() {
        showLoading();
        loadInitial(); // reload initial
    }

    private boolean onMenuItemClick(MenuItem item) {
        final int id = item.getItemId();
        // The description dialog reads mGroup, which is set once the initial load succeeds; the
        // menu is inflated only in bindPosts.
        if (id == R.id.menuDescription) {
            new MaterialAlertDialogBuilder(this)
                    .setTitle(R.string.groupDescriptionTitle)
                    .setMessage(mGroup.getDescription())
                    .show();
            return true;

        } else if (id == R.id.menuRules) {
            // Builds the rules page URL by adding the group id as a final path segment, for
            // example ".../42" for group 42.
            String url = Uri.parse(UrlHelper.getRulesUrl(this))
                    .buildUpon()
                    .appendEncodedPath(String.valueOf(groupId))
                    .build()
                    .toString();
            ActivityWebView.startWithUrl(this, url, getString(R.string.groupRulesTitle));
            return true;

        } else if (id == R.id.menuHome) {
            AppUtils.openHome(this);
            return true;
        }
        return false;
    }

    private void joinGroup() {
        mBinding.groupJoinStateView.joinGroup2(mGroup.getId(), mGroup.isJoined(), true);
    }

    private void initViews() {
        initToolbar(this::onMenuItemClick);
        initStatusViews();
        mBinding.swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.refreshColor));
        mBinding.swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        // Adds spacing-only dividers whose size comes from dividerOffset.
        new DividerBuilder(this)
                .asSpace()
                .sizeProvider(this::dividerOffset)
                .build()
                .addTo(mBinding.recyclerView);

        // The adapter asks this activity for the next page and reports order toggles, so the
        // offset and the generation are managed in one place.
        mAdapter = new PostAdapter(this, this, () -> loadPosts());
        mAdapter.setToggleListener(order -> reloadWithOrder(order));
        mBinding.recyclerView.setAdapter(mAdapter);

        initJoinView();
        bindClicks();
    }

    private void rotateFab(int degree) {
        mBinding.floatingButton.animate()
                .rotation(degree)
                .setDuration(300)
                .start();
    }

    private void onFloatingClick(View v) {
        toggleFab();
    }

    private void bindClicks() {
        mBinding.floatingButton.setOnClickListener(this::onFloatingClick);

        // Each speed-dial button first collapses the menu, then opens the editor with its own type
        // (1, 2 or 3), or the login screen when no one is signed in.
        mBinding.secondaryButton.setOnClickListener(v -> {
            toggleFab();
            if (AccountManager.getInstance().isLoggedIn()) {
                GroupPostEditorActivity.start(this, groupId, 1);
            } else {
                DeepLinkRouter.openLogin(this);
            }
        });

        mBinding.primaryButton.setOnClickListener(v -> {
            toggleFab();
            if (AccountManager.getInstance().isLoggedIn()) {
                GroupPostEditorActivity.start(this, groupId, 2);
            } else {
                DeepLinkRouter.openLogin(this);
            }
        });

        mBinding.tertiaryButton.setOnClickListener(v -> {
            toggleFab();
            if (AccountManager.getInstance().isLoggedIn()) {
                GroupPostEditorActivity.start(this, groupId, 3);
            } else {
                DeepLinkRouter.openLogin(this);
            }
        });
    }

    /**
     * Puts a speed-dial button back to its hidden state, with no offset, fully transparent, not
     * clickable and gone, ready for the next animateIn.
     */
    private void resetFabItem(View view) {
        view.setTranslationY(0F);
        view.setAlpha(0F);
        view.setClickable(false);
        view.setVisibility(View.GONE);
    }

    /**
     * Opens or closes the speed dial and flips mExpanded. Opening rotates the floating button by
     * 45 degrees and stacks the three buttons above it.
     */
    private void toggleFab() {
        if (mExpanded) {
            rotateFab(0);
            resetFabItem(mBinding.tertiaryButton);
            resetFabItem(mBinding.primaryButton);
            resetFabItem(mBinding.secondaryButton);
            mExpanded = false;
        } else {
            rotateFab(45);

            int space = getResources().getDimensionPixelSize(R.dimen.fabSpacing);

            // Each button sits one measured height plus fabSpacing above the previous one. For
            // example, a 56 px floating button, 40 px buttons and 16 px spacing give offsets of
            // -72, -128 and -184.
            int currentTranslationY = -(mBinding.floatingButton.getMeasuredHeight() + space);
            animateIn(mBinding.tertiaryButton, currentTranslationY);

            currentTranslationY -= (mBinding.tertiaryButton.getMeasuredHeight() + space);
            animateIn(mBinding.primaryButton, currentTranslationY);

            currentTranslationY -= (mBinding.primaryButton.getMeasuredHeight() + space);
            animateIn(mBinding.secondaryButton, currentTranslationY);

            mExpanded = true;
        }
    }

    private void initJoinView() {
        mBinding.groupJoinStateView.setOnTagClickListener(this::joinGroup);
        mBinding.groupJoinStateView.setJoinedCallBack(this::onJoined);
    }

    /**
     * Passes the whole group instead of an id. initData then takes groupId from it, and onJoined
     * returns the updated group as the result.
     */
    public static void startForResult(@NonNull Activity activity, Group group, int requestCode) {
        Intent intent = new Intent(activity, GroupFeedListActivity.class);
        intent.putExtra("com.solnevel.INTENT_EXTRA_GROUP", group);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startWithFrom(Context context, int groupId, String from) {
        launch(context, groupId, from, false);
    }

    public static void startNewTask(Context context, int groupId, boolean clearTask) {
        launch(context, groupId, null, clearTask);
    }

    /**
     * Shared by the id-based starters. from is stored as an extra even when it is null, and
     * clearTask adds FLAG_ACTIVITY_CLEAR_TOP.
     */
    public static void launch(Context context, int groupId, String from, boolean clearTask) {
        Intent intent = new Intent(context, GroupFeedListActivity.class);
        intent.putExtra("com.solnevel.INTENT_EXTRA_GROUP_ID", groupId);
        intent.putExtra("com.solnevel.INTENT_EXTRA_FROM", from);
        if (clearTask) intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Copies the members, member count and joined flag from JoinInfo into mGroup and returns it as
     * RESULT_OK for startForResult callers. Then it rebinds the header so the avatars and join
     * state update.
     */
    private void onJoined(GroupJoinStateView v, JoinInfo joinInfo) {
        mGroup.setMembers(joinInfo.getMembers());
        mGroup.setMemberCount(joinInfo.getMemberCount());
        mGroup.setJoined(joinInfo.getJoin());

        Intent intent = new Intent();
        intent.putExtra("com.solnevel.INTENT_EXTRA_GROUP", mGroup);
        setResult(RESULT_OK, intent);

        bindGroup();
    }

    /**
     * Pull-to-refresh is already showing its spinner, so this only resets the offset before a full
     * reload.
     */
    private void onRefresh() {
        mOffset = 0;
        loadInitial();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = DetailBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        // The order matters: readIntent sets groupId and the order, initViews creates the adapter
        // that results are bound into, and initData opens the preferences before loadInitial can
        // reach isAgeLimited.
        readIntent(getIntent());
        initViews();
        initData();

        // Queued through handler instead of being shown inline, so the tip is built after onCreate
        // returns.
        handler.post(this::showCreatePostTip);

        // The activity receives GroupPostEvent and LoginEvent until onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    private void showCreatePostTip() {
        // A missing value counts as not shown. The flag is stored right after the first display,
        // so the tip appears only once.
        Boolean tipShown = PreferenceStore.getInstance(this).get("KEY_GROUP_CREATE_POST_TIP_SHOWN", Boolean.class);
        if (tipShown == null || !tipShown) {
            new Balloon.Builder(this)
                    .setArrowSize(10)
                    .setArrowOrientation(ArrowOrientation.BOTTOM)
                    .setArrowOrientationRules(ArrowOrientationRules.ALIGN_ANCHOR)
                    .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
                    .setArrowPosition(0.5f)
                    .setWidth(Integer.MIN_VALUE)
                    .setHeight(Integer.MIN_VALUE)
                    .setPadding(8)
                    .setMaxWidthResource(R.dimen.tipWidth)
                    .setCornerRadius(4F)
                    .setText(getString(R.string.createPostTip))
                    .setTextColor(Color.WHITE)
                    .setBackgroundColor(ContextCompat.getColor(this, R.color.tipBackground))
                    .setBalloonAnimation(BalloonAnimation.FADE)
                    .setLifecycleOwner(this)
                    .build()
                    .showAlignTop(mBinding.floatingButton);
            PreferenceStore.getInstance(this).put("KEY_GROUP_CREATE_POST_TIP_SHOWN", true, true);
        }
    }

    private void readIntent(Intent intent) {
        // -1 marks a launch that carried a Group object instead of an id; initData resolves it.
        groupId = intent.getIntExtra("com.solnevel.INTENT_EXTRA_GROUP_ID", -1);
        mGroup = (Group) intent.getSerializableExtra("com.solnevel.INTENT_EXTRA_GROUP");
        String from = intent.getStringExtra("com.solnevel.INTENT_EXTRA_FROM");
        // Opening from the inbox switches the first request to order 2.
        if ("inbox".equals(from)) {
            mOrderBy = 2;
        }
    }

    private void initData() {
        mPreferences = getSharedPreferences("com.solnevel.android.group.PREF_AGE_LIMIT", Context.MODE_PRIVATE);

        // An explicit id takes precedence over the one inside a passed Group.
        if (mGroup != null && groupId == -1) {
            groupId = mGroup.getId();
        }

        loadInitial();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupPostEvent(GroupPostEvent event) {
        // Action 1 adds a new post and may show its goal reward, action 2 replaces an edited post,
        // and action 3 removes one. Any other action is ignored.
        switch (event.getAction()) {
            case 1:
                mAdapter.addPost(event.getPost());
                if (event.getGoalReward() != null) {
                    GoalRewardHelper.show(this, event.getGoalReward());
                }
                break;

            case 2:
                mAdapter.updatePost(event.getPost());
                break;

            case 3:
                mAdapter.removePost(event.getPost());
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        // A login or logout reloads everything from offset zero so user-specific fields refresh.
        mBinding.swipeRefreshLayout.setRefreshing(true);
        mOffset = 0;
        loadInitial();
    }
}
