/*
 * Hosts a payment web page in a SolnevelWebView. The two static starters build a register-page URL
 * that carries the payment URL, the payment type, a timestamp and optional JSON form data, and put
 * it in the intent together with an optional card and cvv. onCreate loads that URL with an
 * authorization header and records its host. For pages on that host the client sets token cookies
 * and loads links with the header. Links with the nestialottery scheme report the result: success
 * is routed through DeepLinkRouter, failure shows a dialog, and /sendcvv pushes the stored cvv
 * into the page.
 */
package com.solnevel.android.pay.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.core.webview.SolnevelWebView;
import com.solnevel.android.core.webview.SolnevelWebViewClient;
import com.solnevel.android.restfulapi.payment.model.CardPayment;
import com.solnevel.android.restfulapi.payment.model.StoredCard;
import com.solnevel.android.uikit.FakeProgressView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import account.AccountManager;

import deeplink.DeepLinkRouter;

import app.helper.UrlHelper;

import app.helper.DialogHelper;

import app.res2.R;

import app.util.JsonUtils;

public class PaymentWebViewActivity extends BaseActivity {

    /**
     * Wraps the payment URL in the register page as query parameters. The timestamp makes every
     * start produce a distinct URL. Card and cvv go as extras for the /sendcvv reply.
     */
    public static void startWithCard(Context context, int paymentType, CardPayment payment,
                                     StoredCard card, String cvv, boolean showOrderDetail, Serializable webExtraInfo) {

        // The payment URL travels as the "url" query parameter; Uri.Builder encodes it, so its own
        // query string survives intact.
        Uri webUri = Uri.parse(UrlHelper.getRegisterUrl(context));
        Uri.Builder builder = webUri.buildUpon();
        builder.appendQueryParameter("url", payment.getUrl())
                .appendQueryParameter("type", Integer.toString(paymentType))
                .appendQueryParameter("timestamp", Long.toString(System.currentTimeMillis()));
        // The formdata parameter is added only for a non-empty list; a null or empty list leaves
        // it off the URL.
        List<Object> parameter = payment.getParameters();
        if (parameter != null && !parameter.isEmpty()) {
            String parameterString = JsonUtils.toJson(parameter);
            builder.appendQueryParameter("formdata", parameterString);
        }
        String url = builder.build().toString();
        Intent intent = new Intent(context, PaymentWebViewActivity.class);
        intent.putExtra("INTENT_KEY_URL", url);
        intent.putExtra("INTENT_CVV", cvv);
        // onCreate reads the card back with getSerializableExtra and casts it to StoredCard.
        intent.putExtra("INTENT_CARD", card);
        intent.putExtra("INTENT_SHOW_ORDER_DETAIL", showOrderDetail);
        // When no extra info is given, onCreate gets null, and the success route passes null on to
        // DeepLinkRouter.
        if (webExtraInfo != null) {
            intent.putExtra("INTENT_EXTRA_INFO", webExtraInfo);
        }
        context.startActivity(intent);
    }

    /**
     * Same URL as startWithCard, but with no card or cvv. /sendcvv then does nothing.
     */
    public static void startWithoutCard(Context context, int paymentType, CardPayment payment, boolean showOrderDetail, Serializable webExtraInfo) {
        // Builds the same URL shape as startWithCard; both must change together so the page
        // receives identical parameters.
        Uri webUri = Uri.parse(UrlHelper.getRegisterUrl(context));
        Uri.Builder builder = webUri.buildUpon();
        builder.appendQueryParameter("url", payment.getUrl())
                .appendQueryParameter("type", Integer.toString(paymentType))
                .appendQueryParameter("timestamp", Long.toString(System.currentTimeMillis()));
        List<Object> parameter = payment.getParameters();
        if (parameter != null && !parameter.isEmpty()) {
            String parameterString = JsonUtils.toJson(parameter);
            builder.appendQueryParameter("formdata", parameterString);
        }
        String url = builder.build().toString();
        Intent intent = new Intent(context, PaymentWebViewActivity.class);
        intent.putExtra("INTENT_KEY_URL", url);
        intent.putExtra("INTENT_SHOW_ORDER_DETAIL", showOrderDetail);
        if (webExtraInfo != null) {
            intent.putExtra("INTENT_EXTRA_INFO", webExtraInfo);
        }
        context.startActivity(intent);
    }

    private SolnevelWebView webView;
    private FakeProgressView progressView;
    /**
     * Both tokens are read once in onCreate and reused for every cookie set during this activity's
     * life.
     */
    private String accessToken;
    private String refreshToken;
    /**
     * This single header map is reused for every load sent to the token host.
     */
    private Map<String, String> headers;
    private String tokenHost;
    private StoredCard card;
    private String cvv;
    private boolean showOrderDetail;

