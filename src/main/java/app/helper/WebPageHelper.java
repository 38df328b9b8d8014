/*
 * Builds the HTML shell that article bodies are put into for a WebView, and keeps the font size
 * setting those pages use. The stylesheet is a downloaded webview_style.css when one is saved and
 * not empty, and the bundled name otherwise. fetchIncCss downloads that file in the "global"
 * region, so pages built afterwards pick it up. scaleFont changes the size of a page that is
 * already loaded.
 */
package app.helper;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import app.network.ApiClient;
import prefs.PreferenceStore;
import io.reactivex.schedulers.Schedulers;
import app.util.AppUtils;

import com.solnevel.android.core.app.AppApplication;
import com.solnevel.android.core.app.AppConfigManager;
import com.solnevel.android.restfulapi.news.api.NewsApiRx;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.ResponseBody;

public class WebPageHelper {

    /**
     * The result still holds the %1$s placeholder, so the caller fills in the body with
     * String.format.
     */
    public static String buildHtml(Context context, boolean adjustFont) {

        String css = getCustomCssPath();
        if(TextUtils.isEmpty(css)) {
            // This is a relative href, so it is resolved against the base URL the page is loaded
            // with.
            css = "web_page_style.css";
        }

        if(adjustFont) {
            // Only this variant puts the stored size into the page as font_adjust_scale.
            int fontScale = getFontSize(context);
            return "<!DOCTYPE html>" +
                    "<html><head>" +
                    " <script>" +
                    "window.Solnevel=window.Solnevel||{};" +
                    "window.Solnevel.UserAgent='" + AppUtils.buildUserAgent(AppApplication.getInstance()) + "';" +
                    "</script>" +
                    " <script src=" + UrlHelper.getCardUrl(AppApplication.getInstance()) + "?" + Math.random() + "'></script>" +
                    " <script> var font_adjust_scale=" + fontScale + " </script>" +
                    " <link rel='stylesheet' href='" + css + "' type='text/css'>" +
                    " <meta name='viewport' http-equiv='content-type' content='width=device-width,user-scalable=no' charset='UTF-8'>" +
                    " </head>" +
                    " <body>%1$s</body>" +
                    "</html>";
        }
        return "<!DOCTYPE html>" +
                "<html><head>" +
                " <script>" +
                "window.Solnevel=window.Solnevel||{};" +
                "window.Solnevel.UserAgent='" + AppUtils.buildUserAgent(AppApplication.getInstance()) + "';" +
                "</script>" +
                " <script src=" + UrlHelper.getCardUrl(AppApplication.getInstance()) + "?" + Math.random() + "'></script>" +
                "<link rel='stylesheet' href='" + css + "' type='text/css'>" +
                " <meta name='viewport' http-equiv='content-type' content='width=device-width,user-scalable=no' charset='UTF-8'>" +
                " </head>" +
                " <body>%1$s</body>" +
                "</html>";
    }

    public static int getFontSize(Context context) {
        Integer fontSize = PreferenceStore.getInstance(context).get("com.solnevel.android.news.NEWS_FONT_SIZE", Integer.class);
        // When no size has been stored, the default is 2.
        return fontSize == null ? 2 : fontSize;
    }

    @Nullable
    private static String getCustomCssPath() {
        File cssFile =  AppApplication.getInstance().getFileStreamPath("webview_style.css");
        // A missing or zero-length file falls back to the bundled stylesheet.
        if(cssFile.exists() && cssFile.length() > 0) {
            return cssFile.getAbsolutePath();
        }
        return null;
    }

    private static void saveIncCss(ResponseBody body) throws Exception {
        try {
            String FILENAME = "webview_style.css";
            // MODE_PRIVATE replaces any earlier file. The body is read into memory in full before
            // it is written.
            try (FileOutputStream outputStream = AppApplication.getInstance().openFileOutput(FILENAME, Context.MODE_PRIVATE)) {
                outputStream.write(body.bytes());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The empty handler ignores download errors. Without an error handler, RxJava would send the
     * failure to its global error handler.
     */
    private static void onIncCssError(Throwable error) throws Exception {
    }

    public static void fetchIncCss() {
        // No download is made outside the "global" region, so buildHtml keeps using whichever
        // stylesheet is already there.
        if("global".equals(AppConfigManager.getInstance().getAppConfig().getRegion())) {
            final NewsApiRx newsApi = ApiClient.getService(NewsApiRx.class);
            newsApi.getIncCss()
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(body -> WebPageHelper.saveIncCss(body), WebPageHelper::onIncCssError);
        }
    }

    public static void setFontSize(Context context, int fontSize) {
        // The value is stored under the same key that getFontSize reads.
        PreferenceStore.getInstance(context).put("com.solnevel.android.news.NEWS_FONT_SIZE", fontSize, true);
    }

    public static void scaleFont(WebView webView, int fontSize) {
        if(webView != null) {
            // The size is passed to the page's Solnevel.scaleFont function. A null WebView is
            // ignored.
            webView.loadUrl("javascript:" + "Solnevel.scaleFont(" + fontSize + ")");
        }
    }
}
