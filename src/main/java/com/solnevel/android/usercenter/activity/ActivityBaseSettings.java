/*
 * Base for a settings screen. A subclass builds the view in inflateContent and assigns the
 * protected label, entry and button fields in initContent; setupViews then wires the language,
 * about and logout actions. Logout runs through a presenter behind a loading dialog, then
 * re-checks login state to hide or show the button and broadcasts a LogoutEvent on the EventBus.
 */
package com.solnevel.android.usercenter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.common.model.LogoutEvent;
import com.solnevel.android.usercenter.R;

import app.login.service.BaseLoginPresenter;

import account.AccountManager;

import org.greenrobot.eventbus.EventBus;

import app.util.LocaleUtils;

public abstract class ActivityBaseSettings extends BaseActivity {

    protected TextView languageLabel;
    protected TextView languageEntry;

    protected TextView aboutEntry;

    protected Button logoutButton;

    private void onLogoutFinished(boolean success) {
        hideLoadingDialog();
        // Visibility follows the account manager's current login state, and the event is posted
        // whatever the success flag says.
        updateLogoutVisibility();

        EventBus.getDefault().post(new LogoutEvent());
    }

    private void onLogoutClicked(View v) {
        showLoadingDialog();
        new BaseLoginPresenter().logout2(this, this::onLogoutFinished);
    }

    protected void updateLogoutVisibility() {
        if (!AccountManager.getInstance().isLoggedIn())
            logoutButton.setVisibility(View.GONE);
        else
            logoutButton.setVisibility(View.VISIBLE);
    }

    protected void setupViews() {
        initToolbar();

        languageEntry.setOnClickListener(this::onLanguageClicked);

        // Auto language takes precedence over the Chinese check, so a specific language is shown
        // only when automatic selection is off.
        if (LocaleUtils.isAutoLanguage(this))
            languageLabel.setText(R.string.auto_language);
        else if (LocaleUtils.isChinese(this))
            languageLabel.setText(R.string.chinese_traditional);
        else
            languageLabel.setText(R.string.english);

        aboutEntry.setOnClickListener(this::onAboutClicked);

        logoutButton.setOnClickListener(this::onLogoutClicked);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(inflateContent());
        // initContent must assign languageLabel, languageEntry, aboutEntry and logoutButton, since
        // setupViews dereferences all four right after.
        initContent();

        setupViews();
    }

    private void onLanguageClicked(View v) {
        ActivityLanguageSetting.start(this);
    }

    private void onAboutClicked(View v) {
        ActivityAboutUs.start(this);
    }

    protected abstract View inflateContent();

    protected abstract void initContent();

}
