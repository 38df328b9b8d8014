/*
 * Routes an incoming deep link by its path and always closes itself: /home opens the default
 * fiction page, /page opens the url query parameter only if isFictionUrl accepts it, and any other
 * path or failure just finishes.
 */
package com.solnevel.android.news.fiction;

import android.net.Uri;
import android.os.Bundle;

import com.solnevel.android.base.view.BaseSchemeMatcherActivity;

import app.helper.UrlHelper;

public class ActivityFictionSchemeMatcher extends BaseSchemeMatcherActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri data = getIntent().getData();
        // A null intent data makes getPath throw, which is swallowed here so the finally block
        // still finishes the activity.
        try {
            String path = data.getPath();
            if ("/home".equals(path)) {
                FictionActivity.start(this);
            } else if ("/page".equals(path)) {
                String url = data.getQueryParameter("url");
                if (isFictionUrl(url)) {
                    FictionActivity.startWithUrl(this, url);
                }
            }
        } catch (Exception ignored) {
        } finally {
            finish();
        }
    }

    /**
     * Accepts only http or https URLs whose host equals the fiction home host, ignoring case; for
     * example, a URL with scheme ftp, or one on a different host, returns false.
     */
    private boolean isFictionUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri home = Uri.parse(UrlHelper.getFictionUrl(this));
        String scheme = target.getScheme();
        String host = target.getHost();
        return ("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme))
                && host != null
                && host.equalsIgnoreCase(home.getHost());
    }
}
