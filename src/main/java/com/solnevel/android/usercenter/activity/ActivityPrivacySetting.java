/*
 * Shows and changes a two-option privacy setting. On create it loads the current type and checks
 * the radio button for type 1 or type 2. If the loaded setting is not valid, the radio group is
 * hidden. Clicking an option patches that type to the server, and a failed patch reloads the saved
 * value. A failed load shows the error state, and its retry loads again.
 */
package com.solnevel.android.usercenter.activity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.network.ApiClient;

import app.review.databinding.RadioToolbarBinding;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.conversation.api.ConversationApiRx;
import com.solnevel.android.restfulapi.conversation.model.Privacy;

import deeplink.DeepLinkRouter;

public class ActivityPrivacySetting extends BaseActivity {

    private RadioToolbarBinding binding;

    private void loadPrivacyType() {
        disposeOnDestroy(ApiClient.getService(ConversationApiRx.class).getPrivacyType()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPrivacyLoaded, this::onLoadFailed));
    }
    private void initViews() {
        initToolbar();

        // Retry only repeats the load; it does not set a loading state first.
        binding.multiStateView.setOnRetryListener(this::retryLoad);
        binding.radioFirst.setOnClickListener(this::onOptionOneClicked);
        binding.radioSecond.setOnClickListener(this::onOptionTwoClicked);
        // Opens the blocked-users screen.
        binding.tv2.setOnClickListener(this::onHelpClicked);
    }
    private void onPrivacyLoaded(Privacy privacy) throws Exception {
        // Content is shown even when the setting is invalid; only the radio group is hidden.
        binding.multiStateView.showContent();
        if (privacy.isValid()) {
            binding.radioGroup.setVisibility(View.VISIBLE);
            // Each button is checked only for its own value, so a type other than 1 or 2 leaves
            // both unchecked.
            binding.radioFirst.setChecked(privacy.getPrivacyType().intValue() == 1);
            binding.radioSecond.setChecked(privacy.getPrivacyType().intValue() == 2);
        } else {
            binding.radioGroup.setVisibility(View.GONE);
        }
    }

    private static void onUpdateSucceeded() throws Exception {
    }

    private void onUpdateFailed(Throwable throwable) throws Exception {
        // Reloading resets the radio buttons to the server's value; if that load fails too, the
        // error state is shown.
        loadPrivacyType();
    }

    /**
     * The success callback does nothing. The checked button shows the click, not the server's
     * answer; a failed update reloads the saved setting from the server.
     */
    private void updatePrivacyType(int type) {
        Privacy privacy = new Privacy(Integer.valueOf(type));
        disposeOnDestroy(ApiClient.getService(ConversationApiRx.class).patchPrivacyType(privacy)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ActivityPrivacySetting::onUpdateSucceeded, this::onUpdateFailed));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = RadioToolbarBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initViews();
        loadPrivacyType();
    }

    private void onLoadFailed(Throwable throwable) throws Exception {
        binding.multiStateView.showError();
    }

    private void retryLoad() {
        loadPrivacyType();
    }

    private void onOptionOneClicked(View view) {
        updatePrivacyType(1);
    }

    private void onHelpClicked(View view) {
        DeepLinkRouter.openBlockedUsers(this);
    }

    private void onOptionTwoClicked(View view) {
        updatePrivacyType(2);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ActivityPrivacySetting.class);
        context.startActivity(intent);
    }
}
