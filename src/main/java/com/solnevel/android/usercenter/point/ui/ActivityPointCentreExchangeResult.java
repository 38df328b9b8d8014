/*
 * Shows the outcome of a points exchange: the product icon from the given URL, and a title,
 * message and status icon chosen by the boolean result passed to start. A missing result extra
 * reads as false, so the failure texts are shown. The history button appears only on success. Each
 * button opens its target screen and closes this one.
 */
package com.solnevel.android.usercenter.point.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.lottery.R;

import app.image.ImageLoader;

import app.image.transform.CircleCropTransformation;

public class ActivityPointCentreExchangeResult extends BaseActivity {

    private static final String INTENT_EXCHANGE_RESULT = "INTENT_EXCHANGE_RESULT";
    private static final String INTENT_EXTRA_PRODUCT_ICON_URL = "INTENT_EXTRA_PRODUCT_ICON_URL";

    private TextView titleView;
    private TextView messageView;
    private ImageView iconView;
    private ImageView statusIconView;
    private TextView historyButton;

    public static void start(final Context context, final String iconUrl, final boolean result) {
        final Intent intent = new Intent(context, ActivityPointCentreExchangeResult.class);
        intent.putExtra(INTENT_EXCHANGE_RESULT, result);
        intent.putExtra(INTENT_EXTRA_PRODUCT_ICON_URL, iconUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_centre_exchange_result);
        titleView = findViewById(R.id.result_title);
        messageView = findViewById(R.id.result_message);
        historyButton = findViewById(R.id.result_history_button);
        iconView = findViewById(R.id.result_product_icon);
        statusIconView = findViewById(R.id.result_status_icon);
        findViewById(R.id.result_history_button).setOnClickListener(this::onHistoryClick);
        findViewById(R.id.result_home_button).setOnClickListener(this::onHomeClick);
        final String iconUrl = getIntent().getStringExtra(INTENT_EXTRA_PRODUCT_ICON_URL);
        final boolean result = getIntent().getBooleanExtra(INTENT_EXCHANGE_RESULT, false);
        // The same product placeholder is shown while loading and when the image fails to load.
        ImageLoader.with(this)
                .fromUrl(iconUrl)
                .transform(new CircleCropTransformation())
                .error(R.drawable.product_placeholder)
                .placeholder(R.drawable.product_placeholder)
                .into(iconView);
        if (result) {
            titleView.setText(getString(R.string.exchange_success_title));
            messageView.setText(getString(R.string.exchange_success_message));
            historyButton.setVisibility(View.VISIBLE);
            statusIconView.setImageResource(R.drawable.ic_exchange_success);
        } else {
            titleView.setText(getString(R.string.exchange_failed_title));
            messageView.setText(getString(R.string.exchange_failed_message));
            historyButton.setVisibility(View.GONE);
            statusIconView.setImageResource(R.drawable.ic_exchange_failed);
        }
    }

    /**
     * Finishing after starting the history screen means going back from it does not return to this
     * result.
     */
    private void onHistoryClick(final View view) {
        ActivityPointCentreExchangeHistory.start(this);
        finish();
    }

    private void onHomeClick(final View view) {
        // startClearTop brings an existing point centre forward and closes the activities above
        // it, and finish also removes this screen.
        ActivityPointCentre.startClearTop(this);
        finish();
    }
}
