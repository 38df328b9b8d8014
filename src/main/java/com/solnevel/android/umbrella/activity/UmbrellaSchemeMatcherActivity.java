/*
 * Handles deep links. It reads the path of the incoming URI, starts the umbrella screen that
 * matches it with any order_no or cabinet_no query values, and then closes itself. A missing URI
 * or an unknown path only closes it.
 */
package com.solnevel.android.umbrella.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.solnevel.android.base.view.BaseSchemeMatcherActivity;
import com.solnevel.android.umbrella.map.UmbrellaMapActivity;

/**
 * 主要用于接收deep links.
 */
public class UmbrellaSchemeMatcherActivity extends BaseSchemeMatcherActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent i = getIntent();
        Uri uri = i.getData();
        if (uri != null) {
            String path = uri.getPath();
            // String.matches must match the whole path, so this branch is taken only when the path
            // is exactly "/home" and not "/home/x".
            if (path.matches("^/home")) {
                String itemId = uri.getQueryParameter("cabinet_no");
                TransparentLoadingActivity.start(this, itemId);
            } else if (path.matches("^/returnguide")) {
                UmbrellaReturnActivity.start(this);
            } else if (path.matches("^/opencabinet")) {
                UmbrellaBorrowActivity.start(this, uri.getQueryParameter("order_no"), uri.getQueryParameter("cabinet_no"));
            } else if (path.matches("^/canceled")) {
                UmbrellaFailedActivity.launch(this, 3, uri.getQueryParameter("order_no"), uri.getQueryParameter("cabinet_no"));
            } else if (path.matches("^/select")) {
                UmbrellaSelectActivity.start(this, uri.getQueryParameter("cabinet_no"));
            } else if (path.equals("/map")) {
                UmbrellaMapActivity.start(this);
            }
        }
        // Reached on every path, so this screen never stays on the back stack.
        finish();
    }
}
