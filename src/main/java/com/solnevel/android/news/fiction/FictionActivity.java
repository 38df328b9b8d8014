/*
 * Shows the fiction page in a web view screen with an ad slot, and injects a script into every
 * finished page. onCreate must build injectScript before a page completes, since
 * onPageFinishedHook loads it, and must bind adView before loadAdConfigs, whose success callback
 * uses that view. The ad request's subscription is passed to disposeOnDestroy.
 */
package com.solnevel.android.news.fiction;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;

import com.solnevel.android.ads.adview.AdView;
import com.solnevel.android.ads.utils.AcceptedAdSources;
import com.solnevel.android.ads.utils.AdConfigHelper;
import com.solnevel.android.core.webview.ActivityWebView;
import com.solnevel.android.restfulapi.ad.api.AdApiRx;
import com.solnevel.lottery.R;

import java.util.List;

import app.helper.UrlHelper;
import app.network.ApiClient;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FictionActivity extends ActivityWebView {

    private String injectScript;
    private Handler handler = new Handler();
    private AdView adView;

    public FictionActivity() {
    }

    /**
     * Picks the ad source for module fiction, position 1 from the returned configs and ties the ad
     * view to this activity's lifecycle.
     */
    private void showAds(List configs) throws Exception {
        adView.setLifecycleOwner(this);
        adView.showAdSource(AdConfigHelper.findAdSource(configs, "fiction", "1"));
    }

    /**
     * Error consumer that drops a failed ad-config request, leaving the ad view as it was.
     */
    private static void ignoreError(Throwable t) throws Exception {
    }

    /**
     * Fetches on the io scheduler and delivers on the main thread, because showAds touches views.
     */
    private void loadAdConfigs() {
        disposeOnDestroy(ApiClient.getService(AdApiRx.class).getModuleAdConfigs(
                "fiction",
                "1",
                AcceptedAdSources.buildAcceptSources(this),
                null
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showAds, FictionActivity::ignoreError));
    }

    public static void start(Context context) {
        // Opens the default fiction URL for this context.
        startWithUrl(context, UrlHelper.getFictionUrl(context));
    }

    public static void startWithUrl(Context context, String url) {
        Options options = new Options();
        // The title is the fiction string resource for whatever URL is passed.
        options.setTitleResId(R.string.fictionTitle);
        options.setUrl(url);
        Intent intent = new Intent(context, FictionActivity.class);
        launchWithOptions(intent, context, options);
    }

    /**
     * Builds the script that loads the JSONP interface into the page; relative
     * script paths it returns are resolved against the web domain.
     */
    private String buildInjectScript() {
        // The login URL serves as the JSONP endpoint; the script appends a random callback name to
        // it, and the response is expected to call that callback with a script path.
        String jsonpIf = UrlHelper.getLoginUrl(this);
        // The callback loads the returned path as a script, prefixing paths that don't start with
        // http with the configured domain, then removes the request script by its id and clears
        // the global callback.
        return "javascript:" +
                "(function() {" +
                "var __n_if='" + jsonpIf + "';" +
                "var cbname='__n__jsonp'+Math.floor(Math.random()*1e8);" +
                "window[cbname]=function(s){var script=document.createElement('script');" +
                "if (!/^http/.test(s)){s='" + UrlHelper.toChinaUrl("https://news-staging-2.example") + "'+s;}" +
                "script.src=s;document.body.insertBefore(script,document.body.lastElementChild);" +
                "script=document.getElementById(cbname);document.body.removeChild(script);" +
                "window[cbname]=window.undefined;};" +
                "var script=document.createElement('script');" +
                "script.id=cbname;script.src=__n_if+cbname;document.body.insertBefore(script,document.body.lastElementChild);" +
                "})();";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_fiction;
    }

    @Override
    protected void onPageFinishedHook(WebView view, String url) {
        super.onPageFinishedHook(view, url);
        // Runs the injection after each finished page, each time with a fresh random callback
        // name.
        view.loadUrl(injectScript);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adView = findViewById(R.id.adView);
        injectScript = buildInjectScript();
        loadAdConfigs();
    }

}
