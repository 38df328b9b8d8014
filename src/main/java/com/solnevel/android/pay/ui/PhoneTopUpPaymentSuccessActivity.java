/*
 * Top-up version of the payment-success screen. It keeps PaymentSuccessActivity's checks and
 * buttons, uses its own layout, and then asks TopUpApi for the activities linked to the order. The
 * first activity returned, if valid, fills a reward panel. Type 1 shows a voucher with its name,
 * expiry date and first description. Any other type shows a draw offer, and tapping it posts
 * PhoneTopUpQuitEvent and opens ScratchCardActivity. An empty result or an invalid first activity
 * hides the panel, and load errors are ignored.
 */
package com.solnevel.android.pay.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnevel.android.pay.event.PhoneTopUpQuitEvent;
import com.solnevel.android.restfulapi.poi.model.DrawActivity;
import com.solnevel.android.restfulapi.poi.model.OrderActivity;
import com.solnevel.android.restfulapi.topup.api.TopUpApi;
import com.solnevel.android.restfulapi.voucher.model.Voucher;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.network.ApiClient;

import app.res2.R;

import app.util.DateFormatter;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
public class PhoneTopUpPaymentSuccessActivity extends PaymentSuccessActivity {

    @Override
    protected int getLayoutId() {
        // This layout must hold the views the parent looks up as well as the quit_reward views
        // used below.
        return R.layout.activity_phone_top_up_payment_success;
    }

    /**
     * Uses the same extra keys as PaymentSuccessActivity.start, so the parent's onCreate reads
     * them unchanged.
     */
    public static void start(Context context, String orderNo, int businessLine, double totalPrice, int currencyType) {
        Intent i = new Intent(context, PhoneTopUpPaymentSuccessActivity.class);
        i.putExtra("com.solnevel.living.EXTRA_ORDER_NO", orderNo);
        i.putExtra("com.solnevel.living.EXTRA_BUSINESS_LINE", businessLine);
        i.putExtra("com.solnevel.living.EXTRA_TOTAL_PRICE", totalPrice);
        i.putExtra("com.solnevel.living.EXTRA_CURRENCY_TYPE", currencyType);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadOrderActivities();
    }

    private void loadOrderActivities() {
        // The request is disposed on stop. Results are delivered on the thread from AndroidSchedulers.mainThread(),
        // where the views are updated.
        disposeOnStop(
                ApiClient.getService(TopUpApi.class)
                        .getOrderActivities(orderNo)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::showActivityInfo, PhoneTopUpPaymentSuccessActivity::onLoadError)
        );
    }

    /**
     * Errors are swallowed, so the reward panel keeps whatever visibility the layout gives it.
     */
    private static void onLoadError(Throwable throwable) throws Exception {
    }

    private void onQuitClick(OrderActivity.Properties properties, View v) {
        // The quit event is posted before the scratch card opens with the draw activity's id, and
        // then this screen closes.
        EventBus.getDefault().post(new PhoneTopUpQuitEvent());
        DrawActivity drawActivity = properties.getDrawActivity();
        ScratchCardActivity.start(v.getContext(), drawActivity.getId());
        finish();
    }

    /**
     * Takes a raw List; only element 0 is used, cast to OrderActivity.
     */
    private void showActivityInfo(List list) throws Exception {
        LinearLayout rewardLayout = (LinearLayout) findViewById(R.id.quit_reward);
        if (list == null || list.isEmpty()) {
            rewardLayout.setVisibility(View.GONE);
            return;
        }
        OrderActivity activity = (OrderActivity) list.get(0);
        if (!activity.isValid()) {
            rewardLayout.setVisibility(View.GONE);
            return;
        }
        rewardLayout.setVisibility(View.VISIBLE);
        
        TextView titleText = (TextView) findViewById(R.id.quit_reward_title);
        TextView buttonText = (TextView) findViewById(R.id.quit_reward_button);
        TextView dateText = (TextView) findViewById(R.id.quit_reward_date);
        TextView detailsText = (TextView) findViewById(R.id.quit_reward_details);
        OrderActivity.Properties properties = activity.getProperties();

        // Type 1 is the voucher case; every other type uses the draw layout.
        if (activity.getType() == 1) {
            Voucher voucher = properties.getVoucher();
            titleText.setText(voucher.getName());
            buttonText.setText(R.string.reward_voucher_button);
            buttonText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.voucher_button_text_size));
            // The voucher end value becomes a Date read as milliseconds since the epoch, and is
            // shown as yyyy-MM-dd.
            dateText.setText(getString(R.string.reward_voucher_expiry,
                    DateFormatter.format(new Date(voucher.getEnd()), "yyyy-MM-dd")));
            dateText.setVisibility(View.VISIBLE);
            String details = null;
            // Only the first description is shown; with none, the details view is hidden.
            if (voucher.getDescriptions() != null && !voucher.getDescriptions().isEmpty()) {
                details = voucher.getDescriptions().get(0);
            }
            if (details != null) {
                detailsText.setText(details);
            } else {
                detailsText.setVisibility(View.GONE);
            }
        } else {
            // A click listener is set only in the draw branch, so the voucher panel has no tap
            // action here.
            rewardLayout.setOnClickListener(v -> onQuitClick(properties, v));
            titleText.setText(R.string.reward_draw_title);
            buttonText.setText(R.string.reward_draw_button);
            buttonText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.draw_button_text_size));
            dateText.setVisibility(View.GONE);
            detailsText.setText(R.string.reward_draw_details);
        }
    }
}
