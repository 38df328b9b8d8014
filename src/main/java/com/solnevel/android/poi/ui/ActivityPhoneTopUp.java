/*
 * Shows a phone top-up screen. It either receives a ready NetworkOperator through the intent, or
 * fetches one by operator type, and then builds a header, a formatted phone input, product tabs
 * and a submit button from it. Each edit is reformatted with the active PhoneFormatter, and when a
 * full-length number fails validation the code moves on to the operator's next formatter.
 * Submitting checks login and a verified phone, asks the server which operators own the number,
 * then fetches order info and opens the order check screen. Past numbers live in preferences as a
 * ";"-joined, newest-first list of at most three "number,operatorName" pairs; EventBus events
 * (login, link, order success, hide keyboard, quit) drive parts of this flow between onCreate and
 * onDestroy.
 */
package com.solnevel.android.poi.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.core.share.ActivityShare;
import com.solnevel.android.core.share.ShareOption;
import com.solnevel.android.pay.event.PhoneTopUpQuitEvent;
import com.solnevel.android.poi.event.HideKeyboardEvent;
import com.solnevel.android.restfulapi.common.model.LinkEvent;
import com.solnevel.android.restfulapi.common.model.LoginEvent;
import com.solnevel.android.restfulapi.payment.event.OrderSubmitEvent;
import com.solnevel.android.restfulapi.poi.model.ProductOrderInfo;
import com.solnevel.android.restfulapi.social.model.ShareContent;
import com.solnevel.android.restfulapi.topup.api.TopUpApi;
import com.solnevel.android.restfulapi.topup.model.NetworkOperator;
import com.solnevel.android.restfulapi.topup.model.PhoneFormatter;
import com.solnevel.android.restfulapi.topup.model.TopUpProduct;
import com.solnevel.android.restfulapi.topup.model.TopUpType;
import com.solnevel.android.uikit.statusview.EmptyView;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.LoadingView;
import com.solnevel.android.uikit.statusview.MultiStateView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import account.AccountManager;
import app.adapter.TopUpPagerAdapter;
import analytics.Analytics;
import deeplink.DeepLinkRouter;
import app.helper.DialogHelper;
import app.image.ImageLoader;
import app.network.ApiClient;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import app.payment2.CardUtils;
import app.view.PhoneNumberFormatter;
import resources.R;
import retrofit2.Response;
import app.image.transform.CircleCropTransformation;
import app.util.AppUtils;
import app.util.PrefsUtils;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
/**
 * 话费
 */
