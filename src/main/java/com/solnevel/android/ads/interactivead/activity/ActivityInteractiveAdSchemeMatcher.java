/*
 * Handles an incoming link: for the path /luckydraw it reads two comma-separated activity ids from
 * the id parameter and opens the lucky draw screen, drawing by points when type is points. For
 * example, id=12, 34&type=points gives [12, 34] and true, while one or three ids open nothing.
 */
package com.solnevel.android.ads.interactivead.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.solnevel.android.base.view.BaseSchemeMatcherActivity;

import java.util.ArrayList;

public class ActivityInteractiveAdSchemeMatcher extends BaseSchemeMatcherActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Uri data = getIntent().getData();
        if (data != null) {
            try {
                if (TextUtils.equals(data.getPath(), "/luckydraw")) {
                    String activities = data.getQueryParameter("id");
                    String type = data.getQueryParameter("type");
                    String[] split = activities.split(",");
                    if (split.length == 2) {
                        ArrayList<Integer> activityIds = new ArrayList<>();
                        for (int i = 0; i < 2; i++) {
                            activityIds.add(Integer.parseInt(split[i].trim()));
                        }
                        ActivityLuckyDraw.start(this, activityIds, "points".equals(type));
                    }
                }
            } catch (Exception e) {
                // a malformed link is ignored
            } finally {
                // This runs whether or not the screen was opened or parsing threw, so this
                // activity never stays on screen.
                finish();
            }
        } else {
            finish();
        }

    }
}
