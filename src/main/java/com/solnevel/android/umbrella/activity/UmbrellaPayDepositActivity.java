/*
 * Lets the user pay a rental deposit for a cabinet. It loads the payment detail in mode 1 with an
 * optional coupon code, then shows the deposit amount and either a selected voucher or the fee and
 * first-order texts. Pay passes the amount, the selected voucher id and the applied coupon code to
 * the payment route. The coupon field reloads the detail when it loses focus. A global layout
 * listener tracks the soft keyboard by visible frame height and makes the field unfocusable once
 * the keyboard hides. Voucher picks arrive as VoucherEvent and a FinishPaymentPageEvent closes the
 * screen, both through EventBus.
 */
package com.solnevel.android.umbrella.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import callback.ErrorRetryListener;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.common.model.VoucherEvent;
import com.solnevel.android.restfulapi.poi.api.UmbrellaApi;
import com.solnevel.android.restfulapi.poi.model.umbrella.FinishPaymentPageEvent;
import com.solnevel.android.restfulapi.poi.model.umbrella.RentPlan;
import com.solnevel.android.restfulapi.poi.model.umbrella.UmbrellaPaymentDetail;
import com.solnevel.android.restfulapi.voucher.model.Voucher;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.LoadingView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.lottery.R;

import deeplink.DeepLinkRouter;

import app.helper.DialogHelper;

import app.helper.StatusBarHelper;

import java.text.DecimalFormat;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.network.ApiClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.schedulers.Schedulers;

import app.util.AppUtils;

/**
 * 支付押金
 */

public class UmbrellaPayDepositActivity extends BaseActivity implements ViewTreeObserver.OnGlobalLayoutListener {
    private static final String EXTRA_CABINET_NO = "com.solnevel.android.umbrella.activity" +
            ".UmbrellaPayDepositActivity.EXTRA_CABINET_NO";
    private MultiStateView stateView;
    private View contentView;
    private TextView amountView;
    private TextView voucherView;
    private EditText couponInput;
    private TextView extraView;
    private TextView feeDetailView;
    private TextView payButton;
    private String cabinetNo;

    /**
     * Null until the first successful load; the voucher click handler checks for that.
     */
    private UmbrellaPaymentDetail paymentDetail;
    //选中的优惠券（可用于支付）
    private Voucher selectedVoucher;
    //应用的优惠码对应的优惠券
    private Voucher validVoucher;
    /**
     * Holds the code the user typed only after the server reports its voucher valid; otherwise
     * null, and it is passed unchanged to payment.
     */
    private String couponCode;
    /**
     * The rent plan's deposit, set in refreshPriceView; it stays 0 until a plan with a rent plan
     * arrives.
     */
    private double amount;

    /**
     * Updated only by onGlobalLayout when the inferred keyboard state changes.
     */
    private boolean keyboardVisible;
    private int keyboardHeightThreshold;
    /**
     * True once the coupon text has been cleared; reloadWithCoupon uses it to tell a cleared field
     * from one never typed in.
     */
    private boolean couponEmpty;


    /**
     * Both success and failure first reset validVoucher and couponCode, so a rejected or failed
     * coupon never stays applied from an earlier load.
     */
    private void loadPaymentDetail(final String coupon) {
        disposeOnDestroy(ApiClient.getService(UmbrellaApi.class)
                .getPaymentDetail(cabinetNo, 1, coupon)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(paymentDetail -> {
                    validVoucher = null;
                    couponCode = null;
                    UmbrellaPayDepositActivity.this.paymentDetail = paymentDetail;
                    Voucher voucher = paymentDetail.getVoucherCodeDetail();
                    if (voucher != null && voucher.isValid()) {
                        couponCode = coupon;
                        validVoucher = voucher;
                    } else {
                        // The toast appears only when a non-empty coupon was sent, so the initial
                        // load with null stays silent.
                        if (!TextUtils.isEmpty(coupon)) {
                            Toast.makeText(UmbrellaPayDepositActivity.this, getString(R.string.invalidCoupon),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Preselects the first voucher in the list. When the list is null or empty the
                    // earlier selectedVoucher is kept.
                    if (paymentDetail.getVouchers() != null && !paymentDetail.getVouchers().isEmpty()) {
                        selectedVoucher = paymentDetail.getVouchers().get(0);
                    }
                    showContent();
                    refreshPriceView();
                }, throwable -> {
                    validVoucher = null;
                    couponCode = null;
                    showError();
                }));

    }

    private void initStateView() {
        stateView = findViewById(R.id.multiStateView);
        stateView.setViewForState(new LoadingView(this), MultiStateView.STATE_LOADING, true);
        ErrorView errorView = new ErrorView(this);
        // Retry reloads with a null coupon, so a code still in the field is not applied until the
        // field loses focus again.
        errorView.setRetryListener(new ErrorRetryListener() {
            @Override
            public void onRetry() {
                showLoading();
                loadPaymentDetail(null);
            }
        });
        stateView.setViewForState(errorView, MultiStateView.STATE_ERROR);
    }

    private void initViews() {
        initStateView();

        contentView = findViewById(R.id.contentLayout);
        // Tapping the content area hides the keyboard only while onGlobalLayout reports it shown.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (keyboardVisible) {
                    AppUtils.hideKeyboardForView(v.getContext(), couponInput);
                }
            }
        });
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        // Minimum height gap, in pixels from 100dp, for the keyboard to count as shown.
        keyboardHeightThreshold = AppUtils.dpToPx(this, 100.0F);

