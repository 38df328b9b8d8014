/*
 * Has no screen of its own: it passes the incoming link to NewsHelper.handleUri, ignores any
 * exception, and always finishes, so a bad link closes silently.
 */
package com.solnevel.android.news.activity;

import android.net.Uri;
import android.os.Bundle;

import com.solnevel.android.base.view.BaseSchemeMatcherActivity;

import app.news.helper.NewsHelper;

/**
 * @Description: 处理新闻相关的 scheme 链接
 */
public class ActivityNewsSchemeMatcher extends BaseSchemeMatcherActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri schemeUri = getIntent().getData();

        try {
            NewsHelper.handleUri(this, schemeUri, null);
        } catch (Exception e) {
            // ignore error
        } finally {
            finish();
        }
    }
}
