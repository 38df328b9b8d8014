/*
 * Shows a web page whose own script decides whether a share button appears, how the toolbar is
 * coloured and what title it shows. After each page load, onPageFinishedHook runs three script
 * calls that ask the page's SOLNEVEL object for these values. The page answers through the methods
 * exposed to JavaScript as "android", and each answer is posted to handler before it touches the
 * toolbar. shouldOverrideUrl handles internal share, login-token and close links, tel links and
 * the sign-in deep link, and passes every other URL to the parent.
 */
package com.solnevel.android.core.webview;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.solnevel.android.core.share.ActivityShare;
import com.solnevel.android.core.share.ShareOption;
import com.solnevel.android.restfulapi.common.model.Token;
import com.solnevel.android.restfulapi.job.model.LinkedInAuthUrl;
import com.solnevel.android.restfulapi.social.model.ShareContent;
import com.solnevel.lottery.R;

import account.AccountManager;

import app.res3.ResourceIds;
import app.util.AppUtils;

import deeplink.DeepLinkRouter;

public class ActivityWebViewWithSharing extends ActivityWebView {

    /**
     * Targets this class, so the shared launchWithOptions opens the sharing variant rather than
     * the plain web view.
     */
    public static void startWithOptions(@NonNull Context context, @NonNull Options options) {
        Intent intent = new Intent(context, ActivityWebViewWithSharing.class);
        launchWithOptions(intent, context, options);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar(item -> {
            if (item.getItemId() == R.id.resShareMenuItem) {
                webView.loadUrl("javascript:SOLNEVEL.share()");
                return true;
            }

            return false;
        });

        // Registers this activity as the page's "android" object, which is the target of the
        // script calls in onPageFinishedHook; without it those calls fail in the page and the
        // toolbar keeps its defaults.
        webView.addJavascriptInterface(this, "android");
    }

    @Override
    protected boolean shouldOverrideUrl(WebView webView, String url) {
        if (url == null)
            return false;

        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        // For the internal scheme the host picks the action; any other host falls through to the
        // parent's handling at the end.
        if ("nestiaappinternal".equals(scheme)) {
            String host = uri.getHost();
            if ("share".equals(host)) {
                ShareContent shareContent = new ShareContent();
                // Each field is read from a query parameter of the same link, and a missing
                // parameter gives null.
                shareContent.setTitle(uri.getQueryParameter("title"));
                shareContent.setDescription(uri.getQueryParameter("description"));
                shareContent.setUrl(uri.getQueryParameter("url"));
                shareContent.setThumbnail(uri.getQueryParameter("thumbnail"));

                ActivityShare.startShare(this, new ShareOption.Builder()
                        .setShareContent(shareContent)
                        .build());
                return true;
            }
            else if ("logininfo".equals(host)) {
                // Save login info
                String refreshToken = uri.getQueryParameter("refresh_token");
                String accessToken = uri.getQueryParameter("token");
                // Both tokens must be non-empty, otherwise nothing is saved.
                if (!TextUtils.isEmpty(refreshToken) && !TextUtils.isEmpty(accessToken)){
                    // Only save when not logged in or the refresh token matches the current one
                    if (!AccountManager.getInstance().isLoggedIn()
                            || refreshToken.equals(AccountManager.getInstance().getRefreshToken())) {
                        Token token = new Token(refreshToken, accessToken);
                        AccountManager.getInstance().saveToken(token);
                    }
                }
                // Returns true even when nothing was saved, so the WebView never tries to load the
                // internal URL.
                return true;
            } else if ("close".equals(host)) {
                finish();
                return true;
            }
        }
        else if ("tel".equals(scheme)) {
            // split with limit -1 turns "tel:12345" into ["tel", "12345"], so index 1 is the
            // number; for "tel:1:2" only "1" is passed.
            AppUtils.showCallPrompt(this, uri.toString().split(":", -1)[1], "FeaturedLisitngAds-Enquire");
            return true;
        }
        else if(DeepLinkRouter.isAppUri(uri)){
            // Only the sign-in path is consumed here; any other app URL, or a null rewrite, goes
            // on to the parent.
            String encodedUrl = DeepLinkRouter.replaceSchemeWithNestialottery(uri.toString());
            if(encodedUrl != null && encodedUrl.startsWith("nestialottery://job/signin")){
                // Post the LinkedIn authorization URL
                org.greenrobot.eventbus.EventBus.getDefault().post(new LinkedInAuthUrl(encodedUrl));
                // The screen closes right after the URL is posted on the EventBus.
                finish();
                return true;
            }
        }
        return super.shouldOverrideUrl(webView, url);
    }

