/*
 * Shows the wallet setup screen: a terms sentence with two tappable links that open web pages, and
 * an authorize button. The button requests authorization data from the wallet API and hands it,
 * with the kyc type, to the My Info web view. The screen listens on EventBus and finishes on any
 * MyInfoEvent, which the polling screen posts when it settles or is closed.
 */
package com.solnevel.android.wallet.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.helper.UrlHelper;

import app.helper.DialogHelper;

import app.network.ApiClient;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.core.webview.ActivityWebView;
import com.solnevel.android.restfulapi.wallet.api.WalletApi;
import com.solnevel.android.wallet.event.MyInfoEvent;
import com.solnevel.lottery.R;

import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 钱包开通页面
 */
public class ActivityWalletSetUpNestPay extends BaseActivity {

    /**
     * Comes from the extra_kyc_type extra, defaulting to 1, and is only forwarded to
     * ActivityWebViewMyInfo.
     */
    private int kycType;
    private TextView descriptionView;

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, ActivityWalletSetUpNestPay.class);
        intent.putExtra("extra_kyc_type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_set_up_nest_pay);
        kycType = getIntent().getIntExtra("extra_kyc_type", 1);
        setupTermsText();
        findViewById(R.id.setUpAuthorize).setOnClickListener(this::onAuthorizeClick);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void onAuthorizeClick(View v) {
        authorizeSingpass();
    }

    private void setupTermsText() {
        descriptionView = findViewById(R.id.setUpTerms);

        String term1 = getString(R.string.setUpFirstLink);
        String term2 = getString(R.string.setUpLinkJoiner);
        String term3 = getString(R.string.setUpSecondLink);
        // The three pieces are joined into one format argument, so the spans below are placed by
        // searching content for term1 and term3.
        String content = getString(R.string.setUpTermsFormat, term1 + term2 + term3);

        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Opens the help URL, titled with the first link text.
                ActivityWebView.startWithUrl(ActivityWalletSetUpNestPay.this, UrlHelper.getHelpUrl(widget.getContext()),
                        getString(R.string.setUpFirstLink));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(ActivityWalletSetUpNestPay.this, R.color.linkText));
                ds.setUnderlineText(false);
            }
        };
        // Requires term1 to appear in content, since indexOf gives -1 otherwise and setSpan
        // rejects the range; only the first occurrence is linked.
        int index = content.indexOf(term1);
        builder.setSpan(clickableSpan, index, index + term1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ActivityWebView.startWithUrl(ActivityWalletSetUpNestPay.this, UrlHelper.getCouponUrl(widget.getContext()),
                        getString(R.string.setUpSecondLink));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(ActivityWalletSetUpNestPay.this, R.color.linkText));
                ds.setUnderlineText(false);
            }
        };

        index = content.indexOf(term3);
        // With SPAN_INCLUSIVE_EXCLUSIVE, text inserted at a span's start joins the link, but text
        // inserted at its end does not.
        builder.setSpan(clickableSpan, index, index + term3.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        descriptionView.setText(builder);
        // Without LinkMovementMethod, the ClickableSpans would draw but not receive taps.
        descriptionView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void authorizeSingpass() {
        // The loading dialog is hidden on both the success and error paths before moving on.
        showLoadingDialog();
        disposeOnDestroy(ApiClient.getService(WalletApi.class).singpassAuthorise()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    hideLoadingDialog();
                    // The raw response is passed on unchanged, along with kycType.
                    ActivityWebViewMyInfo.startMyInfo(this, kycType, data);
                }, err -> {
                    hideLoadingDialog();
                    DialogHelper.showError(this);
                }));
    }

    /**
     * Finishes on every MyInfoEvent, including the empty one posted when the polling screen is
     * closed, so closing that screen also removes this one.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyInfoEvent(MyInfoEvent event) {
        //获取My Info授权成果后，需要结束该页面
        finish();
    }

    /**
     * Both ad overrides return false for this screen.
     */
    @Override
    public boolean isDelayedAdEnabled() {
        return false;
    }

    @Override
    public boolean isL2AdEnabled() {
        return false;
    }
}
