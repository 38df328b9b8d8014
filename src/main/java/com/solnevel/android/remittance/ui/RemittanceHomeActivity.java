/*
 * Runs the home screen for starting a remittance: the user types an amount either to send or to
 * receive, picks a destination country and a payment method, and the screen fetches an exchange
 * inquiry from the server and shows the rate, fee, terms and payment options from it. Start-up
 * loads the supported-country options, picks a default country, then queries with the last amount.
 * After that, tab switches, country picks, focus leaving an amount field, login and card or order
 * events each trigger a new query. Shared fields `inputType`, `lastSentAmount`, `loading` and
 * `inquiry` tie the two amount fields, the query and the payment sheet together. Each successful
 * reply is applied to the views by `refreshInquiryUi`.
 */
package com.solnevel.android.remittance.ui;

import com.bumptech.glide.Glide;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.fondesa.recyclerviewdivider.DividerBuilder;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.core.app.OptionsManager;
import com.solnevel.android.core.webview.ActivityWebView;
import com.solnevel.android.pay.event.StoredCardEvent;
import com.solnevel.android.pay.ui.ActivityAddNewCard;
import com.solnevel.android.remittance.R;
import com.solnevel.android.restfulapi.common.model.LoginEvent;
import com.solnevel.android.restfulapi.common.model.SupportCountry;
import com.solnevel.android.restfulapi.payment.event.OrderSubmitEvent;
import com.solnevel.android.restfulapi.payment.model.PaymentMethod;
import com.solnevel.android.restfulapi.payment.model.RemittanceExchangeInquiry;
import com.solnevel.android.restfulapi.topup.api.TopUpApi;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.LoadingView;
import com.solnevel.android.uikit.statusview.MultiStateView;

import java.math.RoundingMode;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.helper.UrlHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.helper.DialogHelper;
import app.icons.DimensionUtils;

import io.reactivex.Observable;

import app.util.AppUtils;
import util.HtmlUtils;

import app.remittance.DecimalInputFilter;
import app.remittance.RemittanceValidator;

import app.network.ApiClient;
import app.payment2.CardUtils;
import account.AccountManager;
import deeplink.DeepLinkRouter;
import payment.ui.RemittancePaymentMethodAdapter;
import prefs.PreferenceStore;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
public class RemittanceHomeActivity extends BaseActivity {

    /**
     * Intent extra holding the transfer type; `onCreate` reads it and defaults to 2 when it is
     * absent.
     */
    private static final String EXTRA_TYPE = "extra_type";
    /**
     * Preference key under which `selectCountry` stores the currency type of each chosen country.
     */
    private static final String KEY_SELECTED_COUNTRY = "key_current_selected_receiver_country";

    /**
     * Amount used for the query whenever the requested amount is zero or negative, so a rate can
     * be shown before the user types anything.
     */
    private static final int FLAT_RATE_VALUE = 1000;
    /**
     * Which field the user last typed in: 1 for the send field and 2 for the receive field. It
     * decides which query parameter carries the amount and which focus-out handler may start a
     * query.
     */
    private int inputType = 1;
    /**
     * Transfer type of the selected tab: 2 for the first tab and 1 for the second. It keys
     * `countryMap` and is passed to every query.
     */
    private int transferType;
    /**
     * Amount sent in the last successful query, in the unit chosen by `inputType`. `clearInquiry`
     * resets it to 0, and it is compared against typed amounts so an unchanged amount starts no
     * new query.
     */
    private double lastSentAmount = 0D;
    private TextWatcher sendWatcher;
    private TextWatcher receiveWatcher;
    private boolean keyboardVisible;
    /**
     * Selected country for each transfer type, so each tab keeps its own country when the user
     * switches between them.
     */
    private Map<Integer, SupportCountry> countryMap;
    private RemittanceExchangeInquiry inquiry;
    /**
     * True while an inquiry request is in flight. It blocks the payment sheet and the continue
     * action so neither uses a stale reply.
     */
    private boolean loading;
    private PaymentMethod selectedPayment;
    /**
     * Empty filter set applied while a field has no focus, so that text written by code is not run
     * through the typing filters.
     */
    private InputFilter[] defaultFilters;
    private InputFilter[] sendFilters;
    private InputFilter[] receiveFilters;

    private MultiStateView stateView;
    private TextView rateText;
    private AppCompatEditText sendAmountInput;
    private TextView sendAmountHint;
    private ImageView countryFlag;
    private TextView countryName;
    private AppCompatEditText receiveAmountInput;
    private TextView receiveAmountHint;
    private View feeSection;
    private TextView feeText;
    private TextView paymentLabel;
    private View paymentMethodView;
    private ImageView paymentIcon;
    private TextView paymentName;
    private TextView paymentDetail;
    private ImageView directionIcon;
    private TextView directionText;
    private TextView termsLabel;
    private WebView infoWebView;
    private TextView continueButton;
    private BottomSheetDialog paymentSheet;

