/*
 * Shows a phone top-up order for confirmation and works out the amount to pay before handing off
 * to payment. The launching intent carries the order, title, phone number and an optional promo
 * code, and onCreate fills the views from them. refreshAmounts picks one discount source in a
 * fixed priority. First comes a voucher returned for a typed code, then a voucher picked from the
 * list (delivered through an EventBus VoucherEvent), then a referral code, and otherwise the plain
 * product price. Typing or clearing a promo code re-queries TopUpApi off the main thread, and each
 * result resets the code-derived state before refreshing. A global layout listener infers whether
 * the soft keyboard is open, hides the proceed button meanwhile, and drops focus from the input
 * when it closes.
 */
package com.solnevel.android.poi.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.pay.ui.PhoneTopUpPaymentActivity;
import com.solnevel.android.restfulapi.common.model.VoucherEvent;
import com.solnevel.android.restfulapi.poi.model.ProductOperatorInfo;
import com.solnevel.android.restfulapi.poi.model.ProductOrderInfo;
import com.solnevel.android.restfulapi.poi.model.ReferralCodeDetail;
import com.solnevel.android.restfulapi.topup.api.TopUpApi;
import com.solnevel.android.restfulapi.topup.model.TopUpProduct;
import com.solnevel.android.restfulapi.voucher.model.Voucher;

import java.math.BigDecimal;
import java.util.List;

import deeplink.DeepLinkRouter;
import app.helper.DialogHelper;
import app.helper.StatusBarHelper;
import app.image.ImageLoader;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.network.ApiClient;
import res.R;
import app.image.transform.CircleTransform;
import app.image.overlay.ImageTransformation;
import app.util.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 充值产品订单详情页
 */
