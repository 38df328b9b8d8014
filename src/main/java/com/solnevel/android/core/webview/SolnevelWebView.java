/*
 * A WebView subclass that applies fixed settings, seeds cookies for the app's domains and adds an
 * Accept-Language header to every page load. Both constructors call initSettings. It sets script,
 * zoom and storage options and writes a user-agent cookie for each domain. It then writes either
 * the account's tokens or expired token cookies, and installs SolnevelWebViewClient and a chrome
 * client. The static isAppUri and isAppUrl test a host against DOMAINS, and onScrollChanged relays
 * scroll offsets to a single optional listener.
 */
package com.solnevel.android.core.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.util.AppUtils;
import app.webview.VideoPosterChromeClient;

import account.AccountManager;

import com.solnevel.lottery.R;

public class SolnevelWebView extends WebView {

    public interface ScrollListener {
        void onScroll(int scrollX, int scrollY,
                      int oldX, int oldY);
    }

    /**
     * Used both as cookie domains and for isAppUri matching, so a domain added here gets the
     * cookies and also counts as an app URI.
     */
    private static final String[] DOMAINS = {
            "solnevel.com",
            "solnevel.app"
    };

    private ScrollListener scrollListener;

    public SolnevelWebView(Context context) {
        super(context);
        initSettings(context);
    }

    public SolnevelWebView(Context context, AttributeSet attrs){
        super(context, attrs);
        initSettings(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initSettings(Context context) {
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        // Fixed at 100 percent so the system font scale does not resize page text.
        webSettings.setTextZoom(100);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webSettings.setAllowUniversalAccessFromFileURLs(true);

        CookieManager cookieManager = CookieManager.getInstance();

        // Add user agent cookie
        for (String host : DOMAINS) {
            try {
                // The user agent is URL-encoded because cookie values cannot carry raw spaces or
                // semicolons; if encoding throws, that domain just gets no cookie.
                String cookieText = String.format(Locale.US, "x-device-user-agent=%s",
                        URLEncoder.encode(AppUtils.buildUserAgent(context), "UTF-8"));
                // The leading dot sets the cookie for the domain and its subdomains.
                cookieManager.setCookie("." + host, cookieText);
            } catch (Exception ignored) {
            }
        }

        // Tokens are read only when the view is built, so a login made later reaches the cookies
        // only in a newly created view; max-age 86400 is one day.
        if (AccountManager.getInstance().isLoggedIn()) {
            for (String host : DOMAINS) {
                cookieManager.setCookie("." + host,
                        String.format(Locale.US, "token=%s;max-age=86400;", AccountManager.getInstance().getAccessToken()));
                cookieManager.setCookie("." + host,
                        String.format(Locale.US, "refresh_token=%s;max-age=86400;", AccountManager.getInstance().getRefreshToken()));
            }
        } else {
            for (String host : DOMAINS) {
                // An empty value with max-age 0 deletes token cookies left by an earlier session.
                cookieManager.setCookie("." + host, "token=;max-age=0;");
                cookieManager.setCookie("." + host, "refresh_token=;max-age=0;");
            }
        }
        // Writes the cookie changes to storage.
        cookieManager.flush();

        // Replacing the default client sends non-web schemes through SolnevelWebViewClient instead
        // of the WebView.
        setWebViewClient(new SolnevelWebViewClient());
        setWebChromeClient(new VideoPosterChromeClient(getContext()));
    }

    @Override
    public void loadUrl(String urlString) {
        // The one-argument form routes through the two-argument form so the language header is
        // always added.
        loadUrl(urlString, null);
    }

    @Override
    public void loadUrl(String urlString, Map<String, String> extraHeaders) {
        // Null or empty URLs are ignored silently.
        if (TextUtils.isEmpty(urlString)) {
            return;
        }

        // A map passed by the caller is changed in place and gains the Accept-Language entry.
        if (extraHeaders == null)
            extraHeaders = new HashMap<>();
        extraHeaders.put("Accept-Language", getContext().getString(R.string.acceptLanguage));
        super.loadUrl(urlString, extraHeaders);
    }

    public static boolean isAppUri(Uri uri) {
        if (uri == null) {
            return false;
        } else {
            for (String domain : DOMAINS) {
                // Returns true on the first domain that AppUtils.matchesDomain accepts for the
                // URI's host; a URI without a host is still passed through as null.
                if (AppUtils.matchesDomain(uri.getHost(), domain)) {
                    return true;
                }
            }
            return false;
        }
    }

    public static boolean isAppUrl(String url) {
        Uri uri = Uri.parse(url);
        return isAppUri(uri);
    }

    /**
     * Only one listener is kept; a later call replaces it, and null stops the relay.
     */
    public void setOnScrollChangeListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScroll(l, t, oldl, oldt);
        }
    }
}
