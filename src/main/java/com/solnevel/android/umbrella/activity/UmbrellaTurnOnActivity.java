/*
 * Shows a cabinet's turn-on animation with two actions: going on to the deposit-or-purchase choice
 * for this cabinet, and sharing. Sharing needs a logged-in account. Without one it starts login
 * with channel 901 and a fresh request id, and the EventBus subscription retries the share when
 * the matching LoginEvent arrives. Back goes to the app's home screen instead of the previous
 * screen.
 */
package com.solnevel.android.umbrella.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import account.AccountManager;
import app.util.AppUtils;

import com.bumptech.glide.Glide;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.core.feedback.activity.ActivityFeedback;
import com.solnevel.android.restfulapi.common.model.LoginEvent;
import com.solnevel.android.uikit.toolbar.ToolbarButton;
import com.solnevel.lottery.R;

import deeplink.DeepLinkRouter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UmbrellaTurnOnActivity extends BaseActivity
        implements View.OnClickListener {

    /**
     * The cabinet number is the only extra; onCreate reads it, and both actions use it.
     */
    public static void start(Context context, String cabinetNo) {
        Intent intent = new Intent(context, UmbrellaTurnOnActivity.class);
        intent.putExtra(EXTRA_CABINET_NO, cabinetNo);
        context.startActivity(intent);
    }

    public static final String EXTRA_CABINET_NO = "com.solnevel.android.umbrella.activity.UmbrellaTurnOnActivity.EXTRA_CABINET_NO";

    private String cabinetNo;

    private ImageView imageView;
    private TextView selectButton;
    private ToolbarButton toolbarButton;

    /**
     * Request id of the last login started by shareCabinet. onLoginEvent compares incoming events
     * against it.
     */
    private int requestId;

    /**
     * Opens home before finishing, so leaving this screen never returns to the flow that opened
     * it.
     */
    @Override
    public void onBackPressed() {
        AppUtils.openHome(this);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.umbrella_turn_on);

        cabinetNo = getIntent().getStringExtra(EXTRA_CABINET_NO);

        imageView = (ImageView) findViewById(R.id.imageViewId);
        selectButton = (TextView) findViewById(R.id.selectButtonId);
        toolbarButton = (ToolbarButton) findViewById(R.id.shareButtonId);

        Glide.with(this).asGif().load(R.drawable.turn_on_image).into(imageView);

        selectButton.setOnClickListener(this);
        toolbarButton.setOnClickListener(this);

        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Both buttons use this one listener, and the clicked view's id selects the action. The
     * toolbar button is found under shareButtonId.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.selectButtonId) {
            UmbrellaSelectActivity.start(this,cabinetNo);
            // Finishes after starting the choice screen, so back from there does not return here.
            finish();
        } else if (id == R.id.shareButtonId) {
            shareCabinet();
        }
    }

    private void shareCabinet() {
        if (AccountManager.getInstance().isLoggedIn()) {
            // The cabinet number is passed where startByOrderNo takes its order-number argument.
            ActivityFeedback.startByOrderNo(this, "umbrella_sharing", cabinetNo);
        } else {
            DeepLinkRouter.openLoginWithChannelAndId(this,
                    901,
                    this.requestId = getUniqueId());
        }
    }

    /**
     * Delivered on the main thread. Only a login from this screen, with channel 901 and the stored
     * request id, retries the share.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        if (event.getChannel() != 901) {
            return;
        }

        if (event.getRequestId() != requestId) {
            return;
        }

        shareCabinet();
    }
}
