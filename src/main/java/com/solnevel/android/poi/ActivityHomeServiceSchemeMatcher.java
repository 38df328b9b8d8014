/*
 * Turns a home-service link into a screen launch: onCreate reads the intent's data URI, tests its
 * path against a fixed set of patterns, starts the matching screen and closes itself.
 */
package com.solnevel.android.poi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.solnevel.android.base.view.BaseSchemeMatcherActivity;
import com.solnevel.android.poi.ui.ActivityPoiDetail;
import com.solnevel.android.poi.ui.ActivityPoiHomeService;
import com.solnevel.android.poi.ui.ActivityPoiList;
import com.solnevel.android.poi.ui.AirconServiceActivity;
import com.solnevel.android.poi.ui.HomeServiceActivity;
import com.solnevel.android.restfulapi.poi.model.ConfigItem;

/**
 * 匹配scheme链接执行的动作
 */
public class ActivityHomeServiceSchemeMatcher extends BaseSchemeMatcherActivity {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri uri = intent.getData();
        if (uri != null) {
            String path = uri.getPath();
            // String.matches must cover the whole path, so this branch takes only exactly
            // /homeservices, and /homeservices/list and /homeservices/42 fall through to the
            // branches below.
            if (path.matches("^/homeservices")) {
                ActivityPoiHomeService.launchHomeService(this);
            } else if (path.matches("^/index")) {
                HomeServiceActivity.launch(this);
            } else if (path.matches("^/aircon")) {
                AirconServiceActivity.start(this);
            } else if (path.matches("^/homeservices/list")) {//跳转页面
                String name = uri.getQueryParameter("name");
                String key = uri.getQueryParameter("category");
                ConfigItem tag = new ConfigItem();
                tag.setName(name);
                // The key is the literal word category, while the value comes from the category
                // query parameter; an absent parameter leaves the value or the name null.
                tag.setKey("category");
                tag.setValue(key);
                tag.setBusinessLine(2);
                ActivityPoiList.start(this, tag, null);
            } else if (path.matches("^/homeservices/\\d+$")) {
                // For /homeservices/42 the last segment 42 becomes the id, passed with the flag
                // set to true.
                ActivityPoiDetail.startWithType(this, Integer.valueOf(uri.getLastPathSegment()), true);
            }
        }
        // Runs whether or not a branch matched, so an unknown path just closes this screen.
        finish();
    }
}
