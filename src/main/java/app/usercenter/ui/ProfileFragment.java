/*
 * Shared logic for a profile screen: a header with an avatar and a name, and buttons for edit
 * profile, settings, feedback, share, wallet, orders and service. When logged in, the shown user
 * comes first from UserCache. It then comes from getMyProfile on every onStart, and that result is
 * saved back to the cache before the header is redrawn. Feedback needs a login: when logged out,
 * it opens login with channel 901 and a fresh request id, and resumes feedback only when a
 * LoginEvent with that channel and id arrives. Subclasses supply refreshContent, which runs on
 * each onStart, and openProfileDetail, which runs from the profile entry.
 */
package app.usercenter.ui;

import app.user.UserCache;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.base.view.BaseFragment;
import com.solnevel.android.core.feedback.activity.ActivityFeedback;
import com.solnevel.android.core.share.ActivityShare;
import com.solnevel.android.core.share.ShareOption;
import com.solnevel.android.restfulapi.common.model.LoginEvent;
import com.solnevel.android.restfulapi.common.model.LogoutEvent;
import com.solnevel.android.restfulapi.common.model.User;
import com.solnevel.android.restfulapi.social.model.ShareContent;
import com.solnevel.android.restfulapi.usercenter.api.UserCenterApiRx;
import com.solnevel.android.usercenter.activity.ActivityEditProfile;
import com.solnevel.android.usercenter.activity.ActivitySettingsLite;

import app.image.ImageLoader;
import app.helper.UrlHelper;
import app.helper2.MembershipUtils;
import app.network.ApiClient;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.review.databinding.FragmentProfileBinding;

import deeplink.DeepLinkRouter;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import logging.Logger;

import account.AccountManager;

import errors.ApiErrorHandler;

import usercenter.R;

/**
 * 个人页的抽象类，放在这里复用这些可以复用的逻辑
 */
public abstract class ProfileFragment extends BaseFragment {

    /**
     * Set in onCreateView. Every view access below, updateBadgeCount included, needs it set first.
     */
    private FragmentProfileBinding binding;
    /**
     * May stay null or hold a user loaded earlier, so refreshProfileView checks the login state as
     * well as this field.
     */
    private User user;

    /**
     * Id of the login this fragment started from the feedback entry. onLoginEvent compares against
     * it, so logins started elsewhere are ignored.
     */
    private int loginRequestId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentProfileBinding.inflate(inflater, container, false);
        // Listeners are bound first, and the header is then drawn from the cached user before any
        // network result arrives.
        bindClickListeners();

