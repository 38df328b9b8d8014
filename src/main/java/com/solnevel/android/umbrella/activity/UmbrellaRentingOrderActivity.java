/*
 * Shows one umbrella rental order passed in as a serialized extra: the rental location, rent
 * amount, remaining rental time and umbrella number, plus a link to the return guide and a share
 * action. Sharing needs a logged-in account. Without one it opens login tagged with channel 901
 * and a fresh request id, and the EventBus subscription made in onCreate lets the matching
 * LoginEvent run the share again. Opening and closing the screen both play custom transition
 * animations.
 */
package com.solnevel.android.umbrella.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import account.AccountManager;
import helper.AppHelper;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.core.feedback.activity.ActivityFeedback;
import com.solnevel.android.restfulapi.common.model.LoginEvent;
import com.solnevel.android.restfulapi.poi.model.umbrella.UmbrellaOrder;
import com.solnevel.lottery.R;

import deeplink.DeepLinkRouter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UmbrellaRentingOrderActivity extends BaseActivity {

    public static final String EXTRA_ORDER = "com.solnevel.android.umbrella.activity.UmbrellaRentingOrderActivity.EXTRA_ORDER";

    /**
     * The context is cast to Activity so the enter transition can be overridden, so callers must
     * pass an Activity. The order travels as a Serializable extra.
     */
    public static void start(Context context, UmbrellaOrder order) {
        Intent intent = new Intent(context, UmbrellaRentingOrderActivity.class);
        intent.putExtra(EXTRA_ORDER, order);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.enter_anim, R.anim.exit_anim);
    }

    private UmbrellaOrder order;

    private LinearLayout returnGuideLayout;
    private TextView titleText;
    private TextView priceText;
    private TextView dateText;
    private TextView statusText;
    private TextView shareButton;

    /**
     * Request id of the last login started by shareOrder. onLoginEvent ignores login results that
     * carry any other id.
     */
    private int loginRequestId;

    /**
     * When logged in, opens the feedback screen with the rent cabinet's location name (null when
     * the order has no cabinet) and the order number. Otherwise it starts login and stores the new
     * request id so the share can be retried once login succeeds.
     */
    private void shareOrder() {
        if (AccountManager.getInstance().isLoggedIn()) {
            ActivityFeedback.startWithOrder(this, "umbrella_sharing",
                    order.getRentCabinet() != null ? order.getRentCabinet().getLocationName() : null, order.getOrderNo());
        } else {
            DeepLinkRouter.openLoginWithChannelAndId(this, 901, loginRequestId = getUniqueId());
        }
    }

    /**
     * Overridden so that every close through finish plays the back transition instead of the
     * default one.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.back_enter, R.anim.finish_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.umbrella_renting_order);

        // The order is read without a null check, so the texts below expect the extra to be
        // present.
        order = (UmbrellaOrder) getIntent().getSerializableExtra(EXTRA_ORDER);

        returnGuideLayout = (LinearLayout) findViewById(R.id.returnGuideId);
        titleText = (TextView) findViewById(R.id.titleTextId);
        priceText = (TextView) findViewById(R.id.priceTextId);
        dateText = (TextView) findViewById(R.id.dateTextId);
        statusText = (TextView) findViewById(R.id.statusTextId);
        shareButton = (TextView) findViewById(R.id.shareButtonId);

        titleText.setText(order.getRentCabinet() == null ? "" : order.getRentCabinet().getLocationName());
        priceText.setText(AppHelper.formatPrice(this, order.getRentAmount()));
        dateText.setText(AppHelper.formatRemaining(this, order.getRentRemainingSeconds()));
        statusText.setText(order.getUmbrella() != null ? order.getUmbrella().getUmbrellaNo() : "");

        returnGuideLayout.setOnClickListener(this::onReturnGuideClick);
        shareButton.setOnClickListener(this::onShareClick);

        // Registered here and unregistered in onDestroy, so login events reach this screen only
        // while it exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. Only the login this screen started, with channel 901 and the stored
     * request id, triggers the share again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        if (event.getChannel() != 901) {
            return;
        }

        if (event.getRequestId() != loginRequestId) {
            return;
        }

        shareOrder();
    }

    private void onReturnGuideClick(View view) {
        UmbrellaReturnActivity.start(this);
    }

    private void onShareClick(View v) {
        shareOrder();
    }
}