    protected Serializable extraInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_web_view);
        webView = (SolnevelWebView) findViewById(R.id.webview);
        progressView = (FakeProgressView) findViewById(R.id.progressBar);

        // If the URL extra is absent, tokenHost stays null and isTokenHost returns false for every
        // page, so no tokens or cvv are sent.
        String url = getIntent().getStringExtra("INTENT_KEY_URL");
        card = (StoredCard) getIntent().getSerializableExtra("INTENT_CARD");
        cvv = getIntent().getStringExtra("INTENT_CVV");
        showOrderDetail = getIntent().getBooleanExtra("INTENT_SHOW_ORDER_DETAIL", false);

        extraInfo = getIntent().getSerializableExtra("INTENT_EXTRA_INFO");

        accessToken = AccountManager.getInstance().getAccessToken();
        refreshToken = AccountManager.getInstance().getRefreshToken();
        headers = new HashMap<>();
        headers.put("authorization", accessToken);
        // The host of the first URL, which is the register page, decides which pages receive
        // tokens, headers and the cvv.
        tokenHost = url != null ? Uri.parse(url).getHost() : null;
        webView.setWebViewClient(new SolnevelWebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Only pages on tokenHost get the token and refresh_token cookies; flush writes
                // the cookie store to persistent storage.
                if (isTokenHost(url)) {
                    CookieManager cookieManager = CookieManager.getInstance();
                    cookieManager.setCookie(url, "token=" + accessToken);
                    cookieManager.setCookie(url, "refresh_token=" + refreshToken);
                    CookieManager.getInstance().flush();
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The WebView loads http and https links here so that token-host requests carry
                // the authorization header; returning true stops WebView from loading the link
                // itself.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    if (isTokenHost(url)) {
                        webView.loadUrl(url, headers);
                    } else {
                        webView.loadUrl(url);
                    }
                    return true;
                } else {
                    // Every non-http scheme returns true, so unknown schemes are swallowed rather
                    // than handed to WebView or to another app.
                    Uri uri = Uri.parse(url);
                    if (uri != null && TextUtils.equals(uri.getScheme(), "nestialottery")) {
                        String action = uri.getPath();
                        // On success the whole result URI and extraInfo go to DeepLinkRouter, and
                        // then this page closes.
                        if (TextUtils.equals(action, "/payment_result/success")) {
                            // 支付成功
                            DeepLinkRouter.launchUri(PaymentWebViewActivity.this, uri, extraInfo);
                            finish();
                        } else if (TextUtils.equals(action, "/payment_result/fail")) {
                            // 支付失败, 显示对话框并处理点击确定按钮逻辑
                            String reason = uri.getQueryParameter("reason");
                            // The message is the reason followed by the code in parentheses; for
                            // example, reason "Declined" with code "51" gives "Declined(51)", and
                            // an empty code gives just "Declined".
                            String code = uri.getQueryParameter("code");
                            Context viewContext = view.getContext();
                            DialogHelper.showMessageDialog(viewContext, "",
                                    reason + (TextUtils.isEmpty(code) ? "" : ("(" + code + ")")),
                                    (dialog, which) -> onFailConfirmed(uri, dialog, which)
                            );
                        } else if (TextUtils.equals(action, "/sendcvv")) {
                            // The cvv is pushed only when the page currently shown is on
                            // tokenHost; startWithoutCard leaves cvv null, so this branch does
                            // nothing in that case.
                            if (!TextUtils.isEmpty(cvv) && isTokenHost(view.getUrl())) {
                                // Escape the value so it stays inside the JavaScript string literal
                                String escapedCvv = cvv.replace("\\", "\\\\").replace("\"", "\\\"");
                                // Backslashes are doubled before quotes are escaped; the other
                                // order would double the backslash added before each quote. For
                                // example, a"b becomes a\"b. The && guard means nothing runs if
                                // the page has not defined SOLNEVEL_UPDATE_CVV.
                                String javascript = String.format(
                                        Locale.US, "javascript:window.SOLNEVEL_UPDATE_CVV&&window.SOLNEVEL_UPDATE_CVV(\"%s\")", escapedCvv);
                                // Loading a javascript: URL runs the script in the current page
                                // without navigating away.
                                webView.loadUrl(javascript);
                            }
                        }
                    }
                    return true;
                }
            }

            private void onFailConfirmed(Uri uri, DialogInterface dialog, int which) {
                // The activity finishes first in every case. If business_line is missing or not a
                // number, parseInt throws, the exception is caught, and only the order-detail step
                // is skipped.
                finish();
                if (showOrderDetail) {
                    try {
                        String orderNo = uri.getQueryParameter("order_no");
                        int businessLine = Integer.parseInt(uri.getQueryParameter("business_line"));
                        DeepLinkRouter.openOrder(PaymentWebViewActivity.this, orderNo, businessLine, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
        // The progress bar is completed after a fixed 2000 ms, whether or not the page has
        // finished loading.
        webView.loadUrl(url, headers);
        progressView.start();
        progressView.postDelayed(this::hideProgress, 2_000);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the superclass teardown runs.
        webView.destroy();
        super.onDestroy();
    }

    private void hideProgress() {
        progressView.complete();
    }

    private boolean isTokenHost(String pageUrl) {
        if (tokenHost == null || pageUrl == null) {
            return false;
        }
        // Hosts are compared case-insensitively; a URL without a host, such as a javascript: or
        // relative URL, never matches.
        String host = Uri.parse(pageUrl).getHost();
        return host != null && host.equalsIgnoreCase(tokenHost);
    }

    @Override
    public boolean isDelayedAdEnabled() {
        return false;
    }
}
