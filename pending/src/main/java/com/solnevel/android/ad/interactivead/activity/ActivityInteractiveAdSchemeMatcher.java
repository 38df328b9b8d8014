/*
 * Routes a deep-link URI to one of two screens, then closes itself, so this activity never stays
 * on screen. For /luckydraw, the entry query parameter must parse as an int; a missing or
 * non-numeric value makes parseInt throw, and the exception is swallowed, so nothing opens.
 */
package com.solnevel.android.ad.interactivead.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.solnevel.android.base.view.BaseSimpleActivity;

/**
 * <p>
 * Opens the {@link ActivityLuckyDrawEntry} or the {@link ActivityGameCenter} from a URI.
 * <p>
 * example:
 * /luckydraw?entry=...
 * /gamecenter
 */
public class ActivityInteractiveAdSchemeMatcher extends BaseSimpleActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Uri uri = getIntent().getData();
        if (uri != null) {
            try {
                String path = uri.getPath();
                if (TextUtils.equals(path, "/luckydraw")) {
                    String entry = uri.getQueryParameter("entry");
                    // An entry of 0 still reaches ActivityLuckyDrawEntry, which treats 0 as no
                    // entry and finishes at once.
                    ActivityLuckyDrawEntry.start(this, Integer.parseInt(entry));
                } else if (TextUtils.equals(path, "/gamecenter")) {
                    ActivityGameCenter.start(this);
                }
            } catch (Exception e) {
                // Do nothing.
            } catch (Throwable e) {
                // Errors skip the finish() below because they are rethrown, so the activity is
                // closed here first.
                finish();
                throw e;
            }
        }

        finish();
    }

}
