/*
 * Shows the invite screen: a banner and up to two text items from the activities list, a title and
 * a button that carry the invite reward, and a share action that builds a link from the user's
 * invite code. refresh starts four independent loads: activities, invite code, rules and summary.
 * Each load, whether it succeeds or fails, increments pendingLoads and calls updateViews, which
 * fills the screen only once the count reaches four. Loaded values are kept in fields so
 * updateViews can read them together. After a LoginEvent the invite code is fetched again.
 */
package com.solnevel.android.usercenter.point.ui;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import account.AccountManager;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.core.share.ActivityShare;
import com.solnevel.android.core.share.ShareOption;
import com.solnevel.android.restfulapi.common.api.CommonApi;
import com.solnevel.android.restfulapi.common.model.Activities;
import com.solnevel.android.restfulapi.common.model.ActivityContent;
import com.solnevel.android.restfulapi.common.model.ActivityContents;
import com.solnevel.android.restfulapi.common.model.LoginEvent;
import com.solnevel.android.restfulapi.social.model.ShareContent;
import com.solnevel.android.restfulapi.usercenter.point.api.PointApi;
import com.solnevel.android.restfulapi.usercenter.point.model.InviteCode;
import com.solnevel.android.restfulapi.usercenter.point.model.InviteSummary;
import com.solnevel.android.restfulapi.usercenter.point.model.UserPointRule;
import com.solnevel.android.uikit.statusview.EmptyView;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.LoadingView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.lottery.R;

import deeplink.DeepLinkRouter;

import app.helper.UrlHelper;

import app.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import app.network.ApiClient;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import app.image.overlay.ImageTransformation;

import app.image.transform.CircleCropTransformation;

public class ActivityInviteUser extends BaseActivity {