public class ActivityPhoneTopUpCheckOrder extends BaseActivity implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * {@link ProductOrderInfo} 充值产品订单详情
     */
    private static final String EXTRA_PRODUCT_ORDER_INFO = "com.solnevel.living.EXTRA_PRODUCT_ORDER_INFO";

    /**
     * {@link String} 标题
     */
    private static final String EXTRA_TITLE = "com.solnevel.living.EXTRA_TITLE";

    /**
     * {@link String} 手机号码
     */
    private static final String EXTRA_PHONE_NO = "com.solnevel.living.EXTRA_PHONE_NO";

    /**
     * {@link String} 优惠码
     */
    private static final String EXTRA_PROMO_CODE = "EXTRA_PROMO_CODE";

    /**
     * Minimum gap, in dp, between screen height and the visible frame's bottom that counts as an
     * open keyboard; initViews converts it to pixels in keyboardHeightThreshold.
     */
    private static final int KEYBOARD_HEIGHT_THRESHOLD_DP = 100;


    private View rootLayoutView;
    private TextView voucherView;                   //使用代金券view
    private AppCompatEditText promoCodeInput;      //使用优惠代码input
    private TextView totalPriceView;
    private TextView amountView;
    private TextView proceedButton;

    private ProductOrderInfo productOrderInfo;
    private String title;
    private String phoneNo;
    private String rawPhoneNo;

    /**
     * Last keyboard state seen by onGlobalLayout, so views change only on a transition, not on
     * every layout pass.
     */
    private boolean keyboardVisible;
    private int keyboardHeightThreshold;

    private Voucher selectedVoucher;                //通过选择voucher列表页面 选择的voucher
    /**
     * Cleared whenever a fetch result or error arrives; when valid it outranks selectedVoucher in
     * refreshAmounts.
     */
    private Voucher appliedVoucher;                 //代金券、优惠代码查询结果
    private ReferralCodeDetail referralCodeDetail;  //referral code查询结果

    /**
     * Set only when the server returns a valid voucher for the code that was sent; forwarded to
     * payment as the promo code.
     */
    private String voucherCode;                 //选中的优惠代码
    /**
     * Holds the payable amount shown in amountView and passed to payment; refreshAmounts is the
     * only place that sets it.
     */
    private double discountAmount;
    /**
     * Starts false, so applyPromoCode will not drop an applied code until the TextWatcher has
     * actually seen the field emptied.
     */
    private boolean promoCodeEmpty;             //优惠代码输入框是否为空

    /**
     * Read once from the intent; onCreate puts it in the input and applies it immediately.
     */
    private String promoCodeExtra;          //进界面优惠码，自动尝试去获取 voucher或者referral code
    /**
     * 显示充值金额
     */
    private SpannableStringBuilder buildAmountText(double amount) {
        String amountLabel=this.getString(R.string.label_amount);
        SpannableStringBuilder amtBuilder=new SpannableStringBuilder(amountLabel);
        amtBuilder.append(" ");
        amtBuilder.append(formatPrice(amount));
        // The span starts at the label's length, so the label keeps its default size and only the
        // space plus price, e.g. " $12.50", is drawn at 24dp (the true flag means dip units).
        amtBuilder.setSpan(new AbsoluteSizeSpan(24, true), amountLabel.length(), amtBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return amtBuilder;
    }

    /**
     * 格式化金额
     */
    private String formatPrice(double itemPrice) {
        // Rounds HALF_UP to two places, e.g. 12.5 becomes 12.50 and 3.456 becomes 3.46.
        BigDecimal bigDecimal=new BigDecimal(itemPrice);
        bigDecimal=bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        return String.format("$%s",bigDecimal);
    }

    private void fetchProductOrderInfo(@Nullable String code) {
        // Blocks proceeding while the request is in flight; both the success and the error handler
        // re-enable the button.
        proceedButton.setEnabled(false);
        // Runs the query on the io scheduler and delivers the result on the main thread. A null
        // code asks for the order without any promo, which is how applyPromoCode drops a
        // previously applied code.
        disposeOnDestroy(ApiClient.getService(TopUpApi.class)
            .getProductOrderInfo(productOrderInfo.getProduct().getId(), phoneNo, code)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(info ->
                onProductOrderInfoLoaded(code, info),
                this::onProductOrderInfoError
            ));
    }

    /**
     * 加载布局控件
     */
    private void initViews() {
        rootLayoutView = findViewById(R.id.root_layout);
        // Drives keyboard detection in onGlobalLayout; onDestroy removes it again.
        rootLayoutView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        keyboardHeightThreshold = AppUtils.dpToPx(this, KEYBOARD_HEIGHT_THRESHOLD_DP);

        // Operator info may be null, in which case the flag and telephone prefix are left unset.
        ProductOperatorInfo operatorInfo = productOrderInfo.getOperatorInfo();
        //设置国旗
        if (operatorInfo != null && !TextUtils.isEmpty(operatorInfo.getCountryIcon())) {
            ImageView flagView = findViewById(R.id.image_flag);
            ImageLoader.with(this)
                .fromUrl(operatorInfo.getCountryIcon())
                .setOverlay(new ImageTransformation())
                .transform(new CircleTransform())
                .into(flagView);
        }
        //设置 operator info
        TextView code = findViewById(R.id.operator_prefix);
        if (operatorInfo != null) {
            code.setText(operatorInfo.getTelCode());
        }
        TextView number = findViewById(R.id.phone_number);
        // The raw number is shown as it was entered, while the digits-only phoneNo is what goes to
        // the API and payment.
        number.setText(rawPhoneNo);
        //设置 product info
        TextView product = findViewById(R.id.product_name);
        product.setText(productOrderInfo.getProduct().getName());
        //设置 price
        totalPriceView = findViewById(R.id.total_price);
        //设置 事件
        voucherView = findViewById(R.id.current_voucher);
        // Opens voucher selection; the chosen voucher comes back through onVoucherEvent rather
        // than an activity result.
        voucherView.setOnClickListener(this::onTermsClick);
        //设置优惠代码
        promoCodeInput = findViewById(R.id.promo_code_input);
        // The field loses focusability whenever the keyboard closes (see onGlobalLayout), so a tap
        // must make it focusable again and reopen the keyboard.
        promoCodeInput.setOnClickListener(this::onPromoCodeClick);
        promoCodeInput.setOnFocusChangeListener(this::onPromoCodeFocusChange);
        promoCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Read by applyPromoCode to tell a cleared field from one the user never touched.
                promoCodeEmpty = s == null || TextUtils.isEmpty(s);
            }
        });
        promoCodeInput.setOnEditorActionListener(this::onPromoCodeEditorAction);
        promoCodeInput.setOnKeyListener(this::onPromoCodeKey);
        //显示支付金额
        amountView = findViewById(R.id.total_payment_amount);
        // discountAmount is still zero at this point; the refreshAmounts call in onCreate replaces
        // this text right away.
        amountView.setText(buildAmountText(discountAmount));
        //设置 事件
        proceedButton = findViewById(R.id.proceed);
        proceedButton.setOnClickListener(this::onProceedClick);
        //设置点击事件
        findViewById(R.id.scroll_view).setOnTouchListener(this::onRootTouch);
    }


    /**
     * 处理 查询充值产品订单详情 API结果
     */
    private void onProductOrderInfoLoaded(String code, ProductOrderInfo info) throws Exception {
        // The response replaces productOrderInfo, so later price calculations use the server's
        // product. All three code-derived fields are reset first, so a stale code can never
        // survive a new query.
        proceedButton.setEnabled(true);
        productOrderInfo = info;
        appliedVoucher = null;
        voucherCode = null;
        referralCodeDetail = null;
        Voucher voucherDetail = info.getVoucherCodeDetail();
        ReferralCodeDetail referral = info.getReferralCodeDetail();
        boolean voucherStatus=true;
        // A valid voucher wins; the referral detail is looked at only when there is no valid
        // voucher.
        if (voucherDetail != null && voucherDetail.isValid()) {
            appliedVoucher = voucherDetail;
            voucherCode = code;
        } else if (referral != null) {
            // A referral whose status list contains 9 shows the unavailable dialog and is not
            // applied, and clearing voucherStatus stops the generic toast below from appearing on
            // top of it.
            if (null!=referral.getStatus()&&referral.getStatus().contains(9)) {
                DialogHelper.showMessageDialog(this,true,null,
                        getString(R.string.label_unavailable_referral_code_request_failed),
                        getString(R.string.label_got_it),null);
                voucherStatus=false;
            }else if (referral.isValid()) {
                referralCodeDetail = referral;
            }
        }
        if(voucherStatus){
            // Warns only when a non-empty code produced nothing. For example, code "ABC" with an
            // invalid voucher and a null referral triggers the toast, while a null code sent to
            // clear a promo never does.
            if (!TextUtils.isEmpty(code) && appliedVoucher == null && referralCodeDetail == null) {
                Toast.makeText(this, R.string.label_text_failed_load, Toast.LENGTH_SHORT).show();
            }
        }
        refreshAmounts();
    }

    /**
     * 处理 查询充值产品订单详情 API结果 失败
     */
    private void onProductOrderInfoError(Throwable e) throws Exception {
        // On failure the code results are cleared but productOrderInfo and selectedVoucher stay,
        // so the amount falls back to the list voucher or the product price.
        proceedButton.setEnabled(true);
        appliedVoucher = null;
        voucherCode = null;
        referralCodeDetail = null;
        refreshAmounts();
        DialogHelper.showError(this);
    }

    /**
     * 查看voucher列表
     */
    private void onTermsClick(View view) {
        // Does nothing when the order has no vouchers to choose from.
        if (productOrderInfo != null && productOrderInfo.getVouchers() != null && !productOrderInfo.getVouchers().isEmpty()) {
            DeepLinkRouter.openVoucherSelect(view.getContext(), productOrderInfo.getVouchers());
        }
    }

    /**
     * 点击 输入框
     */
    private void onPromoCodeClick(View v) {
        if (!promoCodeInput.isFocusable()) {
            promoCodeInput.setFocusable(true);
            promoCodeInput.setFocusableInTouchMode(true);
            AppUtils.showKeyboard(promoCodeInput);
        }
    }

    /**
     * 输入框 enter 键处理
     */
    private boolean onPromoCodeKey(View view, int keyCode, KeyEvent event) {
        // Consumes only the key-down of ENTER. Hiding the keyboard leads to the focus loss that
        // applies the code (see onGlobalLayout).
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            AppUtils.hideKeyboardForView(this, promoCodeInput);
            return true;
        }
        return false;
    }

    private void onProceedClick(View view) {
        // Finishing first closes this screen; its fields are still readable for building the
        // payment request below.
        finish();
        TopUpProduct product = productOrderInfo.getProduct();
        // Each optional id or code is passed as null when its source is absent.
        PhoneTopUpPaymentActivity.startWithVoucher(ActivityPhoneTopUpCheckOrder.this, product, phoneNo, title, discountAmount,
            selectedVoucher == null ? null : selectedVoucher.getId(),
            voucherCode,
            referralCodeDetail != null ? referralCodeDetail.getReferralCode() : null
        );
    }

    private void readIntentExtras() {
        Intent extras = getIntent();
        if (extras != null) {
            // If this extra is missing or has no product, onCreate finishes before any view setup.
            productOrderInfo = (ProductOrderInfo) extras.getSerializableExtra(EXTRA_PRODUCT_ORDER_INFO);
            title = extras.getStringExtra(EXTRA_TITLE);
            rawPhoneNo = extras.getStringExtra(EXTRA_PHONE_NO);
            // Keeps only digits for API use, while rawPhoneNo keeps the entered form for display.
            phoneNo = AppUtils.digitsOnly(rawPhoneNo);
            promoCodeExtra = extras.getStringExtra(EXTRA_PROMO_CODE);
        }
    }

    /**
     * 跳转充值订单确认页面
     * title 标题
     * phoneNo 手机号
     * code  优惠码
     */
    public static void start(Context context, ProductOrderInfo productOrderInfo, String title, String phoneNo, @Nullable String code) {
        // A null code is allowed; a non-empty code is applied automatically once the screen opens.
        Intent openIntent = new Intent(context, ActivityPhoneTopUpCheckOrder.class);
        openIntent.putExtra(EXTRA_PRODUCT_ORDER_INFO, productOrderInfo);
        openIntent.putExtra(EXTRA_TITLE, title);
        openIntent.putExtra(EXTRA_PHONE_NO, phoneNo);
        openIntent.putExtra(EXTRA_PROMO_CODE, code);
        context.startActivity(openIntent);
    }

    /**
     * 根据输入的优惠代码重新查询订单详情
     */
    private void applyPromoCode() {
        // A non-empty field re-queries with its text. An edited-to-empty field re-queries with
        // null, but only if a voucher or referral from a code is active. Otherwise nothing is
        // requested.
        Editable input = promoCodeInput.getText();
        if (input != null && !TextUtils.isEmpty(input)) {
            fetchProductOrderInfo(input.toString());
        } else if (promoCodeEmpty) {
            if (appliedVoucher != null || referralCodeDetail != null) {
                fetchProductOrderInfo(null);
            }
        }
    }

    /**
     * 刷新产品支付金额
     */
    private void refreshAmounts() {
        // The original price is the reference total whenever a discount source applies.
        double totalPrice = productOrderInfo.getProduct().getOrigPrice();
        // Priority is voucher from code, then list voucher, then referral, and each branch also
        // checks isValid.
        if (appliedVoucher != null && appliedVoucher.isValid()) {
            //using voucher from promotion code
            //使用通过优惠代码操作获取的voucher
            voucherView.setSelected(false);
            // Clears the checkmark a list voucher may have set, since the code-derived voucher
            // overrides it.
            voucherView.setCompoundDrawables(null, null, null, null);

            discountAmount = appliedVoucher.getOrderAmount();
        } else if (selectedVoucher != null && selectedVoucher.isValid()) {
            //using voucher selected from list
            //使用从列表选择的voucher
            voucherView.setText(selectedVoucher.getName());
            Drawable checked = ContextCompat.getDrawable(this, R.drawable.list_checkbox_checked);
            voucherView.setCompoundDrawablesWithIntrinsicBounds(null, null, checked, null);
            voucherView.setSelected(true);

            discountAmount = selectedVoucher.getOrderAmount();
        } else if (referralCodeDetail != null && referralCodeDetail.isValid()) {
            //erase the default selected voucher
            //删除默认的所选选票
            voucherView.setSelected(false);
            voucherView.setCompoundDrawables(null, null, null, null);

            discountAmount = referralCodeDetail.getOrderAmount();
        } else {
            //remove discount
            //移除折扣
            voucherView.setText(null);
            voucherView.setCompoundDrawables(null, null, null, null);
            voucherView.setSelected(false);

            // Without any discount, both the total and the payable amount show the product's
            // current price.
            totalPrice = productOrderInfo.getProduct().getPrice();
            discountAmount = productOrderInfo.getProduct().getPrice();
        }

        totalPriceView.setText(formatPrice(totalPrice));
        amountView.setText(buildAmountText(discountAmount));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_phone_top_up_check_order);

        readIntentExtras();
        // Returning here skips initViews and EventBus registration, and onDestroy's null check on
        // rootLayoutView covers this path.
        if (productOrderInfo == null || productOrderInfo.getProduct() == null) {
            finish();
            return;
        }
        List<Voucher> vouchers = productOrderInfo.getVouchers();
        // Preselects only the first voucher, and only when it is valid.
        if (vouchers != null && !vouchers.isEmpty() && vouchers.get(0).isValid()) {
            selectedVoucher = vouchers.get(0);
        }
        initViews();
        refreshAmounts();
        if (!TextUtils.isEmpty(promoCodeExtra)) {
            // Setting the text fires the TextWatcher, so promoCodeEmpty is false before
            // applyPromoCode runs.
            promoCodeInput.setText(promoCodeExtra);
            applyPromoCode();
        }
        // Registered last, after the views exist, since refreshAmounts touches them when a
        // VoucherEvent arrives.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (rootLayoutView != null) {
            // Removes the listener added in initViews so layout passes no longer reach this
            // activity after destruction.
            rootLayoutView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        rootLayoutView.getWindowVisibleDisplayFrame(rect);
        // Example: with a 2000px screen and a visible frame ending at 1200px, the gap is 800px,
        // which exceeds 100dp (300px at 3x density), so the keyboard counts as visible.
        int heightDiff = StatusBarHelper.getScreenHeight() - rect.bottom;
        boolean isVisible = heightDiff > keyboardHeightThreshold;
        if (keyboardVisible != isVisible) {
            keyboardVisible = isVisible;
            if (isVisible) {
                proceedButton.setVisibility(View.GONE);
            } else {
                proceedButton.setVisibility(View.VISIBLE);
                // Making the focused input unfocusable also clears its focus, which reaches
                // onPromoCodeFocusChange and applies the typed code.
                promoCodeInput.setFocusable(false);
            }
        }
    }

    /**
     * 监听从列表选择voucher事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoucherEvent(VoucherEvent event) {
        // A null or invalid voucher here is ignored by refreshAmounts, and a valid code-derived
        // voucher still outranks it.
        selectedVoucher = event.getVoucher();
        refreshAmounts();
    }

    /**
     * 输入框失去焦点，本页面支付金额刷新
     */
    private void onPromoCodeFocusChange(View v, boolean hasFocus) {
        // Applying on focus loss covers the ENTER key, the Done action and touches outside the
        // field, which all only hide the keyboard.
        if (!hasFocus) {
            applyPromoCode();
        }
    }

    /**
     * 输入框 软键盘 完成事件处理
     */
    private boolean onPromoCodeEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the Done action is consumed; other IME actions fall through to default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            AppUtils.hideKeyboardForView(this, promoCodeInput);
            return true;
        }
        return false;
    }

    private boolean onRootTouch(View v, MotionEvent event) {
        // Returns false so the touch is not consumed and the scroll view still handles it.
        AppUtils.hideKeyboardForView(v.getContext(), promoCodeInput);
        return false;
    }

    @Override
    public boolean isDelayedAdEnabled() {
        return false;
    }
}
