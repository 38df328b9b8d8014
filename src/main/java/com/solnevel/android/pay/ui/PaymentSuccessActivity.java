/*
 * Shows the payment-success screen. On create it posts a PaymentSuccessEvent to the default
 * EventBus and reads the business line, total price and currency type from the launching intent.
 * It closes itself if the inherited orderNo is empty or any of those values is missing or not
 * positive. Otherwise it formats the price with a currency-specific string and wires the
 * order-detail and home buttons. Subclasses swap the layout through getLayoutId.
 */
package com.solnevel.android.pay.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.solnevel.android.restfulapi.payment.event.PaymentSuccessEvent;

import deeplink.DeepLinkRouter;

import org.greenrobot.eventbus.EventBus;

import app.res2.R;

import app.util.AppUtils;

public class PaymentSuccessActivity extends BasePaymentSuccessActivity {

    private int businessLine;
    private double totalPrice;
    private int currencyType;

    private TextView priceText;
    private TextView detailButton;

    /**
     * Opens the order through DeepLinkRouter with the inherited orderNo and this screen's business
     * line, then finishes so that back does not return to the success page.
     */
    private void openOrderDetail(View v) {
        DeepLinkRouter.openOrder(this, orderNo, businessLine, true);
        finish();
    }

    /**
     * Extra keys must match the ones onCreate reads; the order number goes under EXTRA_ORDER_NO,
     * which onCreate itself never reads.
     */
    public static void start(Context context, String orderNo, int businessLine, double totalPrice, int currencyType) {
        Intent i = new Intent(context, PaymentSuccessActivity.class);
        i.putExtra("com.solnevel.living.EXTRA_ORDER_NO", orderNo);
        i.putExtra("com.solnevel.living.EXTRA_BUSINESS_LINE", businessLine);
        i.putExtra("com.solnevel.living.EXTRA_TOTAL_PRICE", totalPrice);
        i.putExtra("com.solnevel.living.EXTRA_CURRENCY_TYPE", currencyType);
        context.startActivity(i);
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then home is opened, so leaving by back also lands
        // on the home screen.
        super.onBackPressed();
        AppUtils.openHome(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Goes through getLayoutId so subclasses can supply their own layout; that layout must
        // still contain detail_amount, because priceText is used without a null check when the
        // currency type is 1 or 2.
        int layoutId = getLayoutId();
        setContentView(layoutId);

        // 发送购买成功消息
        EventBus.getDefault().post(new PaymentSuccessEvent());

        // The defaults of 0 make any missing extra fail the validity check below.
        Intent data = getIntent();
        if (data != null) {
            businessLine = data.getIntExtra("com.solnevel.living.EXTRA_BUSINESS_LINE", 0);
            totalPrice = data.getDoubleExtra("com.solnevel.living.EXTRA_TOTAL_PRICE", 0.0);
            currencyType = data.getIntExtra("com.solnevel.living.EXTRA_CURRENCY_TYPE", 0);
        }
        // For example, a totalPrice of 0.0 or a currencyType of 0 closes the screen before any
        // view is bound, but the success event has already been posted above.
        if (TextUtils.isEmpty(orderNo) || businessLine <= 0 || totalPrice <= 0 || currencyType <= 0) {
            // 无效的参数
            finish();
            return;
        }
        priceText = (TextView) findViewById(R.id.detail_amount);
        detailButton = (TextView) findViewById(R.id.detail_button);

        // Currency type 1 or 2 picks a format string that receives the double price; any other
        // positive type leaves resId at 0 and the price view keeps its layout text.
        int resId = 0;
        if (currencyType == 1) {
            resId = R.string.total_price_primary_currency;
        } else if (currencyType == 2) {
            resId = R.string.total_price_secondary_currency;
        }
        if (resId > 0) {
            priceText.setText(getString(resId, totalPrice));
        }

        // The null checks let layouts leave out any of these three buttons.
        if (detailButton != null) {
            detailButton.setOnClickListener(this::openOrderDetail);
        }

        View homeButton = findViewById(R.id.head_home);
        if (homeButton != null) {
            homeButton.setOnClickListener(this::goHome);
        }

        View homeFooterButton = findViewById(R.id.detail_foot_home_button);
        if (homeFooterButton != null) {
            homeFooterButton.setOnClickListener(this::goHomeFromFooter);
        }
    }

    private void goHome(View view) {
        AppUtils.openHome(this);
    }

    /**
     * Does the same as goHome; the footer button has its own handler.
     */
    private void goHomeFromFooter(View view) {
        AppUtils.openHome(this);
    }

    @LayoutRes
    protected int getLayoutId() {
        return R.layout.activity_payment_success;
    }
}