    /**
     * Builds a tab from a custom layout. Only the first tab shows its indicator, and a disabled
     * tab gets the normal text colour and cannot be selected.
     */
    private void addTab(TabLayout tabLayout, @StringRes int stringId, boolean isFirstTab, boolean enable) {
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setCustomView(R.layout.remittance_tab_item);
        TextView title = tab.getCustomView().findViewById(R.id.title);
        title.setText(stringId);
        title.setTextColor(enable ? Color.WHITE : ContextCompat.getColor(this, R.color.remittanceTabNormalText));
        ImageView indicator = tab.getCustomView().findViewById(R.id.indicator);
        indicator.setVisibility(isFirstTab ? View.VISIBLE : View.GONE);
        tab.view.setEnabled(enable);

        tabLayout.addTab(tab);
    }

    /**
     * Returns the view's bounds in screen coordinates. `dispatchTouchEvent` tests these against
     * raw touch coordinates, which use the same screen space.
     */
    public static RectF getViewRect(View v) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        return new RectF(location[0],
                location[1],
                location[0] + v.getWidth(),
                location[1] + v.getHeight());
    }

    private void dismissPaymentSheet() {
        if (paymentSheet != null) {
            paymentSheet.dismiss();
        }
    }

    //   some operation needs login first.
    private void loginCheckPass(LoginEvent event) {
        // Routes to the action whose login channel code started the login: 303 for continue, 304
        // for the order list and 305 for adding a card. These are the same codes passed to
        // `DeepLinkRouter.openLoginWithChannel` elsewhere in this class. Any other code does
        // nothing.
        if (event.getRequestCode() == 303) {
            RemittanceInfoActivity.start(this, transferType, inquiry, getSelectedCountryCode(), selectedPayment);
        } else if (event.getRequestCode() == 304) {
            RemittanceOrderListActivity.start(RemittanceHomeActivity.this);
        }  else if (event.getRequestCode() == 305) {
            ActivityAddNewCard.launch(this);
        }
    }

    private SupportCountry getSelectedCountry() {
        // Null until `onCreate` has created the map; otherwise it returns the country stored for
        // the current transfer type, which can also be null.
        return countryMap != null ? countryMap.get(transferType) : null;
    }

    private String getSelectedCountryCode() {
        SupportCountry supportCountry = getSelectedCountry();
        return supportCountry != null ? supportCountry.getCurrencyType() : null;
    }

    /**
     * Prefers the country whose currency type matches the one last saved for this transfer type,
     * then falls back to the first supported country. It returns null when no country list is
     * loaded or the list is empty.
     */
    private SupportCountry findDefaultCountry() {
        List<SupportCountry> countryList = OptionsManager.getInstance().getSupportCountriesByType(transferType);
        String lastType = RemittanceValidator.loadLastCurrencyType(this, transferType);
        if (countryList != null && countryList.size() > 0) {
            for (SupportCountry country: countryList) {
                if (TextUtils.equals(lastType, country.getCurrencyType())) {
                    return country;
                }
            }
            return countryList.get(0);
        }
        return null;
    }

    /**
     * Lets a caller run follow-up work after an inquiry finishes, whether it succeeded or failed.
     */
    public interface ResultCallback {
        void onSuccess();
        void onFailure();
    }

    /**
     * Convenience form used by most triggers, which need no follow-up.
     */
    private void loadInquiry(double sourceAmount) {
        loadInquiryInternal(sourceAmount, null);
    }

    private void loadInquiryInternal(double sourceAmount, @Nullable ResultCallback callback) {
        // Set before the request is built so the payment sheet and continue action stay blocked
        // until `onInquirySuccess` or `onInquiryError` clears it.
        loading = true;
        if (sourceAmount <= 0D) sourceAmount = FLAT_RATE_VALUE;
        // The reassigned parameter cannot be captured by the lambda below, so its final value is
        // copied into this effectively final local.
        double query = sourceAmount;
        String cc = getString(R.string.remittance_currency_code);
        String selectedCountryCode = getSelectedCountryCode();
        // With `inputType` 1 the amount is sent in the first amount slot, otherwise in the second,
        // so the server converts from whichever field the user edited.
        Observable<RemittanceExchangeInquiry> single = inputType == 1 ? ApiClient.getService(TopUpApi.class).getRemittanceExchangeInquiry(query, null, cc, selectedCountryCode, transferType)
                : ApiClient.getService(TopUpApi.class).getRemittanceExchangeInquiry(null, query, cc, selectedCountryCode, transferType);
        // The subscription is tied to the activity's lifetime. The request runs on the IO
        // scheduler and the result is delivered on the main thread, where the view updates happen.
        disposeOnDestroy(single
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(remittanceExchangeInquiry -> {
                    onInquirySuccess(query, callback, remittanceExchangeInquiry);
                }, throwable -> onInquiryError(callback, throwable)));
    }

    /**
     * Wires every view once, from `onCreate`. The loading and error states share the screen
     * background, and the error view's retry button reloads everything.
     */
    private void initViews() {
        stateView = findViewById(R.id.multiple_state_view);
        LoadingView loadingView = new LoadingView(this);
        loadingView.setBackgroundResource(R.color.remittanceBg);
        stateView.setViewForState(loadingView, MultiStateView.STATE_LOADING, true);
        ErrorView errorView = new ErrorView(this);
        errorView.setBackgroundResource(R.color.remittanceBg);
        errorView.setOnRetryListener(this::retryLoad);
        stateView.addViewForState(errorView, MultiStateView.STATE_ERROR);

        TextView orderListButton = findViewById(R.id.order_list);
        orderListButton.setOnClickListener(RemittanceHomeActivity::onOrderListClick);

        ((NestedScrollView) findViewById(R.id.root)).setNestedScrollingEnabled(false);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        // Three tabs are added; the third is disabled, so `onTabSelected` only ever sees position
        // 0 or 1.
        addTab(tabLayout, R.string.remittance_tab_pay, true, true);
        addTab(tabLayout, R.string.remittance_tab_invite, false, true);
        addTab(tabLayout, R.string.remittance_tab_buy, false, false);
        // The initial tab is selected before the listener below is attached, so this selection
        // does not start a second query alongside the one `onCreate` starts.
        int index = tabIndexFor(transferType);
        if (index != 0) {
            tabLayout.getTabAt(index).select();
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 maps to transfer type 2 and any other position maps to 1, the reverse
                // of `tabIndexFor`. `transferType` must be updated before `getSelectedCountry`
                // below, because the country lookup is keyed by it.
                transferType =  tab.getPosition() == 0 ? 2 : 1;
                if (tab.getPosition() != 0) {
                    feeText.setVisibility(View.GONE);
                    feeSection.setVisibility(View.VISIBLE);
                }
                updateTabIcon(tab.getPosition());
                // Reuses the country this tab had before. Only on the first visit to a tab is the
                // default country looked up.
                SupportCountry province = getSelectedCountry();
                if (province == null) {
                    province = findDefaultCountry();
                }
                selectCountry(province);
                showLoadingDialog();
                // Requeries with the last amount because rate, fee and payment methods depend on
                // the transfer type and country.
                loadInquiry(lastSentAmount);
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}
            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });

        rateText = findViewById(R.id.rate);

        sendAmountInput = findViewById(R.id.send_amount);
        sendAmountHint = findViewById(R.id.send_amount_hint);
        countryFlag = findViewById(R.id.country_flag);
        countryFlag.setOnClickListener(this::onFlagClick);
        countryName = findViewById(R.id.country_name);
        countryName.setOnClickListener(this::onCountryNameClick);
        receiveAmountInput = findViewById(R.id.receive_amount);
        receiveAmountHint = findViewById(R.id.receive_amount_hint);
        feeSection = findViewById(R.id.fee_section);
        feeText = findViewById(R.id.remittance_fee_text);
        paymentLabel = findViewById(R.id.pay_with_label);
        paymentMethodView = findViewById(R.id.payment_method);
        paymentMethodView.setOnClickListener(this::onPaymentClick);
        paymentIcon = findViewById(R.id.payment_icon);
        paymentName = findViewById(R.id.payment_method_name);
        paymentDetail = findViewById(R.id.payment_method_detail);

        directionIcon = findViewById(R.id.direction_icon);
        directionText = findViewById(R.id.direction_text);
        // Called here, after the direction views are found, because the tab selection made earlier
        // in this method ran before any listener existed.
        updateTabIcon(tabLayout.getSelectedTabPosition());
        termsLabel = findViewById(R.id.terms_conditions);
        infoWebView = findViewById(R.id.terms);
        // Fully transparent background so the terms HTML sits on the screen's own background.
        infoWebView.setBackgroundColor(0x00000000);
        WebSettings webSettings = infoWebView.getSettings();
        webSettings.setUseWideViewPort(false);
        webSettings.setLoadWithOverviewMode(false);

        TextView moreInfoBtn = findViewById(R.id.more_info);
        moreInfoBtn.setOnClickListener(this::onInfoClick);
        continueButton = findViewById(R.id.continue_button);

        // Must exist before the amount inputs are set up, because their focus handlers swap
        // between this set and the typing filters.
        defaultFilters = new InputFilter[] {};
        setupSendInput();
        setupReceiveInput();
    }

    /**
     * Reads the field chosen by `inputType`, strips thousands separators and compares the result
     * with the amount of the last successful query. For example, "1,200" with `lastSentAmount`
     * 1200 returns false.
     */
    private boolean isAmountChanged() {
        String amountStr;
        if (inputType == 1) {
            amountStr = CardUtils.removeCommas(sendAmountInput.getText().toString());
        } else {
            amountStr = CardUtils.removeCommas(receiveAmountInput.getText().toString());
        }
        return lastSentAmount != Double.parseDouble(amountStr);
    }
    
    private void onInquirySuccess(double sourceAmount, ResultCallback callback, RemittanceExchangeInquiry remittanceExchangeInquiry) throws Exception {
        loading = false;
        inquiry = remittanceExchangeInquiry;
        // Records the amount actually queried. When the field was empty this is `FLAT_RATE_VALUE`,
        // not 0.
        lastSentAmount = sourceAmount;
        hideLoadingDialog();
        showContent();
        // Rewrites both amount fields, the rate, fee, payment method and terms from the new reply
        // before the callback runs.
        refreshInquiryUi();
        if (callback != null) callback.onSuccess();
    }
    
    private void onInquiryError(ResultCallback callback, Throwable throwable) throws Exception {
        loading = false;
        hideLoadingDialog();
        // With no reply yet there is nothing to show, so the full error state with its retry
        // button appears. Otherwise the last reply is zeroed out and a dialog reports the error
        // while the form stays visible.
        if (inquiry == null) {
            showError();
        } else {
            clearInquiry();
            DialogHelper.showError(this);
        }
        if (callback != null) callback.onFailure();
    }
    
    /**
     * Reloads the country options as well as the inquiry, because the error state can also come
     * from a failed options load.
     */
    private void retryLoad() {
        showLoading();
        loadOptions(lastSentAmount);
    }
    
    private static void onOrderListClick(View view) {
        if (AccountManager.getInstance().isLoggedIn()) {
            RemittanceOrderListActivity.start(view.getContext());
        } else {
            // Code 304 tells `loginCheckPass` to open the order list once login completes.
            DeepLinkRouter.openLoginWithChannel(view.getContext(), 304);
        }
    }
    
    private void onInfoClick(View view) {
        String url = null;
        // Transfer type 2 opens the invite page and type 1 the points page. Any other value opens
        // nothing.
        if (transferType == 2) {
            url = UrlHelper.getInviteUrl(view.getContext());
        } else if (transferType == 1) {
            url = UrlHelper.getPointUrl(view.getContext());
        }
        if (url != null) {
            ActivityWebView.startWithUrl(view.getContext(), url, getString(R.string.remittance_see_more));
        }
    }
    
    /**
     * The amount fields start non-focusable, and the keyboard listener makes them non-focusable
     * again when the keyboard hides. A tap therefore has to enable focus and show the keyboard
     * explicitly.
     */
    private void onReceiveAmountClick(View v) {
        if (!receiveAmountInput.isFocusable()) {
            receiveAmountInput.setFocusable(true);
            receiveAmountInput.setFocusableInTouchMode(true);
            AppUtils.showKeyboard(receiveAmountInput);
        }
    }

    private void onReceiveFocusChanged(View v, boolean hasFocus) {
        // On losing focus the typing filters are removed, and a query starts only when this field
        // is the one the user edited.
        if (!hasFocus) {
            receiveAmountInput.setFilters(defaultFilters);
            if (!TextUtils.isEmpty(receiveAmountInput.getText())) {
                try {
                    if (inputType == 2) {
                        String amountStr = CardUtils.removeCommas(receiveAmountInput.getText().toString());
                        double amount = Double.parseDouble(amountStr);
                        // A trailing dot such as "12." parses as 12.0. Writing the amount back
                        // reformats the field without the dot.
                        if (amountStr.endsWith(".")) {
                            setReceiveAmount(amount);
                        }
                        // Skips the request when the amount equals the last queried amount or is
                        // not positive.
                        if (amount != lastSentAmount && amount > 0) {
                            showLoadingDialog();
                            loadInquiry(amount);
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // On gaining focus the cursor goes to the end and the leading-zero and decimal filters
            // are applied to typing.
            moveCursorToEnd(receiveAmountInput);
            receiveAmountInput.setFilters(receiveFilters);
        }
    }

    private void onSendAmountClick(View v) {
        if (!sendAmountInput.isFocusable()) {
            sendAmountInput.setFocusable(true);
            sendAmountInput.setFocusableInTouchMode(true);
            AppUtils.showKeyboard(sendAmountInput);
        }
    }

    /**
     * Mirrors `onReceiveFocusChanged` for the send field, acting only when `inputType` is 1.
     */
    private void onSendFocusChanged(View v, boolean hasFocus) {
        if (!hasFocus) {
            sendAmountInput.setFilters(defaultFilters);
            if (!TextUtils.isEmpty(sendAmountInput.getText())) {
                try {
                    if (inputType == 1) {
                        String amountStr = CardUtils.removeCommas(sendAmountInput.getText().toString());
                        double amount = Double.parseDouble(amountStr);
                        if (amountStr.endsWith(".")) {
                            setSendAmount(amount);
                        }
                        if (amount != lastSentAmount && amount > 0) {
                            showLoadingDialog();
                            loadInquiry(amount);
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        } else {
            moveCursorToEnd(sendAmountInput);
            sendAmountInput.setFilters(sendFilters);
        }
    }

    /**
     * Compares methods by id. Re-picking the current method only closes the sheet.
     */
    private void onPaymentSelected(PaymentMethod paymentMethod) {
        if (!TextUtils.equals(paymentMethod.getId(), selectedPayment.getId())) {
            selectedPayment = paymentMethod;
            showPaymentMethod(paymentMethod);
        }
        dismissPaymentSheet();
    }
    
    private void onAddCardClick(View v) {
        if (AccountManager.getInstance().isLoggedIn()) {
            ActivityAddNewCard.launch(v.getContext());
        } else {
            // Code 305 tells `loginCheckPass` to open the add-card screen after login.
            DeepLinkRouter.openLoginWithChannel(v.getContext(), 305);
        }
        dismissPaymentSheet();
    }
    
    private void onContinueClick(View v) {
        // Continues only when the last reply has a positive receive amount, a payment method is
        // chosen and no request is in flight.
        if (inquiry.getReceiverAmount() > 0 && selectedPayment != null &&
                !loading) {
            if (AccountManager.getInstance().isLoggedIn()) {
                RemittanceInfoActivity.start(v.getContext(), transferType, inquiry, getSelectedCountryCode(), selectedPayment);
            } else {
                // Code 303 makes `loginCheckPass` open the info screen after login. `onLoginEvent`
                // refreshes the inquiry before that happens.
                DeepLinkRouter.openLoginWithChannel(v.getContext(), 303);
            }
        }
    }

    /**
     * Zeroes the current reply in place rather than dropping it, so `refreshInquiryUi` can still
     * run and hide the rate, fee, payment and terms rows. Resetting `lastSentAmount` to 0 makes
     * the next non-zero amount differ from it and trigger a query.
     */
    private void clearInquiry() {
        lastSentAmount = 0D;
        if (inquiry != null) {
            inquiry.setSenderAmount(0D);
            inquiry.setReceiverAmount(0D);
            inquiry.setPaymentMethods(null);
            inquiry.setExchangeRate(0F);
            inquiry.setDescriptionStr(null);
            inquiry.setRemittanceFee(0D);
            inquiry.setVouchers(null);
            refreshInquiryUi();
        }
    }
    
    /**
     * Skipped for empty text, leaving the cursor where it is.
     */
    private void moveCursorToEnd(EditText editText) {
        Editable editable = editText.getText();
        if (!TextUtils.isEmpty(editable)) {
            editText.setSelection(editable.length());
        }
    }
    
    /**
     * Detects the soft keyboard by comparing the root's bottom with the visible window frame on
     * every layout pass.
     */
    private void setupKeyboardListener() {
        View root = findViewById(R.id.root_layout);
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private final Rect visibleFrame = new Rect();
            @Override
            public void onGlobalLayout() {
                // The frame rectangle is reused across layout passes, so no new object is created
                // each time.
                root.getWindowVisibleDisplayFrame(visibleFrame);
                // Consider the keyboard visible if it hides more than 100 dp of the root.
                boolean visible = (root.getBottom() - visibleFrame.bottom) > AppUtils.dpToPx(RemittanceHomeActivity.this, 100.0f);
                // Acts only when visibility changes. Once the keyboard hides, both amount fields
                // become non-focusable, which drops focus from an edited field so its focus-change
                // handler can start a query.
                if (keyboardVisible != visible) {
                    keyboardVisible = visible;
                    if (!keyboardVisible) {
                        sendAmountInput.setFocusable(false);
                        receiveAmountInput.setFocusable(false);
                    }
                }
            }
        });
    }

    /**
     * Fills the payment row with the method's icon, name and formatted surcharge.
     */
    private void showPaymentMethod(@NonNull PaymentMethod paymentMethod) {
        CardUtils.setPaymentMethodIcon(this, paymentMethod, paymentIcon);
        paymentName.setText(CardUtils.paymentMethodName(this, paymentMethod, true));
        paymentDetail.setText(CardUtils.formatSurcharge(paymentMethod.getFee()));
    }

    /**
     * Detaches the receive watcher while writing, so this programmatic text does not recompute the
     * send amount or switch `inputType` to 2. It rounds down with `RoundingMode.FLOOR`, and a
     * non-positive amount clears the field and shows the hint.
     */
    private void setReceiveAmount(double amount) {
        if (receiveWatcher != null) {
            receiveAmountInput.removeTextChangedListener(receiveWatcher);
        }
        if (amount > 0) {
            receiveAmountInput.setText(CardUtils.formatAmountWithMode(amount, RoundingMode.FLOOR));
            receiveAmountHint.setVisibility(View.GONE);
        } else {
            receiveAmountInput.setText("");
            receiveAmountHint.setVisibility(View.VISIBLE);
        }
        if (receiveWatcher != null) {
            receiveAmountInput.addTextChangedListener(receiveWatcher);
        }
    }
    
    // Rejects a leading zero.
    private static CharSequence filterReceiveInput(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Blocks a "0" typed at the very start of the field; every other input passes unchanged.
        if (dstart == 0 && TextUtils.equals(source, "0")) {
            return "";
        }
        return source;
    }


    /**
     * Restores a previous receive amount only when it was the receive field that was queried.
     */
    private void setupReceiveInput() {
        if (lastSentAmount > 0 && inputType == 2) {
            setReceiveAmount(lastSentAmount);
        }
        // Applied only while the field has focus; `onReceiveFocusChanged` swaps between these and
        // `defaultFilters`.
        receiveFilters = new InputFilter[] {
                (source, start, end, dest, dstart, dend) -> filterReceiveInput(source, start, end, dest, dstart, dend),
                new DecimalInputFilter(10, 2)
        };
        receiveAmountInput.setFocusable(false);
        receiveAmountInput.setOnClickListener(this::onReceiveAmountClick);
        receiveAmountInput.setOnFocusChangeListener((v, hasFocus) -> onReceiveFocusChanged(v, hasFocus));
        receiveWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                double amount = 0D;
                // Any edit to this field makes it the source of the next query.
                inputType = 2;
                if (!TextUtils.isEmpty(editable)) {
                    receiveAmountHint.setVisibility(View.GONE);
                    //  change format on the fly
                    String amountStr = CardUtils.removeCommas(editable.toString());
                    // Thousands separators are stripped before parsing. A value like "1234.5" is
                    // rebuilt as the formatted integer part plus ".5", so the decimals the user
                    // typed, including a trailing dot or zero, are kept while typing.
                    amount = Double.parseDouble(amountStr);
                    String newText;
                    if (amountStr.contains(".")) {
                        String [] texts = amountStr.split("\\.", 2);
                        newText = CardUtils.formatAmount(Double.parseDouble(texts[0])) + "." + texts[1];
                    } else {
                        newText = CardUtils.formatAmount(Double.parseDouble(amountStr));
                    }
                    // The watcher detaches itself while writing the reformatted text; otherwise
                    // `setText` would call it again without end.
                    receiveAmountInput.removeTextChangedListener(this);
                    receiveAmountInput.setText(newText);
                    moveCursorToEnd(receiveAmountInput);
                    receiveAmountInput.addTextChangedListener(this);
                } else {
                    receiveAmountHint.setVisibility(View.VISIBLE);
                    //  reset rate and fee rows.
                    clearInquiry();
                }

                // Derives the send amount from the current rate. For example, 500 at a rate of 25
                // gives 20. With no positive rate, or after the field is cleared, the send field
                // is emptied.
                if (inquiry != null) {
                    double sendAmount = inquiry.getExchangeRate() > 0 ? amount / inquiry.getExchangeRate() : 0D;
                    setSendAmount(sendAmount);
                }
            }
        };
        receiveAmountInput.addTextChangedListener(receiveWatcher);
    }

    /**
     * Null is ignored. Otherwise the choice is saved to preferences, stored for the current
     * transfer type, and its flag and currency code are shown.
     */
    private void selectCountry(SupportCountry country) {
        if (country != null) {
            PreferenceStore.getInstance(this).put(KEY_SELECTED_COUNTRY, country.getCurrencyType(), true);
            countryMap.put(transferType, country);
            Glide.with(this).load(country.getIcon()).into(countryFlag);
            countryName.setText(country.getCurrencyType());
        }
    }

    /**
     * Detaches the send watcher while writing, so this programmatic text does not recompute the
     * receive amount or switch `inputType` to 1. It rounds up with `RoundingMode.UP`, and a
     * non-positive amount clears the field and shows the hint.
     */
    private void setSendAmount(double amount) {
        if (sendWatcher != null) {
            sendAmountInput.removeTextChangedListener(sendWatcher);
        }
        if (amount > 0) {
            sendAmountInput.setText(CardUtils.formatAmountWithMode(amount, RoundingMode.UP));
            sendAmountHint.setVisibility(View.GONE);
        } else {
            sendAmountInput.setText("");
            sendAmountHint.setVisibility(View.VISIBLE);
        }
        if (sendWatcher != null) {
            sendAmountInput.addTextChangedListener(sendWatcher);
        }
    }
    
    // Rejects a leading zero.
    private static CharSequence filterSendInput(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Blocks a "0" typed at the very start of the field; every other input passes unchanged.
        if (dstart == 0 && TextUtils.equals(source, "0")) {
           return "";
        }
        return source;
    }

    /**
     * Same setup as the receive field, using `inputType` 1 and its own `DecimalInputFilter`
     * arguments.
     */
    private void setupSendInput() {
        if (lastSentAmount > 0 && inputType == 1) {
            setSendAmount(lastSentAmount);
        }
        sendFilters = new InputFilter[] {
                (source, start, end, dest, dstart, dend) -> filterSendInput(source, start, end, dest, dstart, dend),
                new DecimalInputFilter(4, 2)
        };
        sendAmountInput.setFocusable(false);
        sendAmountInput.setOnClickListener(this::onSendAmountClick);
        sendAmountInput.setOnFocusChangeListener((v, hasFocus) -> onSendFocusChanged(v, hasFocus));
        sendWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                double amount = 0D;
                // Any edit to this field makes it the source of the next query.
                inputType = 1;
                if (!TextUtils.isEmpty(editable)) {
                    sendAmountHint.setVisibility(View.GONE);
                    //  change format on the fly
                    String amountStr = CardUtils.removeCommas(editable.toString());
                    // Separators are stripped and the integer part is reformatted while the typed
                    // decimals are kept as entered, the same way the receive watcher does.
                    amount = Double.parseDouble(amountStr);
                    String newText;
                    if (amountStr.contains(".")) {
                        String [] texts = amountStr.split("\\.", 2);
                        newText = CardUtils.formatAmount(Double.parseDouble(texts[0])) + "." + texts[1];
                    } else {
                        newText = CardUtils.formatAmount(Double.parseDouble(amountStr));
                    }
                    // Detached during the write so the watcher does not fire again on its own
                    // text.
                    sendAmountInput.removeTextChangedListener(this);
                    sendAmountInput.setText(newText);
                    moveCursorToEnd(sendAmountInput);
                    sendAmountInput.addTextChangedListener(this);
                } else {
                    sendAmountHint.setVisibility(View.VISIBLE);
                    //  reset rate and fee rows.
                    clearInquiry();
                }

                // Multiplies by the current rate. For example, 20 at 25 gives 500 in the receive
                // field, and a cleared reply with rate 0 gives 0, which empties it.
                if (inquiry != null) {
                    double receiveAmount = amount * inquiry.getExchangeRate();
                    setReceiveAmount(receiveAmount);
                }
            }
        };
        sendAmountInput.addTextChangedListener(sendWatcher);
    }

    private void onFlagClick(View v) {
        openCountryList();
    }

    private void onCountryNameClick(View v) {
        openCountryList();
    }

    private void onPaymentClick(View v) {
        showPaymentSheet();
    }
    
    private void onSheetCloseClick(View v) {
        dismissPaymentSheet();
    }

    /**
     * The country list must be loaded before a default country can be chosen, so the inquiry
     * starts only from this success callback. A failure shows the error state.
     */
    private void loadOptions(double sourceAmount) {
        disposeOnDestroy(OptionsManager.getInstance().loadOptions(ApiClient.getService(TopUpApi.class).getRemittanceOptions(), new OptionsManager.OptionsListener() {
            @Override
            public void onLoaded(OptionsManager optionsManager) {
                SupportCountry defCountry = findDefaultCountry();
                selectCountry(defCountry);
                loadInquiry(sourceAmount);
            }

            @Override
            public void onError(Throwable error) {
                showError();
            }
        }));
    }

    private void showContent() {
        stateView.setViewState(MultiStateView.STATE_CONTENT);
    }

    private void showError() {
        stateView.setViewState(MultiStateView.STATE_ERROR);
    }

    private void showLoading() {
        stateView.setViewState(MultiStateView.STATE_LOADING);
    }

    private void showPaymentSheet() {
        // Opens only when no request is running and the amount on screen matches the last query,
        // so the listed methods belong to the shown amount.
        if (!loading && !isAmountChanged()) {
            paymentSheet = new BottomSheetDialog(this);
            @SuppressLint("InflateParams") View paymentSheetView = View.inflate(this, R.layout.remittance_payment_methods, null);
            paymentSheetView.findViewById(R.id.close).setOnClickListener(this::onSheetCloseClick);
            RecyclerView paymentOptions = paymentSheetView.findViewById(R.id.options);
            new DividerBuilder(this)
                    .color(ContextCompat.getColor(this, R.color.listDivderColor))
                    .size(DimensionUtils.dpToPx(this, 1.0f))
                    .showLastDivider().build().addTo(paymentOptions);
            RemittancePaymentMethodAdapter paymentMethodAdapter = new RemittancePaymentMethodAdapter(inquiry.getPaymentMethods(), selectedPayment);
            paymentMethodAdapter.setListener(RemittanceHomeActivity.this::onPaymentSelected);
            paymentOptions.setAdapter(paymentMethodAdapter);

            paymentSheetView.findViewById(R.id.add_card_btn).setOnClickListener(RemittanceHomeActivity.this::onAddCardClick);
            // The same dimension is used for the sheet height and the peek height, so the sheet
            // opens fully expanded.
            int sheetHeight = getResources().getDimensionPixelOffset(R.dimen.remittanceBottomSheetHeight);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, sheetHeight);
            paymentSheet.setContentView(paymentSheetView, layoutParams);
            BottomSheetBehavior mBehavior = BottomSheetBehavior.from((View) paymentSheetView.getParent());
            mBehavior.setPeekHeight(sheetHeight);
            ((View) paymentSheetView.getParent()).setBackground(new ColorDrawable(Color.TRANSPARENT));
            paymentSheet.show();
        }
    }
    
    private void openCountryList() {
        // Request code 10 is matched in `onActivityResult` to read back the chosen country.
        RemittanceCountryListActivity.start(this, transferType, 10);
    }

    public static void start(Context context, int transferType) {
        Intent intent = new Intent(context, RemittanceHomeActivity.class);
        intent.putExtra(EXTRA_TYPE, transferType);
        context.startActivity(intent);
    }

    /**
     * Opens the screen with transfer type 2, the type shown on the first tab.
     */
    static public void startDefault(Context context) {
        start(context, 2);
    }

    private void updateTabIcon(int position) {
        if (position == 0) {
            directionIcon.setImageResource(R.drawable.remittance_pay_direction);
            directionText.setText(R.string.remittance_tips_pay_direction);
        } else {
            directionIcon.setImageResource(R.drawable.remittance_invite_direction);
            directionText.setText(R.string.remittance_tips_invite_direction);
        }
    }
    
    /**
     * Shows the rate line only when a country is selected and the rate is positive. It rewrites
     * both amount fields with their watchers detached.
     */
    private void refreshInquiryUi() {
        rateText.setVisibility(View.GONE);
        String selectedCountryCode = getSelectedCountryCode();
        if (!TextUtils.isEmpty(selectedCountryCode) && inquiry.getExchangeRate() > 0) {
            rateText.setVisibility(View.VISIBLE);
            rateText.setText(getString(R.string.remittance_see_rate, CardUtils.formatRate(inquiry.getExchangeRate()), selectedCountryCode));
        }
        setSendAmount(inquiry.getSenderAmount());
        setReceiveAmount(inquiry.getReceiverAmount());
        if (inquiry.getRemittanceFee() > 0) {
            feeText.setText(getString(R.string.remittance_cfee, inquiry.getRemittanceFee()));
        } else {
            feeText.setText(R.string.remittance_label_free);
        }
        // The fee text appears only for transfer type 2, and the fee section is shown exactly when
        // the fee text is hidden.
        int visibility = transferType == 2 ? View.VISIBLE : View.GONE;
        feeText.setVisibility(visibility);
        feeSection.setVisibility(feeText.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);

        List<PaymentMethod> paymentMethods = inquiry.getPaymentMethods();
        if (paymentMethods != null && paymentMethods.size() > 0) {
            paymentLabel.setVisibility(View.VISIBLE);
            paymentMethodView.setVisibility(View.VISIBLE);
            // Keeps the chosen method if the new reply still has its id, replacing it with the
            // reply's copy. Otherwise it falls back to the first method; for example, methods [A,
            // B] with a chosen id C gives A.
            if (selectedPayment != null) {
                for (int i = 0; i < paymentMethods.size(); i++) {
                    PaymentMethod pm = paymentMethods.get(i);
                    if (TextUtils.equals(pm.getId(), selectedPayment.getId())) {
                        selectedPayment = pm;
                        break;
                    } else {
                        if (i == paymentMethods.size() - 1) {
                            selectedPayment = paymentMethods.get(0);
                        }
                    }
                }
            } else {
                selectedPayment = paymentMethods.get(0);
            }
            showPaymentMethod(selectedPayment);
        } else {
            paymentLabel.setVisibility(View.GONE);
            paymentMethodView.setVisibility(View.GONE);
        }
        String cus = HtmlUtils.applyColors(inquiry.getDescriptionStr(), "#B3C2E2", "#FFD900");
        // The terms HTML is shown only when the reply has a positive receive amount and the
        // coloured description is non-empty.
        if (inquiry.getReceiverAmount() > 0 && !TextUtils.isEmpty(cus)) {
            termsLabel.setVisibility(View.VISIBLE);
            infoWebView.setVisibility(View.VISIBLE);
            infoWebView.loadDataWithBaseURL(null, cus, "text/html", "UTF-8", null);
        } else {
            termsLabel.setVisibility(View.GONE);
            infoWebView.setVisibility(View.GONE);
        }
        continueButton.setOnClickListener(RemittanceHomeActivity.this::onContinueClick);

    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A press or drag outside both amount fields hides an open keyboard. The keyboard listener
        // then makes the fields non-focusable.
        if (ev.getAction() == MotionEvent.ACTION_DOWN || ev.getAction() == MotionEvent.ACTION_MOVE) {
            boolean inSendView = getViewRect(sendAmountInput).contains(ev.getRawX(), ev.getRawY());
            boolean inReceiveView = getViewRect(receiveAmountInput).contains(ev.getRawX(), ev.getRawY());
            if (keyboardVisible && !(inSendView || inReceiveView)) {
                AppUtils.hideKeyboardForView(this, sendAmountInput);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean isDelayedAdEnabled() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            // Request code 10 comes from `openCountryList`. A new country changes the rate, so the
            // inquiry is requeried with the last amount.
            if (requestCode == 10) {
                SupportCountry country = (SupportCountry) data.getSerializableExtra("extra_support_country");
                selectCountry(country);
                loadInquiry(lastSentAmount);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard listener needs the inflated root layout. The map and the transfer type must
        // be ready before `initViews` selects a tab and wires the listeners that read them.
        setContentView(R.layout.remittance_home);
        setupKeyboardListener();
        countryMap = new HashMap<>();
        transferType = getIntent().getIntExtra(EXTRA_TYPE, 2);
        initViews();
        // Starts with amount 0, so the first query uses `FLAT_RATE_VALUE`.
        loadOptions(lastSentAmount);
        EventBus.getDefault().register(this);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the `register` call made in `onCreate`.
        EventBus.getDefault().unregister(this);
    }
    
    /**
     * Inverse of the tab listener's mapping: type 2 is the first tab and every other type is the
     * second.
     */
    private int tabIndexFor(int transferType) {
        if (transferType == 2) {
            return 0;
        } else {
            return 1;
        }
    }
    
    /**
     * After login the inquiry is refreshed first, and the pending action from `loginCheckPass`
     * runs whether or not that refresh succeeds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent loginEvent) {
        loadInquiryInternal(lastSentAmount, new ResultCallback() {
            @Override
            public void onSuccess() {
                loginCheckPass(loginEvent);
            }

            @Override
            public void onFailure() {
                loginCheckPass(loginEvent);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStoredCardEvent(StoredCardEvent storedCardEvent) {
        // Requeries when the stored-card action equals 1, so the payment list can change.
        if (storedCardEvent.getAction() == 1) {
            loadInquiry(lastSentAmount);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderSubmitEvent(OrderSubmitEvent event) {
        // Requeries when the submitted order event has type 5.
        if (event.getType() == 5) {
            loadInquiry(lastSentAmount);
        }
    }
}