        amountView = findViewById(R.id.amountText);
        voucherView = findViewById(R.id.voucherText);
        // The picker opens only when the detail holds vouchers; the choice comes back through
        // onVoucherEvent.
        voucherView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (paymentDetail != null && paymentDetail.getVouchers() != null && !paymentDetail.getVouchers()
                        .isEmpty()) {
                    DeepLinkRouter.openVoucherSelect(v.getContext(), paymentDetail.getVouchers());
                }
            }
        });
        couponInput = findViewById(R.id.couponInput);
        couponInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field turns non-focusable when the keyboard hides, so a tap restores focus
                // in both modes and reopens the keyboard.
                if (!couponInput.isFocusable()) {
                    couponInput.setFocusable(true);
                    couponInput.setFocusableInTouchMode(true);
                    AppUtils.showKeyboard(couponInput);
                }
            }
        });
        couponInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus is the only place the coupon is submitted.
                if (!hasFocus) {
                    reloadWithCoupon();
                }
            }
        });
        couponInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                couponEmpty = s == null || TextUtils.isEmpty(s);
            }
        });
        couponInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done and Enter, in the key listener below, only hide the keyboard and consume
                // the event; no request is sent from here.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    AppUtils.hideKeyboardForView(UmbrellaPayDepositActivity.this, couponInput);
                    return true;
                }
                return false;
            }
        });
        couponInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    AppUtils.hideKeyboardForView(UmbrellaPayDepositActivity.this, couponInput);
                    return true;
                }
                return false;
            }
        });
        extraView = findViewById(R.id.extraText);
        feeDetailView = findViewById(R.id.feeDetailText);
        payButton = findViewById(R.id.payButton);
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends -1 when no voucher is selected; couponCode is null unless the last load
                // validated it.
                int vid = selectedVoucher != null ? selectedVoucher.getId().intValue() : -1;
                DeepLinkRouter.openUmbrellaPayment(UmbrellaPayDepositActivity.this, cabinetNo, amount, null,
                        1, vid, couponCode);
            }
        });
    }

    private void showContent() {
        stateView.setViewState(MultiStateView.STATE_CONTENT);
    }

    private void showLoading() {
        stateView.setViewState(MultiStateView.STATE_LOADING);
    }

    private void showError() {
        stateView.setViewState(MultiStateView.STATE_ERROR);
    }

    public static void start(Context context, String cabinetNo) {
        Intent intent = new Intent(context, UmbrellaPayDepositActivity.class);
        intent.putExtra(EXTRA_CABINET_NO, cabinetNo);
        context.startActivity(intent);
    }

    /**
     * Non-empty text is always resent, even when it is the code already applied. Empty text
     * reloads without a coupon only if the field was cleared while a coupon was applied. For
     * example, apply a valid code and then delete it: couponEmpty is true and validVoucher is set,
     * so the detail reloads with null and the coupon is dropped. An untouched empty field sends
     * nothing.
     */
    private void reloadWithCoupon() {
        Editable is = couponInput.getText();
        if (is != null && !TextUtils.isEmpty(is)) {
            loadPaymentDetail(is.toString());
        } else {
            if (couponEmpty && validVoucher != null) {
                loadPaymentDetail(null);
            }
        }

    }

    /**
     * Needs paymentDetail to be set. The fee and extra texts start hidden and become visible only
     * in the branch with neither a valid applied coupon voucher nor a selected voucher of type 3.
     */
    private void refreshPriceView() {
        feeDetailView.setVisibility(View.INVISIBLE);
        extraView.setVisibility(View.INVISIBLE);
        if (paymentDetail.getRentPlan() != null) {
            RentPlan rentPlan = paymentDetail.getRentPlan();
            amount = rentPlan.getDepositAmount();
            // Groups thousands and keeps two decimals, so 1234.5 shows as "1,234.50".
            DecimalFormat decimalFormat = new DecimalFormat("###,##0.00");
            amountView.setText(decimalFormat.format(amount));
            // An applied coupon voucher of type 3 takes priority over the selected voucher; it
            // clears the voucher label and shows no fee text.
            if (validVoucher != null && validVoucher.isValid() && validVoucher.getType() == 3) {
                voucherView.setText(null);
                voucherView.setCompoundDrawables(null, null, null, null);
                voucherView.setSelected(false);
            } else {
                if (selectedVoucher != null && selectedVoucher.isValid() && selectedVoucher.getType() == 3) {
                    voucherView.setText(selectedVoucher.getName());
                    Drawable arrowDrawable = ContextCompat.getDrawable(this, R.drawable.voucher_arrow);
                    voucherView.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDrawable, null);
                    voucherView.setSelected(true);
                } else {
                    voucherView.setText(null);
                    voucherView.setCompoundDrawables(null, null, null, null);
                    voucherView.setSelected(false);
                    // The period suffix is added only when periodType is exactly 1; a null
                    // periodType gives no suffix.
                    String unit = (rentPlan.getPeriodType() != null && rentPlan.getPeriodType()
                            .intValue() == 1) ? getString(R.string.periodSuffix) : "";
                    // The unit price drops trailing zeros, so 2.50 shows as "2.5" and 3.00 as "3".
                    feeDetailView.setText(getString(R.string.feeDetailFormat, new
                                    DecimalFormat
                                            ("##0.##")
                                    .format(rentPlan.getUnitPrice()),
                            rentPlan.getPeriodAmount(), unit));
                    feeDetailView.setVisibility(View.VISIBLE);
                    if (paymentDetail.isFirstOrder()) {
                        // Shows the grace period in hours by dividing the minutes by 60.
                        extraView.setText(getString(R.string.firstOrderFormat,
                                rentPlan.getGracePeriodMinutes() / 60));
                        extraView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back always asks first, and confirming goes home and finishes rather than returning to
        // the previous screen.
        String dialogTips = getString(R.string.leavePaymentDialogTitle);
        String dialogOk = getString(R.string.leavePaymentDialogConfirm);
        String dialogCancel = getString(R.string.dialogCancel);
        DialogHelper.showTwoButtonDialog(this, true, dialogTips, null,
                dialogOk, dialogCancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppUtils.openHome(UmbrellaPayDepositActivity.this);
                        finish();
                    }
                }, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cabinetNo = getIntent().getStringExtra(EXTRA_CABINET_NO);
        setContentView(R.layout.activity_umbrella_pay_deposit);
        initViews();
        loadPaymentDetail(null);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onGlobalLayout() {
        // Compares the screen height with the bottom of the visible frame. For example, with a
        // screen of 2400 and a bottom of 1500 the gap is 900, which is above a 300 threshold, so
        // the keyboard counts as shown. The state is changed only on a transition.
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        int screenHeight = StatusBarHelper.getScreenHeight();
        int heightDifference = screenHeight - r.bottom;
        boolean flag = heightDifference > keyboardHeightThreshold;
        if (keyboardVisible != flag) {
            keyboardVisible = flag;
            if (!keyboardVisible) {
                couponInput.setFocusable(false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoucherEvent(VoucherEvent event) {
        // Replaces any preselected voucher with the user's pick and redraws the price area.
        selectedVoucher = event.getVoucher();
        refreshPriceView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishSelf(FinishPaymentPageEvent event) {
        finish();
    }
}
