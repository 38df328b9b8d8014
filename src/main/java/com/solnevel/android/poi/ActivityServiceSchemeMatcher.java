/*
 * Maps service links to the service tab, a category page, a service list or a service detail:
 * onCreate matches the whole URI path, launches the target and always closes itself afterwards.
 * Every branch swallows its exceptions, so a malformed link just closes the screen.
 */
package com.solnevel.android.poi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.solnevel.android.base.view.BaseSchemeMatcherActivity;
import com.solnevel.android.poi.ui.ActivityServicePage;
import com.solnevel.android.poi.ui.ActivityServicePageDetail;
import com.solnevel.android.poi.ui.ActivityServicePageList;

import app.util.AppUtils;

/**
 * scheme 处理跳转
 */
public class ActivityServiceSchemeMatcher extends BaseSchemeMatcherActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri uri = intent.getData();
        if (uri != null) {
            String path = uri.getPath();
            if (path.matches("^/home")) {
                try {
                    //打开tab
                    AppUtils.openTab(this, 3);
                } catch (Exception ignore) {

                }
            } else if (path.matches("^/categories/\\d+")) {
                //打开分类
                try {
                    // For /categories/5 the last segment gives id 5.
                    int id = Integer.parseInt(uri.getLastPathSegment());
                    ActivityServicePage.start(this, id);
                } catch (Exception ignore) {

                }
            } else if (path.matches("^/services")) {
                //打开service列表
                try {
                    // A missing type parameter makes parseInt receive null and throw
                    // NumberFormatException, so nothing opens.
                    int type = Integer.parseInt(uri.getQueryParameter("type"));
                    ActivityServicePageList.start(this, type);
                } catch (Exception ignore) {

                }
            } else if (path.matches("^/services/\\d+")) {
                //提供service详情
                try {
                    // Because matching covers the whole path, /services/8 skips the /services
                    // branch and lands here with id 8.
                    int id = Integer.parseInt(uri.getLastPathSegment());
                    ActivityServicePageDetail.start(this, id);
                } catch (Exception ignore) {

                }
            }
        }
        finish();
    }
}
