/*
 * Shows the agent login start screen: a two-page banner, a login button, a sign-up button and a
 * tappable hotline number. Button taps go through onClick to the login or sign-up screen. Tapping
 * the hotline opens a call dialog, and the permission result comes back through
 * onRequestPermissionsResult, which then calls or dials the same number. Because the class extends
 * ActivityBaseLogin, it also finishes itself when another login screen broadcasts a successful
 * login.
 */
package com.solnevel.android.usercenter.login.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.login.LoginHelper;
import app.res.R;
import app.util.AppUtils;

import com.solnevel.android.uikit.banner.BannerView;

import java.util.ArrayList;
import java.util.List;

public class ActivityAgentLoginStarter extends ActivityBaseLogin implements View.OnClickListener {

    private TextView loginButton;
    private TextView hotlineTextView;
    private TextView hotlineNumberView;
    private TextView signUpButton;
    private BannerView bannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_agent_new);
        bannerView = findViewById(R.id.banner_view);
        loginButton = findViewById(R.id.tv_agent_login);
        loginButton.setOnClickListener(this);
        signUpButton = findViewById(R.id.tv_agent_signup);
        signUpButton.setOnClickListener(this);
        // setupHotline looks its views up by id, so it must run after setContentView above.
        setupHotline();

        //Page 1
        View page1 = View.inflate(this, R.layout.view_login_starter_banner, null);
        ImageView icon1 = page1.findViewById(R.id.iv_banner_icon);
        TextView title1 = page1.findViewById(R.id.tv_banner_title);
        TextView subtitle1 = page1.findViewById(R.id.tv_banner_subtitle);
        icon1.setBackgroundResource(R.drawable.img_agent_banner_1);
        title1.setText(getResources().getString(R.string.banner_title_agent_1));
        subtitle1.setText(getResources().getString(R.string.banner_subtitle_agent_1));

        //Page 2
        View page2 = View.inflate(this, R.layout.view_login_starter_banner, null);
        ImageView icon2 = page2.findViewById(R.id.iv_banner_icon);
        TextView title2 = page2.findViewById(R.id.tv_banner_title);
        TextView subtitle2 = page2.findViewById(R.id.tv_banner_subtitle);
        icon2.setBackgroundResource(R.drawable.img_agent_banner_2);
        title2.setText(getResources().getString(R.string.banner_title_agent_2));
        subtitle2.setText(getResources().getString(R.string.banner_subtitle_agent_2));


        // Both pages inflate the same banner layout and differ only in the image and the strings
        // set on them.
        List<View> bannerViews = new ArrayList<>();
        bannerViews.add(page1);
        bannerViews.add(page2);

        // The second argument is an empty list, so only the page views are supplied to the banner.
        bannerView.setPages(bannerViews, new ArrayList<>());
    }

    private void setupHotline() {
        hotlineTextView = findViewById(R.id.tv_hotline);
        hotlineNumberView = findViewById(R.id.tv_hotline_num);
        // The number shown here matches the one the call dialog offers and the one dialled after
        // the permission result.
        hotlineNumberView.setText("60000000");
        hotlineNumberView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The 1 passed here is the same request code that onRequestPermissionsResult
                // checks before it calls or dials.
                AppUtils.showCallDialog(
                        ActivityAgentLoginStarter.this,
                        getString(R.string.message_upgrade_version, "+65 60000000"),
                        null,
                        "+65 60000000",
                        1,
                        null
                );
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // The transition override follows super.finish() so that it applies to the exit animation
        // of this finish.
        LoginHelper.overrideFinishTransition(this);
    }

    @Override
    public boolean isDelayedAdEnabled() {
        return false;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_agent_login) {
            // Login starts in a new task, while sign-up uses a clear-top start; the static helpers
            // on those activities handle both.
            ActivityLogin.startNewTask(this);
        } else if (viewId == R.id.tv_agent_signup) {
            ActivitySignUp.startClearTop(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 with a non-empty result array is handled. A granted permission
        // places the call at once with ACTION_CALL. A denied one falls back to ACTION_DIAL, which
        // only opens the dialer with the number filled in.
        if (requestCode == 1 && grantResults.length > 0) {
            String action = "";
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {//用户同意使用call
                action = Intent.ACTION_CALL;
            } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {//用户拒绝使用call
                action = Intent.ACTION_DIAL;
            }
            Intent intent = new Intent();
            intent.setAction(action);
            String number ="+65 60000000";

            // The tel: scheme lets the call or dial intent resolve to a phone handler with this
            // number.
            intent.setData(Uri.parse("tel:" + number));
            startActivity(intent);
        }
    }
}
