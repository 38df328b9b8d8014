/*
 * Turns a deep-link uri into one launch and then finishes itself. The "url" query parameter is
 * checked for chrome_custom_tabs first and shell_open second. A match opens it in a Custom Tab or
 * hands it to another app through ACTION_VIEW; otherwise it is packed into ActivityWebView.Options
 * for the in-app web view. Any exception, including one from a missing url, is swallowed.
 */
package com.solnevel.android.core.webview;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.browser.customtabs.CustomTabsIntent;

import com.solnevel.android.base.view.BaseSchemeMatcherActivity;

import app.util.AppUtils;
import app.user.UserCache;

import account.AccountManager;

public class ActivityWebViewSchemeMatcher extends BaseSchemeMatcherActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Uri uri = getIntent().getData();

        try {
            // Boolean parameters are false when absent or set to "false" or "0" and true for any
            // other value, e.g. "sharing=yes" is true.
            String url = uri.getQueryParameter("url");
            boolean shellOpen = uri.getBooleanQueryParameter("shell_open", false);

            if (uri.getBooleanQueryParameter("chrome_custom_tabs", false)) {
                CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                customTabsIntent.launchUrl(this, Uri.parse(url));
            } else if (shellOpen) {
                Uri.Builder builder = Uri.parse(url).buildUpon();
                // Only app urls get user_agent and, for logged-in users, user_id appended before
                // leaving the app.
                if (SolnevelWebView.isAppUrl(url)) {
                    builder.appendQueryParameter("user_agent", AppUtils.buildUserAgent(this));
                    if (AccountManager.getInstance().isLoggedIn()) {
                        builder.appendQueryParameter("user_id", Integer.toString(UserCache.getInstance().getCachedUser().getId()));
                    }
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, builder.build());
                startActivity(intent);
            } else {
                String title = uri.getQueryParameter("title");
                String orientation = uri.getQueryParameter("orientation");
                boolean sharing = uri.getBooleanQueryParameter("sharing", false);
                boolean fullScreenInPortrait = uri.getBooleanQueryParameter("fullScreenInPortrait", false);
                boolean fullScreenInLandscape = uri.getBooleanQueryParameter("fullScreenInLandscape", false);
                boolean isDocument = uri.getBooleanQueryParameter("is_document", false);
                boolean ignoreAnalytics = uri.getBooleanQueryParameter("ignore_analytics", false);
                boolean autoClose = uri.getBooleanQueryParameter("autoClose", false);
                // An empty url launches nothing, so this branch just finishes.
                if (!TextUtils.isEmpty(url)) {
                    ActivityWebView.Options options = new ActivityWebView.Options();
                    options.setUrl(url);
                    options.setDocumentUrl(isDocument);
                    options.setTitle(title);
                    options.setOrientation(orientation);
                    options.setFullScreenInPortrait(fullScreenInPortrait);
                    options.setFullScreenInLandscape(fullScreenInLandscape);
                    options.setIgnoreAnalytics(ignoreAnalytics);
                    options.setAutoClose(autoClose);

                    // Sharing forces the whitelist on, so that screen loads only app urls.
                    if (sharing) {
                        options.setWhiteListEnabled(true);
                        ActivityWebViewWithSharing.startWithOptions(this, options);
                    } else {
                        ActivityWebView.startWithOptions(this, options);
                    }
                }
            }
        } catch (Exception e) {
            // ignore
        } finally {
            // Finishing in finally keeps this activity off screen whether or not a launch
            // happened.
            finish();
        }
    }
}
