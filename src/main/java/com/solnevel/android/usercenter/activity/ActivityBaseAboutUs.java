/*
 * Builds an About screen. onCreate inflates the layout from getLayoutId, fills the icon and slogan
 * from the membership share info when there is one, and shows the application label. It then calls
 * bindVersion to render the version line and wire the two action rows. Rating opens the app store
 * page for this package, and the detail row defers to openDetail, which subclasses supply along
 * with an optional layout override. Any layout returned by getLayoutId must contain every view id
 * looked up in onCreate.
 */
package com.solnevel.android.usercenter.activity;

import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.usercenter.R;

import app.util.AppUtils;

import app.helper2.MembershipUtils;
import app.helper2.ShareInfo;

public abstract class ActivityBaseAboutUs extends BaseActivity {

    protected ImageView appIcon;

    protected TextView slogan;
    protected TextView versionText;

    protected TextView rateView;
    protected TextView detailView;

    private void bindVersion() {
        // A null version name gives an empty string, so a non-null app key still yields a line
        // like " (beta)" with no "Version" prefix.
        String version = AppUtils.getVersionName(this) == null ? "" : "Version : " + AppUtils.getVersionName(this);
        if (AppUtils.getAppKey() != null) {
            version = version + " (" + AppUtils.getAppKey() + ")";
            SpannableStringBuilder ssb = new SpannableStringBuilder(version);
            // Highlight non-release build types in red
            if (!AppUtils.getAppKey().equals("release")) {
                // The span covers the bracketed key at the end. In "Version : 3.2 (beta)" that
                // is indices 15 to 19.
                int fcsIndex = version.lastIndexOf(" (" + AppUtils.getAppKey() + ")") + 2;
                ssb.setSpan(new ForegroundColorSpan(Color.RED), fcsIndex, fcsIndex + AppUtils.getAppKey().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            versionText.setText(ssb);
        } else {
            versionText.setText(version);
        }

        rateView.setOnClickListener(this::onRateClicked);
        detailView.setOnClickListener(this::onDetailClicked);
    }

    protected String getAppName() {
        ApplicationInfo applicationInfo = getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        // A labelRes of 0 means the label is not a string resource, so the raw label text from the
        // manifest is used instead.
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : getString(stringId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        initToolbar();

        ShareInfo shareInfo = MembershipUtils.getShareInfo();

        appIcon = findViewById(R.id.app_icon);
        // Without share info the icon and slogan keep whatever the layout declares.
        if (shareInfo != null)
            appIcon.setImageResource(shareInfo.getIconRes());

        TextView appName = findViewById(R.id.app_name);
        appName.setText(getAppName());

        versionText = findViewById(R.id.text_version);

        slogan = findViewById(R.id.text_slogan);
        if (shareInfo != null)
            slogan.setText(shareInfo.getLabelRes());

        rateView = findViewById(R.id.text_rate);
        detailView = findViewById(R.id.text_detail);

        // versionText, rateView and detailView must be found before this call, because bindVersion
        // writes to the first and attaches click listeners to the other two.
        bindVersion();
    }

    private void onRateClicked(View v) {
        AppUtils.openAppStore(this, getPackageName());
    }

    private void onDetailClicked(View v) {
        openDetail();
    }

    protected abstract void openDetail();

    @LayoutRes
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

}