    private TextView titleView;
    private ImageView bannerView;
    private TextView firstItemView;
    private TextView secondItemView;
    private TextView inviteButton;
    /**
     * Activity contents from getActivities. It stays null if that request failed, and then
     * updateViews skips the banner and both items.
     */
    private ActivityContents contents;
    private MultiStateView stateView;
    /**
     * Set only by onInviteCodeLoaded; share will not build a link while it is empty and fetches
     * the code instead.
     */
    private String inviteCode;
    private InviteSummary summary;
    /**
     * Point value of the INVITE_DOWNLOAD rule. It is 0 when the rule is missing or the request
     * failed, and then updateViews passes an empty reward string.
     */
    private int inviteReward;
    /**
     * Counts finished loads since the last refresh, not outstanding ones. refresh resets it to 0,
     * and each of the four loads adds exactly one, whether it succeeds, fails, or is skipped
     * because no user is logged in.
     */
    private int pendingLoads;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_user);
        setupImmersiveMode();
        initViews();
        refresh();
        // Registered after refresh and unregistered in onDestroy, so onLoginEvent is received only
        // while this activity exists.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        stateView = findViewById(R.id.invite_state_view);
        stateView.setStateView(new LoadingView(this), MultiStateView.STATE_LOADING, true);
        stateView.addStateView(new EmptyView(this), MultiStateView.STATE_EMPTY);
        final ErrorView errorView = new ErrorView(this);
        errorView.setRetryListener(this::onRetry);
        stateView.addStateView(errorView, MultiStateView.STATE_ERROR);

        titleView = findViewById(R.id.invite_title);
        bannerView = findViewById(R.id.invite_banner);
        firstItemView = findViewById(R.id.invite_first_item);
        // Both item views start invisible, keeping their space, and become visible only when
        // updateViews finds non-empty text for them.
        firstItemView.setVisibility(View.INVISIBLE);
        secondItemView = findViewById(R.id.invite_second_item);
        secondItemView.setVisibility(View.INVISIBLE);

        final View headerView = findViewById(R.id.invite_points_entry);
        // openPointCentre is static and takes its context from the clicked view; a user who is not
        // logged in is sent to login instead.
        headerView.setOnClickListener(ActivityInviteUser::openPointCentre);
        inviteButton = findViewById(R.id.invite_button);
        inviteButton.setOnClickListener(this::onShareClick);
    }

    /**
     * Returns the state view to loading and starts all four loads again, which resets the counter.
     */
    private void onRetry() {
        showLoading();
        refresh();
    }

    private static void openPointCentre(final View view) {
        if (AccountManager.getInstance().isLoggedIn()) {
            ActivityPointCentre.startClearTop(view.getContext());
        } else {
            DeepLinkRouter.openLogin(view.getContext());
        }
    }

    private void onShareClick(final View view) {
        if (AccountManager.getInstance().isLoggedIn()) {
            share();
        } else {
            DeepLinkRouter.openLogin(view.getContext());
        }
    }

    /**
     * The reset must come before the loads because loadInviteCode increments the counter
     * synchronously when no user is logged in. For example, when logged out the counter is 1 right
     * after loadInviteCode(false) and reaches 4 once the other three responses arrive.
     */
    private void refresh() {
        pendingLoads = 0;
        loadActivities();
        loadInviteCode(false);
        loadRules();
        loadSummary();
    }

    private void loadActivities() {
        disposeOnDestroy(ApiClient.getService(CommonApi.class)
                .getActivities()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onActivitiesLoaded, this::onActivitiesError));

    }

    private void onActivitiesLoaded(final Activities activities) throws Exception {
        contents = activities.getContents();
        pendingLoads++;
        updateViews();
    }

    private void onActivitiesError(final Throwable error) throws Exception {
        pendingLoads++;
        updateViews();
    }

    /**
     * A user-triggered call shows a loading dialog, which both result handlers hide. When logged
     * out, no request is made, but the counter still advances so updateViews can reach four. A
     * call made outside refresh pushes the count above four, and updateViews still runs because it
     * only checks for fewer than four.
     */
    private void loadInviteCode(final boolean triggeredByUserAction) {
        if (AccountManager.getInstance().isLoggedIn()) {
            if (triggeredByUserAction) {
                showLoadingDialog(2);
            }
            disposeOnDestroy(ApiClient.getService(PointApi.class)
                    .getCode()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onInviteCodeLoaded, this::onInviteCodeError));
        } else {
            pendingLoads++;
        }
    }

    private void onInviteCodeLoaded(final InviteCode inviteCode) throws Exception {
        hideLoadingDialog();
        this.inviteCode = inviteCode.getCode();
        pendingLoads++;
        updateViews();
    }

    private void onInviteCodeError(final Throwable error) throws Exception {
        hideLoadingDialog();
        pendingLoads++;
        updateViews();
    }

    private void loadSummary() {
        disposeOnDestroy(ApiClient.getService(PointApi.class)
                .getSummary()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSummaryLoaded, this::onSummaryError));
    }

    private void onSummaryLoaded(final InviteSummary summary) throws Exception {
        this.summary = summary;
        pendingLoads++;
        updateViews();
    }

    private void onSummaryError(final Throwable error) throws Exception {
        pendingLoads++;
        updateViews();
    }

    private void loadRules() {
        // The rules request asks only for INVITE_DOWNLOAD, and onRulesLoaded looks for the same
        // name in the reply.
        final List<String> names = new ArrayList<>();
        names.add("INVITE_DOWNLOAD");
        disposeOnDestroy(ApiClient.getService(PointApi.class)
                .getRules(names)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRulesLoaded, this::onRulesError));
    }

    /**
     * Takes the value of the first rule named INVITE_DOWNLOAD. A null or empty list, or no
     * matching rule, leaves inviteReward unchanged.
     */
    private void onRulesLoaded(final List<UserPointRule> rules) throws Exception {
        if (rules != null && rules.size() > 0) {
            for (final UserPointRule rule : rules) {
                if (TextUtils.equals(rule.getName(), "INVITE_DOWNLOAD")) {
                    inviteReward = rule.getValue();
                    break;
                }
            }
        }
        pendingLoads++;
        updateViews();
    }

    private void onRulesError(final Throwable error) throws Exception {
        pendingLoads++;
        updateViews();
    }

    private void updateViews() {
        // Views are filled only once all four requests have finished.
        if (pendingLoads < 4) {
            return;
        }
        // Entry 0 supplies the banner image, entry 1 the first item's text, and entry 2 the second
        // item's text and optional link; entries past index 2 are ignored. Missing or empty pieces
        // leave the matching view as it was.
        if (contents != null) {
            final List<ActivityContent> entries = contents.getItems();
            if (entries != null) {
                if (entries.size() > 0) {
                    final ActivityContent bannerContent = entries.get(0);
                    if (!TextUtils.isEmpty(bannerContent.getImageUrl())) {
                        ImageLoader.with(this)
                                .fromUrl(bannerContent.getImageUrl())
                                .transform(new CircleCropTransformation())
                                .setOverlay(new ImageTransformation())
                                .into(bannerView);
                    }
                }
                if (entries.size() > 1) {
                    final ActivityContent firstItem = entries.get(1);
                    if (!TextUtils.isEmpty(firstItem.getText())) {
                        firstItemView.setText(firstItem.getText());
                        firstItemView.setVisibility(View.VISIBLE);
                    }
                }
                if (entries.size() > 2) {
                    final ActivityContent secondItem = entries.get(2);
                    if (!TextUtils.isEmpty(secondItem.getText())) {
                        secondItemView.setText(secondItem.getText());
                        secondItemView.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(secondItem.getLink())) {
                            secondItemView.setOnClickListener(view -> openContentLink(secondItem, view));
                        }
                    }
                }
            }
        }
        // With inviteReward 50 both format strings receive "50"; with 0 they receive an empty
        // string.
        final String reward = inviteReward > 0 ? ("" + inviteReward) : "";
        final SpannableStringBuilder builder = new SpannableStringBuilder(getString(R.string.invite_title));
        // The span is set before the reward text is appended, so only the title part is sized. The
        // true argument makes 19 a dip value rather than pixels.
        builder.setSpan(new AbsoluteSizeSpan(19, true), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(getString(R.string.invite_reward_format, reward));
        titleView.setText(builder);
        inviteButton.setText(getString(R.string.invite_button_format, reward));
        // Switches away from the loading state only after all views have been filled.
        showContent();
    }

    private static void openContentLink(final ActivityContent content, final View view) {
        DeepLinkRouter.launchUriDefault(view.getContext(), Uri.parse(content.getLink()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(final LoginEvent event) {
        // Fetches the invite code with the loading dialog after a login. Its handler also
        // increments pendingLoads and calls updateViews, so the screen is filled again.
        loadInviteCode(true);
    }

    /**
     * With no invite code yet, this only starts fetching one, and the user must tap again to
     * share. Otherwise the link is the FAQ URL with the code appended as an already-encoded path
     * segment ending in a slash, so a code ab12 gives a path ending in ab12/. The thumbnail is the
     * summary's share image, or an empty string if the summary failed to load.
     */
    private void share() {
        if (TextUtils.isEmpty(inviteCode)) {
            loadInviteCode(true);
            return;
        }
        final String shareImageUrl = summary != null ? summary.getShareImage() : "";
        final ShareContent shareContent = new ShareContent();
        shareContent.setTitle(getString(R.string.invite_share_title));
        shareContent.setDescription(getString(R.string.invite_share_content));
        final String faqUrl = UrlHelper.getFaqUrl(this);
        shareContent.setUrl(Uri.parse(faqUrl)
                .buildUpon()
                .appendEncodedPath(inviteCode + "/")
                .build()
                .toString());
        shareContent.setThumbnail(shareImageUrl);
        final ShareOption shareOption = new ShareOption.Builder()
                .setShareContent(shareContent)
                .build();
        ActivityShare.startShare(this, shareOption);
    }

    private void showContent() {
        stateView.setViewState(MultiStateView.STATE_CONTENT);
    }

    private void showLoading() {
        stateView.setViewState(MultiStateView.STATE_LOADING);
    }

    public static void start(final Context context) {
        final Intent intent = new Intent(context, ActivityInviteUser.class);
        context.startActivity(intent);
    }
}
