/*
 * Full settings screen that plugs its own layout into the shared fields of ActivityBaseSettings.
 * onCreate wires the navigation rows, sets up an optional watch-sync switch, shows or hides the
 * logged-in sections and loads the profile behind a loading dialog. Every later resume reloads the
 * profile without the dialog. The loaded User decides whether the unverified-contacts marker shows
 * and is passed on to account security. The sync preference lives in AppConfigManager: turning the
 * switch on stores true only after HiWear reports bonded devices, and turning it off stores false
 * and posts a SyncToWatchEvent.
 */
package com.solnevel.android.usercenter.activity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import app.network.ApiClient;
import app.review.databinding.SwitchSettingsBinding;
import app.services.MobileServiceAvailability;
import app.util.CollectionUtils;

import account.AccountManager;

import com.huawei.wearengine.HiWear;
import com.solnevel.android.core.app.AppConfigManager;
import com.solnevel.android.restfulapi.common.model.User;
import com.solnevel.android.restfulapi.usercenter.api.UserCenterApiRx;
import com.solnevel.android.restfulapi.usercenter.event.SyncToWatchEvent;

import res.R;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

import watch.WatchSyncHelper;

import org.greenrobot.eventbus.EventBus;

public class ActivitySettings extends ActivityBaseSettings {

    private SwitchSettingsBinding binding;
    /**
     * Stays null until a profile load succeeds, so account security receives whatever value is
     * here when the row is tapped.
     */
    private User user;
    /**
     * False on the first onResume after onCreate, which already loaded the profile, so the profile
     * is not fetched twice; set true from then on.
     */
    private boolean mNeedReload;

    public static void start(Context context) {
        Intent starter = new Intent(context, ActivitySettings.class);
        context.startActivity(starter);
    }

    @Override
    protected View inflateContent() {
        binding = SwitchSettingsBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void updateLogoutVisibility() {
        // The four profile-related sections follow the login state together, visible only while
        // logged in.
        super.updateLogoutVisibility();
        if (!AccountManager.getInstance().isLoggedIn()) {
            binding.details.setVisibility(View.GONE);
            binding.optionGroup.setVisibility(View.GONE);
            binding.contentGroup.setVisibility(View.GONE);
            binding.divider4.setVisibility(View.GONE);
        } else {
            binding.details.setVisibility(View.VISIBLE);
            binding.optionGroup.setVisibility(View.VISIBLE);
            binding.contentGroup.setVisibility(View.VISIBLE);
            binding.divider4.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initContent() {
        // Maps this layout's views onto the base class fields that the shared settings logic works
        // with.
        languageEntry = binding.tvErrorer;
        languageLabel = binding.tvLabel;
        aboutEntry = binding.tvTitle;
        logoutButton = binding.ctaButton;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // handle events
        binding.tvSubtitle.setOnClickListener(this::onEditProfileClick);
        binding.tvNotice.setOnClickListener(this::onNotificationClick);
        binding.tvNoticeStrong.setOnClickListener(this::onPrivacyClick);
        binding.tvNoticeBullet.setOnClickListener(this::onAccountSecurityClick);
        // The watch-sync switch exists only in the "com.solnevel.living" package with Huawei
        // services available. Everywhere else it is hidden and no device query is made.
        if ("com.solnevel.living".equals(getPackageName()) && MobileServiceAvailability.getInstance().isHuaweiAvailable()) {
            binding.switchControl.setVisibility(View.VISIBLE);
            // The switch gets its checked state and change listener only after this device query
            // returns, in onBondedDevicesLoaded.
            HiWear.getDeviceClient(this).getBondedDevices().addOnSuccessListener(this::onBondedDevicesLoaded);
        } else {
            binding.switchControl.setVisibility(View.GONE);
        }
        updateLogoutVisibility();
        loadProfile(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Example: returning from edit profile resumes the activity with mNeedReload already true,
        // so the profile reloads without a dialog.
        if (mNeedReload) {
            loadProfile(false);
        }
        mNeedReload = true;
    }

    private void loadProfile(boolean showLoading) {
        // When logged out, neither a request nor a loading dialog is started.
        if (!AccountManager.getInstance().isLoggedIn()) {
            return;
        }
        if (showLoading) {
            showLoadingDialog();
        }
        // The request runs on the io scheduler and its callbacks run on the main thread;
        // disposeOnDestroy ties the subscription to this activity.
        disposeOnDestroy(ApiClient.getService(UserCenterApiRx.class)
                .getMyProfile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUserLoaded, this::onUserLoadError));
    }

    private void onUserLoaded(User user) throws Exception {
        hideLoadingDialog();
        // A null user keeps the previous user and leaves the marker unchanged.
        if (user != null) {
            this.user = user;
            // The marker is shown whenever at least one contact is still unverified.
            binding.tvValue.setVisibility(user.hasAllContactsVerified() ? View.GONE : View.VISIBLE);
        }
    }

    private void onUserLoadError(Throwable throwable) throws Exception {
        // A failed load only closes the dialog and prints the stack trace, so the previous user
        // value is kept.
        hideLoadingDialog();
        throwable.printStackTrace();
    }

    private void onBondedDevicesLoaded(List list) {
        // The stored value may be null, and Boolean.TRUE.equals treats null the same as false.
        Boolean toggled = AppConfigManager.getInstance().getSyncToWatch(this);
        if (CollectionUtils.isEmpty(list)) {
            // With no bonded device, a stored true is reset, so the preference cannot stay on
            // without a watch.
            if (Boolean.TRUE.equals(toggled)) {
                AppConfigManager.getInstance().setSyncToWatch(this, false);
            }
            binding.switchControl.setChecked(false);
        } else {
            binding.switchControl.setChecked(Boolean.TRUE.equals(toggled));
        }
        // The listener is attached after the initial setChecked calls, so restoring the state does
        // not run onSyncToggled.
        binding.switchControl.setOnCheckedChangeListener(this::onSyncToggled);
    }

    private void onSyncToggled(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            // Checking the switch does not store true right away; that waits for the device check
            // in onDevicesChecked.
            checkWatchDevices();
        } else {
            AppConfigManager.getInstance().setSyncToWatch(this, false);
            EventBus.getDefault().post(new SyncToWatchEvent(false));
        }
    }

    private void checkWatchDevices() {
        HiWear.getDeviceClient(this).getBondedDevices().addOnSuccessListener(this::onDevicesChecked);
    }

    private void onDevicesChecked(List list) {
        // With no devices, pressing OK unchecks the switch, and the listener then stores false and
        // posts the disabled event.
        if (CollectionUtils.isEmpty(list)) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.watch_not_connected)
                    .setPositiveButton(R.string.ok, this::onPermissionDialogOk)
                    .show();
        } else {
            AppConfigManager.getInstance().setSyncToWatch(this, true);
            // WatchSyncHelper is initialised before the first sync is requested.
            WatchSyncHelper.init(this);
            WatchSyncHelper.sync(this);
        }
    }

    private void onEditProfileClick(View v) {
        ActivityEditProfile.start(this);
    }

    private void onNotificationClick(View v) {
        ActivityNotificationManage.startDefault(this);
    }

    private void onPrivacyClick(View v) {
        ActivityPrivacySetting.start(this);
    }

    private void onAccountSecurityClick(View v) {
        ActivityAccountSecurity.start(this, user);
    }

    private void onPermissionDialogOk(DialogInterface dialog, int which) {
        binding.switchControl.setChecked(false);
    }
}
