/*
 * Decides which navigations stay inside the WebView and which leave it, and reports certificate
 * errors. handleUrlLoading keeps http and https in the view and sends nestialottery links to
 * DeepLinkRouter. It resolves intent: URLs to an activity or to their browser_fallback_url, and
 * passes any other scheme to the default launcher. Afterwards it notifies the optional Callback,
 * except when a fallback URL is followed or the intent URL cannot be parsed. onReceivedSslError
 * cancels the load and shows a dialog.
 */
package com.solnevel.android.core.webview;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URISyntaxException;

import app.helper.DialogHelper;

import deeplink.DeepLinkRouter;

public class SolnevelWebViewClient extends WebViewClient {

    public interface Callback {
        void onExternalUrlOpened();
    }

    /**
     * Optional; when null, external opens are not reported.
     */
    private Callback callback;

    public void setListener(Callback callback) {
        this.callback = callback;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true means the WebView does not load the URL itself.
        return handleUrlLoading(view, url);
    }

    private boolean handleUrlLoading(WebView view, String url) {
        Uri parsedUri = Uri.parse(url);
        String scheme = parsedUri.getScheme();

        // The scheme checks are case-sensitive, so a scheme such as "HTTP" falls to the
        // default-launcher branch.
        if (scheme.equals("http") || scheme.equals("https")) {
            // Links with http or https protocol will be handled by the webview itself
            return false;
        } else if (scheme.equals("nestialottery")) {
            // Deep link to native page
            DeepLinkRouter.openUrlWithoutTitle(view.getContext(), url);
        } else if (scheme.equals("intent")) {
            try {
                Context context = view.getContext();
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                if (intent != null) {
                    // BROWSABLE, together with clearing the component and selector, limits the
                    // intent to activities that accept browsable links instead of a component the
                    // page names.
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    // A null resolve result means no installed activity can handle the intent.
                    if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                        context.startActivity(intent);
                    } else {
                        // No activity can handle the intent: use its browser fallback URL
                        String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                        if (!TextUtils.isEmpty(fallbackUrl)) {
                            // The fallback goes through the same scheme rules; an http or https
                            // fallback returns false there and is then loaded into this view.
                            if (!handleUrlLoading(view, fallbackUrl)) {
                                view.loadUrl(fallbackUrl);
                            }
                            return true;
                        }
                    }
                }
            } catch (URISyntaxException ignored) {
                // An intent URL that cannot be parsed is swallowed: nothing opens and the callback
                // is not fired.
                return true;
            }
        } else {
            // Launch default external activity
            DeepLinkRouter.launchUriDefault(view.getContext(), parsedUri);
        }

        // Reached after a deep link, a started intent, a null or unresolved intent with no
        // fallback, or any other scheme.
        if (callback != null) {
            callback.onExternalUrlOpened();
        }
        return true;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // A page whose certificate fails is not loaded; the user is only told why
        handler.cancel();
        // Kept for any primary error outside the four cases below.
        String message = "SSL Certificate error.";
        switch (error.getPrimaryError()) {
            case SslError.SSL_UNTRUSTED:
                message = "The certificate authority is not trusted.";
                break;
            case SslError.SSL_EXPIRED:
                message = "The certificate has expired.";
                break;
            case SslError.SSL_IDMISMATCH:
                message = "The certificate Hostname mismatch.";
                break;
            case SslError.SSL_NOTYETVALID:
                message = "The certificate is not yet valid.";
                break;
        }
        DialogHelper.showAlertDialog(view.getContext(), "SSL Certificate Error", message);
    }
}