        loadCurrentUser();
        refreshProfileView();

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return binding.getRoot();
    }

    public void loadCurrentUser() {
        // When logged out, the field is not cleared; refreshProfileView's login check covers that
        // case.
        if (AccountManager.getInstance().isLoggedIn()) {
            user = UserCache.getInstance().getCachedUser();
        }
    }

    private void bindClickListeners() {
        binding.ivAvatar.setOnClickListener(this::onEditProfileClick);
        binding.tvProfileEntry.setText(MembershipUtils.getShareInfo().getText());
        binding.tvProfileEntry.setOnClickListener(this::onProfileDetailClick);

        // Starts the badge hidden; subclasses can change it later through updateBadgeCount.
        updateBadgeCount(0);
        binding.btnSettings.setOnClickListener(this::onSettingsClick);

        binding.btnFeedback.setOnClickListener(this::onFeedbackClick);

        binding.btnShare.setOnClickListener(this::onShareClick);

        binding.btnWallet.setOnClickListener(this::onWalletClick);
        binding.btnOrders.setOnClickListener(this::onOrdersClick);

        binding.btnService.setOnClickListener(this::onServiceClick);
    }

    /**
     * 更新用户信息
     */
    private void refreshProfileView() {
        // All three conditions must hold to show the avatar and name. A logged-in user with an
        // empty avatar also gets the logged-out avatar and label.
        if (AccountManager.getInstance().isLoggedIn() && user != null && !TextUtils.isEmpty(user.getAvatar())) {
            ImageLoader.with(this).fromUrl(user.getAvatar())
                    .useOriginalImage()
                    .error(R.drawable.ic_avatar_placeholder)
                    .placeholder(R.drawable.ic_avatar_placeholder)
                    .into(binding.ivAvatar);

            binding.tvName.setText(user.getName());
        } else {
            binding.ivAvatar.setImageResource(R.drawable.ic_avatar_logged_out);
            binding.tvName.setText(R.string.not_logged_in);
        }
    }

    /**
     * 加载用户资料
     */
    private void loadProfile() {
        if (!AccountManager.getInstance().isLoggedIn()) {
            return;
        }

        // Skipped when logged out. The request is tied to disposeOnStop, matching the onStart call
        // that starts it.
        disposeOnStop(ApiClient.getService(UserCenterApiRx.class).getMyProfile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onProfileLoaded, this::onProfileError));
    }

    private void onProfileLoaded(User user) throws Exception {
        this.user = user;

        // Cached so that the next loadCurrentUser, for example when the view is rebuilt, starts
        // from this profile.
        UserCache.getInstance().saveUser(user);

        refreshProfileView();
    }

    private void onProfileError(Throwable throwable) throws Exception {
        // The handling is wrapped so that an exception from logging or from ApiErrorHandler is
        // logged instead of escaping the RxJava error callback.
        try {
            Logger.e(throwable, "get profile failed");
            ApiErrorHandler.handle(getContext(), throwable);

        } catch (Exception e) {
            Logger.e(e, "Exception happened in RxJava Error Handler");
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        loadProfile();
        refreshContent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent loginEvent) {
        // 901：反馈入口发起的登录
        if (loginEvent.getChannel() == 901 && loginEvent.getRequestId() == loginRequestId) {
            startFeedback();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent logoutEvent) {
        // Only redraws and does not clear user, so the logged-out look depends on isLoggedIn()
        // returning false.
        refreshProfileView();
    }


    /**
     * 开启线上反馈，未登录时先登录
     */
    private void startFeedback() {
        if (AccountManager.getInstance().isLoggedIn()) {
            ActivityFeedback.startByCategory(requireActivity(), "user_center");
        } else {
            // The id is stored before login opens, so the LoginEvent that comes back can be
            // matched.
            this.loginRequestId = BaseActivity.getUniqueId();
            DeepLinkRouter.openLoginWithChannelAndId(getActivity(), 901, loginRequestId);
        }
    }


    protected abstract void refreshContent();

    protected abstract void openProfileDetail();

    private void onProfileDetailClick(View v) {
        openProfileDetail();
    }

    private void onEditProfileClick(View v) {
        if (AccountManager.getInstance().isLoggedIn()) {
            ActivityEditProfile.start(getContext());
        } else {
            DeepLinkRouter.openLogin(getContext());
        }
    }

    private void onShareClick(View v) {
        ShareContent shareContent = MembershipUtils.getShareInfo().getContent();
        ActivityShare.startShare(requireContext(), new ShareOption.Builder().setShareContent(shareContent).build());
    }

    private void onSettingsClick(View v) {
        ActivitySettingsLite.start(requireContext());
    }

    private void onFeedbackClick(View v) {
        startFeedback();
    }

    private void onWalletClick(View v) {
        DeepLinkRouter.openUrlWithoutTitle(requireContext(), UrlHelper.getCouponUrl(requireContext()));
    }

    private void onOrdersClick(View v) {
        DeepLinkRouter.openUrlWithoutTitle(requireContext(), UrlHelper.getMallUrl(requireContext()));
    }

    private void onServiceClick(View v) {
        DeepLinkRouter.openUrlWithoutTitle(requireContext(), UrlHelper.getServiceUrl(requireContext()));
    }

    protected void updateBadgeCount(int badgeCount) {
        // A count of zero or less hides the badge; a count of 3 shows "3".
        if (badgeCount > 0) {
            binding.tvBadgeCount.setVisibility(View.VISIBLE);
            binding.tvBadgeCount.setText(String.valueOf(badgeCount));
        } else {
            binding.tvBadgeCount.setVisibility(View.GONE);
        }
    }
}
