/*
 * Hosts one web page in an in-app WebView, configured by a serializable Options object that
 * callers place in the launching intent. onCreate reads Options and resolves the url and title. It
 * then wires the toolbar buttons and installs a WebViewClient that drives the fake progress bar
 * and forwards events to overridable hooks. It applies the cookie, orientation and full-screen
 * settings, loads the url and registers a JavaScript bridge. Options must be in the intent before
 * onCreate, since every later step reads it. The download button saves an image through Glide or
 * streams any other file to Downloads, and the saving flag stops a second save from starting.
 */
package com.solnevel.android.core.webview;

import com.bumptech.glide.request.target.SimpleTarget;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.bumptech.glide.request.transition.Transition;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.MaterialToolbar;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.common.api.CommonApi;
import com.solnevel.android.uikit.FakeProgressView;
import com.solnevel.lottery.R;

import app.network.ApiClient;
import app.user.UserCache;
import app.util.AppUtils;
import app.util.ToastUtils;

import account.AccountManager;
import app.util.ImageSaver;
import analytics.Analytics;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.Set;

import okio.BufferedSink;
import okio.Okio;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.experimental.FieldDefaults;

import com.tbruyelle.rxpermissions2.RxPermissions;

import okhttp3.ResponseBody;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ActivityWebView extends BaseActivity {

    /**
     * Launch settings carried as an intent extra, so every field must stay serializable; Lombok
     * generates the accessors and constructors, and it skips the setter for orientation because a
     * hand-written setOrientation exists.
     */
    @Getter
    @Setter
    @FieldDefaults(level = AccessLevel.PRIVATE)
    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class Options implements Serializable {
        private static final long serialVersionUID = -205486575883795795L;

        String url;
        @StringRes
        int urlResId;
        String cookie;
        String title;
        @StringRes
        int titleResId;
        String screenName;
        /**
         * When false, the WebViewClient swallows every navigation except the close url, so the
         * page cannot follow links.
         */
        boolean internalHyperlinkEnabled = true;
        /**
         * Style 3 shows the back button, which closes the screen; style 2 sets the toolbar
         * navigation icon and makes the hardware back finish instead of going back in history;
         * other values do neither.
         */
        int navigationStyle = 3;
        /**
         * When true, onCreate loads the url only if SolnevelWebView accepts it as an app url;
         * otherwise nothing is loaded.
         */
        boolean whiteListEnabled;
        /**
         * Only "portrait", "landscape" and "unspecified" map to a requested orientation in
         * onCreate.
         */
        String orientation = "portrait";
        boolean fullScreenInPortrait;
        boolean fullScreenInLandscape;
        boolean isDocumentUrl;
        boolean ignoreAnalytics;
        boolean autoClose;
        // Set by pages whose web content confirms through the JS bridge (the MyInfo step).
        boolean confirmEnabled;

        /**
         * Normalises input: null or any value other than "unspecified" or "landscape" becomes
         * "portrait", e.g. "LANDSCAPE" differs in case and becomes "portrait".
         */
        public void setOrientation(String type) {
            if (type == null) {
                this.orientation = "portrait";
            } else if (type.equals("unspecified") || type.equals("landscape")) {
                this.orientation = type;
            } else {
                this.orientation = "portrait";
            }
        }

        /**
         * An explicit title wins; the resource id is used only when title is null and the id is
         * non-zero, so with neither set the result is null.
         */
        public String resolveTitle(@NonNull Context context) {
            if (title == null && titleResId != 0) {
                return context.getString(titleResId);
            }

            return title;
        }

        /**
         * Writes the resource string back into url, so later getUrl and getCurrentUrl calls see it
         * too; the viewer prefix is added only to the returned value, and the url is appended
         * after "?url=" without encoding.
         */
        public String resolveUrl(@NonNull Context context) {
            if (url == null && urlResId != 0) {
                url = context.getString(urlResId);
            }

            if (!TextUtils.isEmpty(url) && isDocumentUrl) {
                return "https://docs.google.com/viewer?url=" + url;
            }

            return url;
        }

        // The raw url, without the document viewer prefix
        public String getCurrentUrl() {
            return url;
        }
    }

    /**
     * Launches with default Options: internal links on, navigation style 3, portrait.
     */
    public static void startWithUrl(@NonNull Context context, @NonNull String url, @Nullable String title) {
        Options options = new Options();
        options.setUrl(url);
        options.setTitle(title);

        startWithOptions(context, options);
    }

    public static void startWithOptions(@NonNull Context context, @NonNull Options options) {
        Intent intent = new Intent(context, ActivityWebView.class);
        launchWithOptions(intent, context, options);
    }

    /**
     * Protected so subclasses can launch their own activity class with the same extra key that
     * onCreate reads.
     */
    protected static void launchWithOptions(Intent intent, @NonNull Context context, @NonNull Options options) {
        intent.putExtra("INTENT_KEY_OPTIONS", options);
        context.startActivity(intent);
    }

    /**
     * Resolved url with any document prefix applied; this, not Options.url, receives the cookie,
     * drives analytics and is loaded.
     */
    @Nullable
    protected String url;
    protected String pageTitle;
    protected MaterialToolbar toolbar;
    protected TextView titleView;
    protected ImageButton backButton;
    protected ImageButton closeButton;
    protected SolnevelWebView webView;
    protected FakeProgressView progressView;

    protected Options options;
    /**
     * True while a save is running; the Glide callbacks and the download subscriber reset it, and
     * a tap made in between is ignored.
     */
    private boolean saving;

    @LayoutRes
    public int getLayoutResId() {
        return R.layout.activity_web_view;
    }

    @Override
    public boolean isL2AdEnabled() {
        return false;
    }

    @Override
    public boolean isDelayedAdEnabled() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Navigation style 2 ignores web history and always closes.
        if (webView.canGoBack() && options.getNavigationStyle() != 2) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyFullScreenForOrientation(newConfig.orientation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extra must be present; onCreate reads options without a null check.
        options = (Options) getIntent().getSerializableExtra("INTENT_KEY_OPTIONS");
        url = options.resolveUrl(this);
        // Finishing before setContentView means no views are bound, which is why onDestroy
        // null-checks webView.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }

        setContentView(this.getLayoutResId());
        initToolbar();

        pageTitle = options.resolveTitle(this);

        toolbar = findViewById(R.id.toolbar);
        titleView = findViewById(R.id.titleView);
        backButton = findViewById(R.id.backButton);
        closeButton = findViewById(R.id.closeButton);
        webView = findViewById(R.id.webView);
        progressView = findViewById(R.id.progressView);

        // The button is optional in the layout and shows only for image or document urls, where it
        // starts a download rather than closing.
        if (closeButton != null) {
            closeButton.setVisibility(this.isImageUrl() ? View.VISIBLE : View.GONE);
            closeButton.setOnClickListener(this::onDownloadClick);
        }

        titleView.setText(pageTitle);

        if (options.getNavigationStyle() == 3) {
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(this::onBackButtonClick);
        }

        if (options.getNavigationStyle() == 2) {
            toolbar.setNavigationIcon(R.drawable.navigation_icon);
        }

        // The anonymous client forwards page and request events to the overridable hooks below, so
        // subclasses change behaviour without replacing the client.
        SolnevelWebViewClient webViewClient = new SolnevelWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressView.complete();

                ActivityWebView.this.onPageFinishedHook(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressView.start();

                ActivityWebView.this.onPageStartedHook(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The close url is checked first so it still works when internal hyperlinks are
                // disabled.
                if (TextUtils.equals(url, "solnevel://webview/close")) {
                    finish();
                    return true;
                }

                if (!options.isInternalHyperlinkEnabled()) {
                    return true;
                }

                // A subclass hook returning true claims the url before the default handling runs.
                return ActivityWebView.this.shouldOverrideUrl(view, url) || super.shouldOverrideUrlLoading(view, url);
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return ActivityWebView.this.interceptWebRequest(view, request);
            }
        };
        // Lets SolnevelWebViewClient trigger finishIfAutoClose; when it does so is decided in that
        // client.
        webViewClient.setListener(this::finishIfAutoClose);
        webView.setWebViewClient(webViewClient);

        // The cookie is set for the resolved url before loading, and flush writes it to persistent
        // storage.
        if (!TextUtils.isEmpty(options.getCookie())) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setCookie(url, options.getCookie());
            cookieManager.flush();
        }

        // The default branch is reachable only when orientation was set without setOrientation,
        // e.g. through the all-args constructor, and leaves the current request unchanged.
        switch (options.getOrientation()) {
            case "portrait":
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                break;
            case "landscape":
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                break;
            case "unspecified":
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                break;
            default:
                break;
        }
        // Applies the full-screen choice for the current orientation; onConfigurationChanged
        // reapplies it when the orientation changes.
        applyFullScreenForOrientation(getResources().getConfiguration().orientation);

        // With the whitelist on, a non-app url leaves the WebView empty and skips analytics.
        if (options.isWhiteListEnabled()) {
            if (SolnevelWebView.isAppUrl(url)) {
                webView.loadUrl(appendSubIds(url));
                trackLaunchSource();
            }
        } else {
            webView.loadUrl(appendSubIds(url));
            trackLaunchSource();
        }

        // Page scripts reach the bridge as SOLNEVEL_APP; JsBridge lists the calls it accepts.
        webView.addJavascriptInterface(new JsBridge(), "SOLNEVEL_APP");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // webView is null when onCreate finished early on an empty url.
        if (webView != null) {
            webView.destroy();
        }
    }

    /**
     * Matches only when the whole url ends in a listed extension in all-lower or all-upper case,
     * e.g. "x.PNG" matches but "x.Png" and "x.png?v=1" do not.
     */
    private boolean isImageUrl() {
        return options.isDocumentUrl || options.getUrl().matches(".*?(jpg|JPG|jpeg|JPEG|png|PNG|webp|WEBP|gif|GIF|bmp|BMP)");
    }

    /**
     * Orientations other than portrait and landscape leave the window as it is.
     */
    private void applyFullScreenForOrientation(int orientation) {
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            setFullScreen(options.isFullScreenInPortrait());
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setFullScreen(options.isFullScreenInLandscape());
        }
    }

    private void setFullScreen(boolean fullScreen) {
        if (fullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Hiding the toolbar together with the status bar gives the page the whole screen.
            toolbar.setVisibility(View.GONE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            toolbar.setVisibility(View.VISIBLE);
        }
    }

    private void onDownloadClick(View view) {
        requestDownloadPermission();
    }

    /**
     * Errors from the permission request are dropped; a denied permission emits false and nothing
     * is saved.
     */
    private void requestDownloadPermission() {
        new RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(this::onStoragePermissionResult, ActivityWebView::ignoreError);
    }

    private void onStoragePermissionResult(Boolean granted) throws Exception {
        if (granted) {
            if (saving) {
                return;
            }
            saving = true;
            // Images are loaded as a bitmap through Glide; anything else, including documents, is
            // downloaded as raw bytes from the unprefixed url.
            if (options.getUrl().matches(".*?(jpg|JPG|jpeg|JPEG|png|PNG|webp|WEBP|gif|GIF|bmp|BMP)")) {
                Glide.with(this)
                        .asBitmap()
                        .load(options.getUrl())
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                saving = false;
                                if (ImageSaver.saveImage(ActivityWebView.this, bitmap)) {
                                    Toast.makeText(ActivityWebView.this, R.string.savedMessage, Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(ActivityWebView.this, R.string.saveFailedMessage, Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                saving = false;
                            }
                        });
            } else {
                // The file name is the text after the last slash, e.g. ".../files/report.pdf"
                // gives "report.pdf"; a query string stays part of the name.
                String fileName = options.getCurrentUrl().substring(options.getCurrentUrl().lastIndexOf("/") + 1);
                // Network and file work run on the io scheduler, and results return on the main
                // thread to reset saving and show a toast.
                ApiClient.getService(CommonApi.class)
                        .downloadFile(options.getCurrentUrl())
                        .flatMap(response -> createDownloadSingle(fileName, response))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onDownloadComplete, this::onDownloadError);
            }
        }
    }

    /**
     * Wrapping the blocking write in an Observable lets flatMap run it on the io thread, and
     * Observable.create turns a thrown IOException into onError, which reaches onDownloadError.
     */
    private static ObservableSource<File> createDownloadSingle(String fileName, ResponseBody response) throws Exception {
        return Observable.create(emitter -> writeDownloadToFile(fileName, response, emitter));
    }

    private static void writeDownloadToFile(String fileName, ResponseBody response, ObservableEmitter<File> emitter) throws Exception {
        File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                .getAbsoluteFile();
        File file = new File(downloadDir, fileName);
        // Rejects names that resolve outside the Downloads directory, such as "..", by comparing
        // canonical parent paths.
        if (!downloadDir.getCanonicalFile().equals(file.getCanonicalFile().getParentFile())) {
            throw new IOException("Invalid file name: " + fileName);
        }
        // An existing file with the same name is overwritten; finally closes both the sink and the
        // response even when writing fails, and onNext runs only after a complete write.
        BufferedSink sink = Okio.buffer(Okio.sink(file));
        try {
            sink.writeAll(response.source());
        } finally {
            sink.close();
            response.close();
        }
        emitter.onNext(file);
        emitter.onComplete();
    }

    private void onDownloadComplete(File file) throws Exception {
        saving = false;
        ToastUtils.showToast(this, R.string.savedMessage, 0);
    }

    private void onDownloadError(Throwable throwable) throws Exception {
        saving = false;
        ToastUtils.showToast(this, R.string.saveFailedMessage, 0);
    }

    private void onBackButtonClick(View view) {
        finish();
    }

    /**
     * Called through the client's listener; finishes only when the launcher set autoClose.
     */
    private void finishIfAutoClose() {
        if (options.isAutoClose()) {
            finish();
        }
    }

    /**
     * Logs one of two events when the host matches one of the listed domains; a url without a host
     * logs nothing.
     */
    private void trackLaunchSource() {
        if (!options.isIgnoreAnalytics()) {
            Uri uri = Uri.parse(url);
            if (uri == null || uri.getHost() == null) {
                return;
            }
            String host = uri.getHost();
            if (AppUtils.matchesDomain(host, "lazada.sg")) {
                Analytics.logEvent("view_lazada");
            } else if (AppUtils.matchesDomain(host, "shopee.sg") || AppUtils.matchesDomain(host, "shp.ee")) {
                Analytics.logEvent("view_shopee");
            }
        }
    }

    /**
     * For the one matched domain, adds sub_id1 with the cached user id when logged in and sub_id2
     * with the Android id, unless both are already present; e.g. a logged-out user's url gains
     * only sub_id2.
     */
    private String appendSubIds(String url) {
        Uri uri = Uri.parse(url);
        if (uri == null || !AppUtils.matchesDomain(uri.getHost(), "lazada.sg" )) {
            return url;
        }
        Set<String> queryNames = uri.getQueryParameterNames();
        if (queryNames.contains("sub_id1") && queryNames.contains("sub_id2")) {
            return url;
        }
        Uri.Builder builder = uri.buildUpon();
        if (AccountManager.getInstance().isLoggedIn()) {
            if (UserCache.getInstance().getCachedUser() != null) {
                builder.appendQueryParameter("sub_id1", Integer.toString(UserCache.getInstance().getCachedUser().getId()));
            }
        }
        builder.appendQueryParameter("sub_id2", AppUtils.getAndroidId(this));
        return builder.build().toString();
    }

    /**
     * Subclass hook run before the activity finishes on a confirm call from the page.
     */
    protected void onConfirmRequested() {
        // do nothing
    }

    protected void onCloseRequested() {
        // do nothing
    }

    protected void onPageStartedHook(WebView view, String url, Bitmap favicon) {
        // do nothing
    }

    protected void onPageFinishedHook(WebView view, String url) {
        // do nothing
    }

    /**
     * Returning false falls through to SolnevelWebViewClient's own handling.
     */
    protected boolean shouldOverrideUrl(WebView view, String url) {
        return false;
    }

    /**
     * Returning null lets the WebView load the request normally.
     */
    @Nullable
    protected WebResourceResponse interceptWebRequest(WebView view, WebResourceRequest request) {
        return null;
    }

    /**
     * WebView calls these methods off the main thread, so overrides of onConfirmRequested and
     * onCloseRequested run there too; each call runs its hook and then finishes the activity.
     */
    protected class JsBridge {
        @JavascriptInterface
        public void confirm() {
            // Without the flag the call does nothing, so the page cannot close the screen this
            // way.
            if (!options.isConfirmEnabled()) {
                return;
            }
            ActivityWebView.this.onConfirmRequested();
            ActivityWebView.this.finish();
        }

        @JavascriptInterface
        public void close() {
            ActivityWebView.this.onCloseRequested();
            ActivityWebView.this.finish();
        }
    }

    /**
     * Serves as the permission error handler so a failure is consumed by the subscription instead
     * of raised as an unhandled error.
     */
    private static void ignoreError(Throwable throwable) throws Exception {
        // do nothing
    }
}