    @Override
    protected void onPageFinishedHook(WebView view, String url) {
        super.onPageFinishedHook(view, url);

        // Each expression checks window.SOLNEVEL first, so a page without it reports the defaults
        // '0' (no share), 'white' and the '-!-' title marker.
        view.loadUrl("javascript:android.shareEnabled(window.SOLNEVEL?SOLNEVEL.canShare():'0')");
        view.loadUrl("javascript:android.setNavigationBarStyle(window.SOLNEVEL?SOLNEVEL.titleStyle():'white')");
        view.loadUrl("javascript:android.setTitleText(window.SOLNEVEL?SOLNEVEL.titleText():'-!-')");
    }

    @JavascriptInterface
    public void shareEnabled(String canShare) {
        // Methods marked @JavascriptInterface are called on a WebView thread, not the UI thread,
        // so the toolbar change is queued on handler.
        handler.post(() -> applyShareVisibility(canShare));
    }

    @JavascriptInterface
    public void setNavigationBarStyle(String style) {
        handler.post(() -> applyBarStyle(style));
    }

    @JavascriptInterface
    public void setTitleText(String title) {
        handler.post(() -> applyTitle(title));
    }

    private void applyShareVisibility(String canShare) {
        if ("1".equals(canShare)) {
            // This runs after every page load, so the menu is inflated only when the share item is
            // absent, to avoid duplicates.
            if (toolbar.getMenu().findItem(R.id.resShareMenuItem) == null) {
                getMenuInflater().inflate(ResourceIds.resourceId, toolbar.getMenu());
            }
        } else {
            // Any value other than "1", including null, clears the whole toolbar menu, not only
            // the share item.
            toolbar.getMenu().clear();
        }
    }

    private void applyBarStyle(String style) {
        // Only "black" gives the dark bar; every other value, including null, resets to the white
        // style.
        if ("black".equals(style)) {
            toolbar.setBackgroundColor(Color.BLACK);
            toolbar.setNavigationIconTint(Color.WHITE);
            backButton.setImageTintList(ColorStateList.valueOf(Color.WHITE));
            titleView.setTextColor(Color.WHITE);
            // The share item is absent when sharing is disabled
            MenuItem shareItem = toolbar.getMenu().findItem(R.id.resShareMenuItem);
            if (shareItem != null) {
                // mutate() gives this item its own drawable state, so the tint does not spread to
                // other users of the same icon resource.
                DrawableCompat.setTint(shareItem.getIcon().mutate(), Color.WHITE);
            }
        } else {
            toolbar.setBackgroundColor(Color.WHITE);
            toolbar.setNavigationIconTint(ContextCompat.getColor(this, R.color.resTextColor));
            // A null tint list restores the icon's original colours.
            backButton.setImageTintList(null);
            titleView.setTextColor(ContextCompat.getColor(this, R.color.resTextColor));
            MenuItem shareItem = toolbar.getMenu().findItem(R.id.resShareMenuItem);
            if (shareItem != null) {
                shareItem.getIcon().mutate().setTintList(null);
            }
        }
    }

    private void applyTitle(String title) {
        if ("-!-".equals(title)) {
            // Use the page title if it doesn't specify by the page
            titleView.setText(pageTitle);
        } else {
            // Any other value, including an empty string, is shown exactly as the page sent it.
            titleView.setText(title);
        }
    }

}