public class ActivityPhoneTopUp extends BaseActivity
        implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Intent keys written by start and read by readIntentExtras; the operator object and the promo
     * code use their own inline keys instead.
     */
    private static final String EXTRA_OPERATOR_TYPE = "EXTRA_OPERATOR_TYPE";
    private static final String EXTRA_TYPE = "EXTRA_TYPE";
    private static final String EXTRA_PRODUCT_ID = "EXTRA_PRODUCT_ID";

    /**
     * One preference string holds the history for every operator; readHistoryMap keeps only the
     * entries whose name part equals the current operator's name.
     */
    private static final String SP_HISTORY_OPERATOR_NUMBERS = "com.solnevel.android.poi.topup.SP_HISTORY_OPERATOR_NUMBERS";

    private MultiStateView stateView;
    private MaterialToolbar toolbar;
    private EditText phoneInput;
    private TextView hintLabel;
    private LinearLayout historyContainer;
    private LinearLayout historyList;
    private View promoSection;
    private TextView prefixText;
    private TextView cancelButton;
    private ImageView logoImage;
    private TextView titleText;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TextView submitButton;

    /**
     * Stays null until it is passed in the intent or loaded; almost every setup step dereferences
     * it.
     */
    private NetworkOperator operator;
    private String promoCode;
    private String lastPhoneNumber;
    private boolean keyboardVisible;
    /**
     * Set when the input is prefilled with the newest history number, so the first focusPhoneInput
     * wipes it and the user starts typing fresh.
     */
    private boolean clearInputOnFocus;
    /**
     * Set by onInputKey on a DEL key-down and reset at the end of every afterTextChanged, so only
     * the edit that follows a delete takes the shorter-formatter path.
     */
    private boolean deleteKeyPressed;
    /**
     * While false, onResume only sets it and skips the clipboard prompt; setupInput sets it early
     * when no history number was prefilled.
     */
    private boolean clipboardCheckEnabled;
    private boolean useSecureTopUp;
    private boolean useNewCatalog;
    /**
     * Set after saving history so the next showHistory rereads preferences instead of using the
     * cached map.
     */
    private boolean historyDirty;
    /**
     * -1 means no type was given; onCreate finishes when there is neither an operator nor a
     * non-negative type.
     */
    private int operatorType = -1;
    private int topUpType;
    private int productId;
    /**
     * Index of phoneFormatter within operator.getPhoneFormatter(); formatInput advances it when a
     * full-length number is invalid for the current formatter.
     */
    private int formatterIndex;
    /**
     * Pixel gap between the root view bottom and the visible frame bottom above which the keyboard
     * counts as shown; setupInput sets it to 100dp.
     */
    private int keyboardThreshold;
    private View rootView;
    private TopUpPagerAdapter pagerAdapter;
    private PhoneFormatter phoneFormatter;
    /**
     * Digits-only number mapped to operator name, in insertion order, so the first key is the
     * newest number.
     */
    private Map<String, String> historyMap;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_up_operator);
        // Both flags are used only as arguments to getTopupOperatorProduct in loadTopUpOperator.
        useSecureTopUp = CardUtils.isWeChatPaySupported(this);
        useNewCatalog = CardUtils.isAlipayInstalled(this);
        rootView = findViewById(R.id.layout_content);
        toolbar = initToolbar(this::onMenuItemSelected);
        phoneInput = (EditText) findViewById(R.id.et_phone);
        hintLabel = (TextView) findViewById(R.id.text_hint);

        historyContainer = (LinearLayout) findViewById(R.id.layout_search_history);
        historyList = (LinearLayout) findViewById(R.id.list_search_history);

        promoSection = findViewById(R.id.group_promotion);
        prefixText = (TextView) findViewById(R.id.text_phone_prefix);
        cancelButton = (TextView) findViewById(R.id.button_cancel);
        logoImage = (ImageView) findViewById(R.id.image_logo);
        titleText = (TextView) findViewById(R.id.text_title);

        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        submitButton = (TextView) findViewById(R.id.button_submit);

        // Reads operator, type and product id before the branch below; initStateView must also run
        // before loadTopUpOperator, because showLoading uses stateView.
        readIntentExtras();
        initStateView();


        // Three cases: no operator and a negative type closes the screen; no operator but a type
        // fetches the operator; a passed operator is shown at once.
        if (operator == null) {
            if(operatorType < 0) {
                finish();
            }else {
                loadTopUpOperator();
            }
        } else {
            // A passed operator's own type replaces the extra, so onOperatorsLoaded compares the
            // lookup result against it.
            operatorType = operator.getNetworkOperator();
            setupContent();
        }
        Analytics.logEvent("view_topup", operatorType);
        // EventBus rejects registering the same subscriber twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (rootView != null) {
            // The layout listener is added in setupInput; removing it here keeps the tree observer
            // from calling back into a destroyed activity.
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    @Override
    public void onGlobalLayout() {
        if (rootView == null) {
            return;
        }
        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        // Example: root bottom 2000px, visible frame bottom 1200px and a threshold of 300px (100dp
        // at 3x density) give a gap of 800 > 300, so the keyboard counts as visible.
        boolean visible = rootView.getBottom() - rect.bottom > keyboardThreshold;
        if (keyboardVisible != visible) {
            keyboardVisible = visible;
            if (!visible) {
                // When the keyboard goes away the input becomes non-focusable, so the next tap
                // goes through onPhoneInputClick and focusPhoneInput, which restore focusability
                // and show the keyboard again.
                phoneInput.setFocusable(false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideKeyboardEvent(HideKeyboardEvent event) {
        // Focusable is used as the sign that the input is active; an inactive input has no
        // keyboard to hide.
        if (phoneInput.isFocusable()) {
            AppUtils.hideKeyboardForView(this, phoneInput);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLinkEvent(LinkEvent event) {
        // For channel 100 the current input is looked up again, but only if it matches one of the
        // operator's formatters.
        if (event.getChannel() == 100) {
            Editable text = phoneInput.getText();
            if (text != null) {
                List<PhoneFormatter> formatterList = operator.getPhoneFormatter();
                if (PhoneNumberFormatter.hasFormatter(text.toString(), formatterList)) {
                    checkAndLookup(text.toString());
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        // Channel 300 is the code checkAndLookup passes to startLogin, so after that login the
        // pending lookup resumes with the current input.
        if (event.getChannel() == 300) {
            Editable text = phoneInput.getText();
            if (text != null) {
                List<PhoneFormatter> formatterList = operator.getPhoneFormatter();
                if (PhoneNumberFormatter.hasFormatter(text.toString(), formatterList)) {
                    checkAndLookup(text.toString());
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderSubmitEvent(OrderSubmitEvent event) {
        // On success of an order of type 2, the digits-only input is saved, so history keys never
        // contain separators.
        if (event.getType() == 2 && event.isSuccess()) {
            saveOperatorHistory(AppUtils.digitsOnly(phoneInput.getText().toString()));
        }
    }

    @Override
    public boolean isDelayedAdEnabled() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The very first resume only sets the flag, unless setupInput already set it; from then on
        // each resume checks the clipboard.
        if (!clipboardCheckEnabled) {
            clipboardCheckEnabled = true;
            return;
        }

        // Skips the check while the operator is still loading.
        if (phoneInput == null || operator == null) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return;
        }
        ClipData clip = clipboard.getPrimaryClip();
        if (clip != null && clip.getItemCount() > 0) {
            ClipData.Item clipItem = clip.getItemAt(0);
            if (clipItem != null && clipItem.getText() != null) {
                String number = clipItem.getText().toString();
                if (!TextUtils.isEmpty(number)) {
                    // Only clipboard text that matches one of the operator's formatters triggers
                    // the prompt. Confirming pastes it with that formatter and cancelling clears
                    // the clipboard; both paths leave an empty clip, so the same number is not
                    // offered again.
                    PhoneFormatter formatter = PhoneNumberFormatter.findFormatter(number, operator.getPhoneFormatter());
                    if (formatter != null) {
                        DialogHelper.showConfirmDialog(this, true,
                                "",
                                getString(R.string.card_top_up_clipboard_format,
                                        PhoneNumberFormatter.formatPhone(number, operator.getPhoneFormatter())),
                                getString(R.string.card_top_up_clipboard_check),
                                getString(R.string.common_cancel),
                                (dialogInterface, which) -> pasteClipboardNumber(formatter, number, clipboard, dialogInterface, which),
                                (dialogInterface, which) -> clearClipboard(clipboard, dialogInterface, which));
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhoneTopUpQuitEvent(PhoneTopUpQuitEvent event) {
        finish();
    }

    private void showContent() {
        stateView.setViewState(MultiStateView.STATE_CONTENT);
    }

    private void showError() {
        stateView.setViewState(MultiStateView.STATE_ERROR);
    }

    private void initStateView() {
        stateView = (MultiStateView) findViewById(R.id.state_view);
        stateView.setViewForState(new LoadingView(this),
                MultiStateView.STATE_LOADING);
        stateView.setViewForState(new EmptyView(this),
                MultiStateView.STATE_EMPTY);
        ErrorView errorView = new ErrorView(this);
        // Retry repeats the fetch with the same operatorType and flags.
        errorView.setRetryListener(this::loadTopUpOperator);
        stateView.setViewForState(errorView,
                MultiStateView.STATE_ERROR);
    }

    private void showLoading() {
        stateView.setViewState(MultiStateView.STATE_LOADING);
    }

    private void loadTopUpOperator() {
        showLoading();
        // The request runs on the io scheduler and its result arrives on the main thread;
        // disposeOnDestroy receives the subscription.
        disposeOnDestroy(ApiClient.getService(TopUpApi.class)
                .getTopupOperatorProduct(operatorType, useSecureTopUp, useNewCatalog)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onOperatorLoaded, this::onLoadError));
    }

    private void onOperatorLoaded(NetworkOperator result) throws Exception {
        operator = result;

        // History must be read before setupContent, because setupInput prefills the input with
        // lastPhoneNumber; readIntentExtras could not read it earlier while the operator was null.
        loadHistory();

        setupContent();

        showContent();
    }

    /**
     * Resets to the first formatter; with a null or empty list the previous formatter and index
     * stay as they were.
     */
    private void selectDefaultFormatter() {
        List<PhoneFormatter> phoneFormatters = operator.getPhoneFormatter();
        if (phoneFormatters != null && !phoneFormatters.isEmpty()) {
            formatterIndex = 0;
            phoneFormatter = phoneFormatters.get(0);
        }
    }

    private void loadHistory() {
        historyMap = readHistoryMap();
        if (historyMap != null && !historyMap.isEmpty()) {
            try {
                // The first entry of the LinkedHashMap is the newest number, because
                // saveOperatorHistory always inserts at the front.
                lastPhoneNumber = historyMap.entrySet().iterator().next().getKey();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void setupContent() {
        // The default formatter is chosen first so that setupInput can replace it with the
        // formatter that matches the history number.
        selectDefaultFormatter();
        updateToolbar();
        setupInput();
        setupTabs();
        setupSubmitButton();
    }

    private void updateToolbar() {
        toolbar.setTitle(operator.getTitle());
        // isHideOperator hides the promotion group.
        promoSection.setVisibility(operator.isHideOperator() ? View.GONE : View.VISIBLE);
    }

    private void onLoadError(Throwable t) throws Exception {
        showError();
    }

    private void setupInput() {
        keyboardThreshold = AppUtils.dpToPx(this, 100.0F);

        if (rootView != null) {
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }

        if (!TextUtils.isEmpty(operator.getNetworkOperatorName())) {
            prefixText.setText(getString(R.string.top_up_operator_prefix, operator.getNetworkOperatorName()));
            prefixText.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the prefix's space in the layout.
            prefixText.setVisibility(View.INVISIBLE);
        }

        cancelButton.setOnClickListener(this::onCancelClick);

        ImageLoader.with(this)
                .fromUrl(operator.getCountryIcon())
                .useOriginalImage()
                .transform(new CircleCropTransformation())
                .into(logoImage);
        titleText.setText(operator.getTelCode());

        findViewById(R.id.layout_header).setOnClickListener(this::onHeaderClick);

        // The input starts non-focusable, so the first tap reaches the click listener, which makes
        // it focusable and opens the keyboard.
        phoneInput.setFocusable(false);
        phoneInput.setOnClickListener(this::onPhoneInputClick);
        phoneInput.setOnFocusChangeListener(this::onInputFocusChanged);
        TextWatcher textWatcher = new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            public void afterTextChanged(Editable s) {
                // Clearing the text hides the error and returns to the first formatter, so the
                // next digits are formatted from the default again.
                if(TextUtils.isEmpty(s)){
                    setErrorVisible(false);
                    selectDefaultFormatter();
                }else if (deleteKeyPressed) {
                    setErrorVisible(false);


                    // After a delete the separators are stripped and the first formatter longer
                    // than the remaining digits is chosen. Example: lengths 8 and 11 with 8 digits
                    // left skip the first (8 < 8 is false) and pick index 1; if no formatter is
                    // longer, the text is left unformatted.
                    String newPhone = AppUtils.digitsOnly(s.toString());
                    List<PhoneFormatter> phoneFormatters = operator.getPhoneFormatter();

                    // 重置格式 & 换个格式重新检查
                    for (int i = 0; i < phoneFormatters.size(); i++) {
                        PhoneFormatter formatter = phoneFormatters.get(i);
                        if(newPhone.length() < formatter.getLength()) {
                            formatterIndex = i;
                            phoneFormatter = formatter;
                            // formatInput calls setText, which would fire this watcher again, so
                            // the watcher is detached for the duration of the call.
                            phoneInput.removeTextChangedListener(this);
                            formatInput(newPhone);
                            phoneInput.addTextChangedListener(this);
                            break;
                        }
                    }

                } else {
                    // Typed input is reformatted with the current formatter; the same
                    // detach-and-reattach pattern prevents re-entry.
                    phoneInput.removeTextChangedListener(this);
                    formatInput(s.toString());
                    phoneInput.addTextChangedListener(this);

                }
                deleteKeyPressed = false;
            }
        };
        phoneInput.addTextChangedListener(textWatcher);
        phoneInput.setOnKeyListener(this::onInputKey);

        // Prefills the newest history number if one of the formatters accepts it; setText goes
        // through the watcher, which formats it.
        PhoneFormatter formatter = PhoneNumberFormatter.findFormatter(lastPhoneNumber, operator.getPhoneFormatter());
        if (formatter != null) {
            phoneFormatter = formatter;
            phoneInput.setText(lastPhoneNumber);

            // The hint shows the recent-number note, not selected, which distinguishes it from the
            // selected error state used by setErrorVisible.
            hintLabel.setText(R.string.top_up_search_recent_note);
            hintLabel.setSelected(false);
            hintLabel.setVisibility(View.VISIBLE);

            clearInputOnFocus = true;
        } else {
            // With nothing prefilled, the first onResume may already offer a clipboard number.
            clipboardCheckEnabled = true;
        }
    }


    private void setupTabs() {
        pagerAdapter = new TopUpPagerAdapter(getSupportFragmentManager(),
                this, operator, topUpType,productId);
        List<TopUpType> types = operator.getTopupTypes();
        // With N top-up types the limit is N - 1, which keeps every tab page alive while other
        // tabs are shown.
        viewPager.setOffscreenPageLimit(types.size() - 1);
        viewPager.setAdapter(pagerAdapter);

        // With the tabs hidden, no listener is added and no tab is preselected, so the pager stays
        // on its first page.
        if (operator.isHideCategoryTab()) {
            tabLayout.setVisibility(View.GONE);
        } else {
            tabLayout.setVisibility(View.VISIBLE);
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    // Leaving or reselecting a tab posts HideKeyboardEvent, which
                    // onHideKeyboardEvent here handles.
                    EventBus.getDefault().post(new HideKeyboardEvent());
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    EventBus.getDefault().post(new HideKeyboardEvent());
                }
            });
            tabLayout.setupWithViewPager(viewPager);

            // Only a positive type selects a tab: the extra defaults to -1, and startWithType
            // passes 0.
            if(topUpType > 0){
                for (int i = 0; i <types.size() ; i++) {
                    if(topUpType == types.get(i).getType()){
                        viewPager.setCurrentItem(i); // 默认选择充值分类
                        break;
                    }
                }
            }
        }

    }

    private void setupSubmitButton() {
        submitButton.setOnClickListener(this::onSubmitClick);
    }

    private void focusPhoneInput() {
        if (!phoneInput.isFocusable()) {
            // Focusability is restored before showKeyboard, because onGlobalLayout and
            // unfocusPhoneInput turn it off.
            phoneInput.setFocusable(true);
            phoneInput.setFocusableInTouchMode(true);
            AppUtils.showKeyboard(phoneInput);
        }
        // A prefilled history number is wiped only on the first focus after prefilling.
        if (clearInputOnFocus) {
            phoneInput.setText("");
            clearInputOnFocus = false;
        }
        // Puts the caret after the last character so that typing appends.
        phoneInput.setSelection(phoneInput.getText().length());
    }

    private void unfocusPhoneInput() {
        // The focusable check makes repeated calls harmless and mirrors focusPhoneInput.
        if (phoneInput.isFocusable()) {
            phoneInput.setFocusable(false);
            AppUtils.hideKeyboardForView(this, phoneInput);
        }
    }
    private void setErrorVisible(boolean visible) {
        // The error state shows the invalid-number text in the selected style and disables submit;
        // clearing it hides the label with INVISIBLE and re-enables submit.
        if (visible) {
            hintLabel.setVisibility(View.VISIBLE);
            hintLabel.setText(R.string.card_top_up_phone_invalid);
            hintLabel.setSelected(true);
            submitButton.setEnabled(false);
        } else {
            hintLabel.setVisibility(View.INVISIBLE);
            submitButton.setEnabled(true);
        }
    }

    private void showHistory() {
        // Existing rows mean the list is already shown; onInputFocusChanged removes them when
        // focus is lost, so each focus rebuilds the list once.
        if(historyList.getChildCount() > 0){
            return;
        }
        // After a save, the cached map is out of date and is reread.
        if(historyDirty){
            historyMap = readHistoryMap();
        }
        if(historyMap != null && !historyMap.isEmpty()){
            LayoutInflater layoutInflater = getLayoutInflater();
            for (Map.Entry<String, String> entry : historyMap.entrySet()) {
                View itemView =  layoutInflater.inflate(R.layout.item_card_top_up_history,
                        historyList, false);
                ImageView logoImage = (ImageView)itemView.findViewById(R.id.image_logo);
                TextView numberText = (TextView)itemView.findViewById(R.id.text_number);
                TextView timeText = (TextView)itemView.findViewById(R.id.text_last_time);
                ImageLoader.with(this)
                        .fromUrl(operator.getCountryIcon())
                        .useOriginalImage()
                        .transform(new CircleCropTransformation())
                        .into(logoImage);
                numberText.setText(PhoneNumberFormatter.formatPhone(entry.getKey(), operator.getPhoneFormatter()));
                timeText.setText(entry.getValue());
                // Tapping a row puts that number into the input through selectHistoryEntry.
                itemView.setOnClickListener((view)->selectHistoryEntry(entry, view));

                historyList.addView(itemView);
            }
            // The container becomes visible only when at least one row was added.
            historyContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Gaining focus shows the history and losing it clears the rows; validateInput then applies
     * the focus-dependent error rule.
     */
    private void onInputFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            showHistory();
        } else {
            historyList.removeAllViews();
            historyContainer.setVisibility(View.GONE);
        }
        validateInput(hasFocus);
    }

    private void selectHistoryEntry(Map.Entry<String, String> entry, View view) {
        // Rows whose number matches no formatter do nothing; otherwise setText runs through the
        // watcher and formats with this formatter.
        PhoneFormatter formatter = PhoneNumberFormatter.findFormatter(entry.getKey(), operator.getPhoneFormatter());
        if (formatter != null) {
            phoneFormatter = formatter;
            phoneInput.setText(entry.getKey());
        }
    }

    private void formatInput(String number) {
        if (phoneFormatter != null) {
            // Caps the input at the formatted length (digits plus separator characters), so no
            // more digits can be typed once the pattern is full.
            phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxInputLength(phoneFormatter))});
            String formattedNumber = PhoneNumberFormatter.applyFormat(number, phoneFormatter);
            phoneInput.setText(formattedNumber);
            phoneInput.setSelection(phoneInput.getText().length());

            String newPhone = AppUtils.digitsOnly(formattedNumber);
            // Formatting reacts only once the digit count reaches the formatter's length; shorter
            // input just clears the error.
            if(newPhone.length() == phoneFormatter.getLength()){
                if (PhoneNumberFormatter.isValidFor(newPhone, phoneFormatter)) {
                    // A valid full number closes the keyboard, which ends editing.
                    unfocusPhoneInput();
                } else { // 不合法
                    // Example with three formatters: an invalid full number at index 0 retries at
                    // index 1, then index 2, and at the last index the input is simply unfocused,
                    // so the recursion stops after at most as many steps as there are formatters.
                    if(formatterIndex == (operator.getPhoneFormatter().size() - 1)){
                        // 已是最后一个格式，直接退出
                        unfocusPhoneInput();
                    }else if(formatterIndex < operator.getPhoneFormatter().size() - 1){
                        // 重新替换格式
                        formatterIndex++;
                        phoneFormatter = operator.getPhoneFormatter().get(formatterIndex);
                        // The retry uses the stripped digits, so the new formatter's separators
                        // replace the old ones.
                        formatInput(AppUtils.digitsOnly(formattedNumber));
                    }
                }
            }else{
                setErrorVisible(false);
            }
        }
    }

    private void validateInput(boolean focused) {
        Editable inputText = phoneInput.getText();
        if (TextUtils.isEmpty(inputText)) {
            setErrorVisible(false);
        } else {
            String number = AppUtils.digitsOnly(inputText.toString());
            // A full-length number shows the error whenever it is invalid.
            if (number.length() == phoneFormatter.getLength()) {
                setErrorVisible(!PhoneNumberFormatter.isValidFor(number, phoneFormatter));
            } else {
                // Shorter numbers show no error while being edited, but are checked against the
                // formatter once focus is lost.
                if(focused){
                    setErrorVisible(false);
                }else{
                    setErrorVisible(!PhoneNumberFormatter.isValidFor(number, phoneFormatter));
                }
            }
        }
    }

    private boolean onInputKey(View view, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_DEL && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            // Set only when the text is non-empty, so deleting in an empty field does not mark the
            // next edit as a delete.
            deleteKeyPressed = !TextUtils.isEmpty(phoneInput.getText());
        }
        // Returning false leaves the key for the EditText to handle as usual.
        return false;
    }

    private void saveOperatorHistory(@Nullable String number) {
        if (!TextUtils.isEmpty(number) && operator != null) {
            // Entries are "number,operatorName" joined by ";".
            String newEntry = number + "," + operator.getNetworkOperatorName();
            String datasString = PrefsUtils.getString(this, SP_HISTORY_OPERATOR_NUMBERS, "");
            List<String> items = null;
            if (!TextUtils.isEmpty(datasString)) {
                items = new ArrayList<>(Arrays.asList(datasString.split(";")));
            }
            if (items != null && !items.isEmpty()) {
                int pos = -1;
                // A matching number is found by its number part alone, whatever operator it was
                // saved under.
                for (int i = 0; i < items.size(); i++) {
                    String[] itemArr = items.get(i).split(",");
                    if (itemArr.length > 0 && TextUtils.equals(number, itemArr[0])) {
                        pos = i;
                        break;
                    }
                }
                // Example: "111,A;222,A;333,B" with 222 saved for A becomes "222,A;111,A;333,B"; a
                // new 444 for A becomes "444,A;111,A;222,A" after trimming to three.
                if (pos >= 0) {
                    items.remove(pos);
                    items.add(0, newEntry);
                } else {
                    items.add(0, newEntry);
                }
                // Only the first three entries are kept, so the oldest falls off.
                PrefsUtils.putValue(this, SP_HISTORY_OPERATOR_NUMBERS, TextUtils.join(";", (items.size() > 3) ? items.subList(0, 3) : items));
                historyDirty = true;
            } else {
                // Empty preferences simply store the single new entry.
                PrefsUtils.putValue(this, SP_HISTORY_OPERATOR_NUMBERS, newEntry);
                historyDirty = true;
            }
        }
    }

    private int maxInputLength(PhoneFormatter formatter) {
        int maxLength = 0;
        if (formatter != null) {
            // Example: length 11 with separators " " and " " gives 11 + 1 + 1 = 13 characters.
            maxLength += formatter.getLength();
            java.util.List<String> separators = formatter.getSeparator();
            for (String s : separators) {
                maxLength += s.length();
            }
        }
        return maxLength;
    }

    private void checkAndLookup(String number) {
        // Logged-out users go to login with channel 300, which onLoginEvent picks up; users
        // without a verified phone get a dialog that leads to phone binding.
        if (AccountManager.getInstance().isLoggedIn()) {
            if (!CardUtils.hasVerifiedPhone()) {
                DialogHelper.showMessageDialog(this, true,
                        getString(R.string.card_cafe_phone_require_title),
                        getString(R.string.card_cafe_phone_require_desc),
                        getString(R.string.card_cafe_phone_require_action),
                        this::openNetworkSettings);
            } else {
                showLoadingDialog();
                // The server gets the digits and the operator's telephone code; each result
                // reaches its callback one second after the server replies.
                disposeOnDestroy(ApiClient.getService(TopUpApi.class)
                        .getOperatorsByPhoneNo(AppUtils.digitsOnly(number), operator.getTelCode())
                        .delay(1L, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((prefixes) -> onOperatorsLoaded(number, prefixes), (error) -> onOperatorsError(number, error)));
            }
        } else {
            DeepLinkRouter.startLogin(this, 300);
        }
    }

    private void onOperatorsLoaded(String number, List<Integer> prefixes) throws Exception {
        // The result is a list of operator types for the number. If it includes this screen's
        // type, the order request goes ahead; otherwise a dialog asks the user, and its confirm
        // button goes ahead anyway.
        if (prefixes.contains(operatorType)) {
            hideLoadingDialog();
            requestProductOrder(number);
        } else {
            hideLoadingDialog();
            DialogHelper.showConfirmDialog(this, true,
                    getString(R.string.top_up_top_up_non_operator),
                    getString(R.string.top_up_top_up_non_operator_desc, operator.getNetworkOperatorName(), number),
                    getString(R.string.top_up_top_up_non_operator_proceed),
                    getString(R.string.common_cancel),
                    (dialogInterface, i)->retryOperatorLookup(number, dialogInterface, i),
                    null);
        }
    }

    private void onOperatorsError(String number, Throwable t) throws Exception {
        // A failed lookup does not block: the order request goes ahead as if the operator matched.
        hideLoadingDialog();
        requestProductOrder(number);
    }

    private void openNetworkSettings(DialogInterface dialogInterface, int i) {
        // Confirm action of the verified-phone dialog; it starts the phone binding flow.
        DeepLinkRouter.startBindPhone(this);
    }

    private void retryOperatorLookup(String number, DialogInterface dialogInterface, int i) {
        requestProductOrder(number);
    }

    private void requestProductOrder(String number) {
        // Without a selected product in the current tab nothing happens and no dialog is shown.
        TopUpProduct product = getSelectedProduct();
        if (product != null) {
            // The header text is built before the request, so it reflects the product selected at
            // submit time.
            String title = getString(R.string.top_up_product_order_header_op, operator.getNetworkOperatorName(), product.getName(), number);
            showLoadingDialog();
            disposeOnDestroy(ApiClient.getService(TopUpApi.class)
                    .getProductOrderInfo(product.getId(), AppUtils.digitsOnly(number))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((response) -> openCheckOrder(title, number, response), this::onOrderError));
        }
    }

    private void openCheckOrder(String title, String number, Response<ProductOrderInfo> response) throws Exception {
        hideLoadingDialog();
        if (response.isSuccessful()) {
            ActivityPhoneTopUpCheckOrder.start(this,
                    response.body(),
                    title,
                    number,
                    promoCode);
        } else {
            // A 400 response is passed to showErrorDialogDefault; any other failure shows the
            // generic error.
            if (response.code() == 400) {
                DialogHelper.showErrorDialogDefault(this, response);
            } else {
                DialogHelper.showError(this);
            }
        }
    }

    private void onOrderError(Throwable t) throws Exception {
        hideLoadingDialog();
        DialogHelper.showError(this);
    }

    private boolean onMenuItemSelected(MenuItem menuItem) {
        // The share action shares the product selected in the current tab.
        if (menuItem.getItemId() == R.id.action_share) {
            shareProduct();
            return true;
        }
        return false;
    }

    private void shareProduct() {
        TopUpProduct product = getSelectedProduct();
        if (product != null) {
            ShareContent content = product.getShareData();
            // Products without share data are not shared.
            if (content != null) {

                ActivityShare.startShare(this, new ShareOption.Builder()
                        .setShareContent(content)
                        .build());
            }
        }
    }

    private TopUpProduct getSelectedProduct() {
        SparseArray<TopUpProductFragment> fragments = pagerAdapter.getFragments();
        int selected = viewPager.getCurrentItem();
        // Pages are found by the pager's current index; a page not yet in the SparseArray yields
        // null, and so does the whole method.
        if (fragments != null && fragments.size() > 0 && selected < fragments.size()) {
            TopUpProductFragment fragment = fragments.get(selected);
            if (fragment != null) {
                return fragment.getSelectedProduct();
            }
        }
        return null;
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            // The operator and the promo code use inline keys that match startWithOperator; the
            // numeric extras default to -1 when absent.
            operator = (NetworkOperator) intent.getSerializableExtra("EXTRA_TOPUP_PRODUCT");
            promoCode = intent.getStringExtra("EXTRA_PROMO_CODE");
            operatorType = intent.getIntExtra(EXTRA_OPERATOR_TYPE, -1);
            topUpType = intent.getIntExtra(EXTRA_TYPE, -1);
            productId = intent.getIntExtra(EXTRA_PRODUCT_ID, -1);
        }
        // readHistoryMap returns null while the operator is null, so this only fills history when
        // an operator was passed; fetched mode reads it again in onOperatorLoaded.
        loadHistory();
    }

    /**
     * 启动并传递参数
     * */
    public static void start(Context context,
                             int operatorType,
                             int type,
                             int productId) {
        // Fetched mode: onCreate finishes unless operatorType is non-negative.
        Intent intent = new Intent(context, ActivityPhoneTopUp.class);
        intent.putExtra(EXTRA_OPERATOR_TYPE, operatorType);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_PRODUCT_ID, productId);
        context.startActivity(intent);
    }


    /**
     * 仅指定话费类型
     * */
    public static void startWithType(Context context, int operatorType) {
        // Type 0 selects no tab, because setupTabs only looks for a type above 0.
        start(context, operatorType, 0, 0);
    }


    /**
     * 使用构造好的运营商数据直接显示
     * */
    public static void startWithOperator(Context context, NetworkOperator operator, @Nullable String promoCode) {
        Intent intent = new Intent(context, ActivityPhoneTopUp.class);
        // Without an operator and without a type extra, operatorType stays -1 and the screen
        // finishes in onCreate.
        if (operator != null) {
            intent.putExtra("EXTRA_TOPUP_PRODUCT", operator);
        }
        intent.putExtra("EXTRA_PROMO_CODE", promoCode);
        context.startActivity(intent);
    }

    private static void clearClipboard(ClipboardManager clipboard, DialogInterface d, int w) {
        // Replaces the clipboard with an empty plain-text clip, so onResume finds no number to
        // offer.
        clipboard.setPrimaryClip(ClipData.newPlainText("", ""));
    }

    private void pasteClipboardNumber(PhoneFormatter phoneFormatter, String number, ClipboardManager clipboard, DialogInterface dialogInterface, int i) {
        // The formatter is set before setText so that the watcher formats the pasted text with it.
        this.phoneFormatter = phoneFormatter;
        phoneInput.setText(number);
        clipboard.setPrimaryClip(ClipData.newPlainText("", ""));
    }

    private void onCancelClick(View v) {
        finish();
    }

    private void onHeaderClick(View v) {
        focusPhoneInput();
    }

    private void onPhoneInputClick(View v) {
        focusPhoneInput();
    }

    private void onSubmitClick(View v) {
        // Submitting with no selected product is silently ignored.
        if (getSelectedProduct() == null) {
            return;
        }
        Editable inputText = phoneInput.getText();
        if (TextUtils.isEmpty(inputText)) {
            Toast.makeText(ActivityPhoneTopUp.this,
                    R.string.top_up_phone_invalid_hint,
                    Toast.LENGTH_SHORT)
                    .show();
        } else {
            String number = inputText.toString();
            // Input that matches none of the operator's formatters does nothing.
            if (PhoneNumberFormatter.hasFormatter(number, operator.getPhoneFormatter())) {
                checkAndLookup(number);
            }
        }
    }

    @Nullable
    private Map<String, String> readHistoryMap() {
        // Filtering needs the operator name, so without an operator there is no map; the dirty
        // flag is cleared because the map is being rebuilt from preferences.
        if (operator == null) {
            return null;
        }
        historyDirty = false;
        String datasString = PrefsUtils.getString(this, SP_HISTORY_OPERATOR_NUMBERS, "");
        if (!TextUtils.isEmpty(datasString)) {
            String[] items = datasString.split(";");
            Map<String, String> fmap = new LinkedHashMap<>();
            for (String item : items) {
                String[] dataParts = item.split(",");
                // Only entries with exactly two parts and a matching operator name are kept; their
                // order stays newest first.
                if (dataParts.length == 2 && TextUtils.equals(dataParts[1], operator.getNetworkOperatorName())) {
                    fmap.put(dataParts[0], dataParts[1]);
                }
            }
            return fmap;
        }
        // Empty preferences give null rather than an empty map, which is why callers check for
        // null.
        return null;
    }
}
