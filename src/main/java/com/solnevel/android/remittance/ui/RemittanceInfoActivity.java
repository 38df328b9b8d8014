/*
 * Confirms a remittance order before payment. The launching intent supplies the exchange inquiry,
 * receiver currency and payment method. The user picks a sender, a receiver, two option values and
 * a voucher, then sees the fee breakdown and payable amount. On create, the screen reads the
 * extras, binds views, loads remittance options and then the user's contacts. When contacts arrive
 * it picks the first valid voucher, sets default option selections, and refreshAll redraws the
 * sender, receiver, amounts and submit button. Sender and receiver return through onActivityResult
 * with request codes 2 and 1. MyInfoEvent and VoucherEvent arrive over EventBus on the main thread
 * while the screen is registered, between onCreate and onDestroy. Submitting hands everything to
 * the inherited applyOrderParams.
 */
package com.solnevel.android.remittance.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.solnevel.android.core.app.OptionsManager;
import com.solnevel.android.pay.ui.RemittancePaymentActivity;
import com.solnevel.android.restfulapi.common.model.NameValue;
import com.solnevel.android.restfulapi.common.model.VoucherEvent;
import com.solnevel.android.restfulapi.payment.model.PaymentMethod;
import com.solnevel.android.restfulapi.payment.model.RemittanceContacts;
import com.solnevel.android.restfulapi.payment.model.RemittanceExchangeInquiry;
import com.solnevel.android.restfulapi.payment.model.RemittanceReceiver;
import com.solnevel.android.restfulapi.payment.model.RemittanceSender;
import com.solnevel.android.restfulapi.topup.api.TopUpApi;
import com.solnevel.android.restfulapi.voucher.model.Voucher;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.LoadingView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.android.wallet.event.MyInfoEvent;
import com.solnevel.android.wallet.ui.ActivityWalletSetUpNestPay;
import com.solnevel.android.wallet.ui.WalletHomepageActivity;
import com.solnevel.lottery.R;

import java.util.List;
import java.util.Locale;

import app.network.ApiClient;

import app.payment2.CardUtils;

import deeplink.DeepLinkRouter;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import dialog.ItemSelectCallback;
import dialog.PickerLabel;
import dialog.PickerDialog;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import org.greenrobot.eventbus.EventBus;
public class RemittanceInfoActivity extends RemittancePaymentActivity {
    private MultiStateView stateView;

    private TextView senderTypeView;
    private TextView senderNameView;
    private TextView senderAddressView;
    private TextView senderPromptView;
    private TextView senderDetailView;

    private TextView receiverNameView;
    private TextView receiverAddressView;
    private TextView receiverPromptView;
    private TextView receiverEmptyView;
    private ImageView receiverIconView;

    /**
     * From the "extra_type" extra, 0 when absent. Type 1 and type 2 change sender routing, the
     * second option list and the receiver icon.
     */
    private int remittanceType;
    private TextView firstOptionView;
    private TextView secondOptionView;
    /**
     * Stays null until setupDefaultSelections finds a non-empty list. Submit is enabled only when
     * both selections are set.
     */
    private NameValue firstSelected;
    private NameValue secondSelected;
    /**
     * Picker positions, so a reopened picker starts on the current choice. A cancelled pick leaves
     * them unchanged.
     */
    private int firstIndex;
    private int secondIndex;
    private TextView amountView;
    private TextView currencyRateView;
    private TextView paymentMethodFeeView;
    private TextView exchangeFeeView;
    private TextView discountView;
    private TextView payableView;
    private View discountRow;
    private TextView voucherView;
    private TextView submitButton;
    /**
     * Read from the intent and dereferenced without checks by the amount, submit and voucher code.
     * start must therefore be given a non-null inquiry and payment method.
     */
    private RemittanceExchangeInquiry exchangeInquiry;
    private String receiverCurrency;
    private PaymentMethod paymentMethod;
    private TextView exchangeRateView;
    private RemittanceSender sender;
    /**
     * Holds the wallet KYC status from RemittanceContacts, not the sender's own type. It drives
     * sender routing, status text and submit gating.
     */
    private int senderType;
    private RemittanceReceiver receiver;
    /**
     * The first valid voucher from the inquiry after contacts load, or the one delivered by
     * VoucherEvent.
     */
    private Voucher voucher;
    private TextView totalView;

    /**
     * The discount is capped at the remittance fee. With a fee of 3.00 and a voucher reducing 5.00
     * the discount is 3.00. With a voucher reducing 2.00 it is 2.00.
     */
    private double getVoucherDiscount() {
        if (voucher != null) {
            return Math.min(
                    exchangeInquiry.getRemittanceFee(), voucher.getReduceAmount());
        }
        return 0.0;
    }

    /**
     * Starts from the payment method's trading price and subtracts the capped voucher discount. A
     * trading price of 50.00 with a discount of 3.00 gives 47.00.
     */
    private double getPayableAmount() {
        double payAmount = paymentMethod.getTradingPrice();
        if (voucher != null) {
            double reduceAmount = getVoucherDiscount();
            payAmount -= reduceAmount;
        }
        return payAmount;
    }

    /**
     * With no sender, the sender editor opens empty. With senderType 1, it opens on the current
     * sender. Both use request code 2, so the result lands in onActivityResult. Status 6 opens
     * wallet setup and any other status opens the wallet home with the KYC type; both receive
     * required, and neither is handled by onActivityResult here.
     */
    private void navigateToSenderSetup(int required) {
        if (sender == null) {
            ActivityEditSender.startForResult(this, remittanceType, null,
                    senderType, 2);
        } else if (senderType == 1) {
            ActivityEditSender.startForResult(this, remittanceType, sender,
                    senderType, 2);
        } else if (senderType == 6) {
            ActivityWalletSetUpNestPay.start(this, required);
        } else {
            WalletHomepageActivity.startWithKycType(
                    this, required);
        }
    }

    private void initViews() {
        stateView = findViewById(R.id.multi_state_view);
        LoadingView loadingView = new LoadingView(this);
        loadingView.setBackgroundResource(R.color.page_background);
        stateView.setViewForState(loadingView, MultiStateView.STATE_LOADING, true);
        ErrorView errorView = new ErrorView(this);
        errorView.setBackgroundResource(R.color.page_background);
        // Retry reruns the full options-then-contacts load.
        errorView.setRetryListener(this::retryLoad);
        stateView.setViewForState(errorView, MultiStateView.STATE_ERROR);
        View senderEditBtn = findViewById(R.id.sender_layout);
        senderEditBtn.setOnClickListener(this::onSenderEditClick);
        senderPromptView = findViewById(R.id.sender_prompt);
        senderTypeView = findViewById(R.id.sender_status);
        senderDetailView = findViewById(R.id.sender_label);
        senderNameView = findViewById(R.id.sender_name);
        senderAddressView = findViewById(R.id.sender_id);

        View receiverEditBtn = findViewById(R.id.receiver_layout);
        receiverEditBtn.setOnClickListener(this::onReceiverClick);
        receiverPromptView = findViewById(R.id.receiver_prompt);
        receiverEmptyView = findViewById(R.id.receiver_label);
        receiverNameView = findViewById(R.id.receiver_name);
        receiverAddressView = findViewById(R.id.receiver_detail);
        receiverIconView = findViewById(R.id.receiver_icon);

        firstOptionView = findViewById(R.id.first_option);
        secondOptionView = findViewById(R.id.second_option);
        voucherView = findViewById(R.id.voucher);
        voucherView.setOnClickListener(this::onVoucherClick);

        // Amount info
        amountView = findViewById(R.id.send_amount);
        currencyRateView = findViewById(R.id.exchange_rate);
        paymentMethodFeeView = findViewById(R.id.payment_fee);
        exchangeFeeView = findViewById(R.id.remittance_fee);

        discountRow = findViewById(R.id.discount_row);
        discountView = findViewById(R.id.discount_amount);
        payableView = findViewById(R.id.payable_amount);
        exchangeRateView = findViewById(R.id.receive_amount);
        totalView = findViewById(R.id.total_amount);

        submitButton = findViewById(R.id.submit);
        submitButton.setOnClickListener(this::onSubmitClick);
    }

    /**
     * Used only by the error view's retry button.
     */
    private void retryLoad() {
        showLoadingState();
        loadRemittanceContacts();
    }

    /**
     * Type 1 routes with required 3 and type 2 with required 2. Any other type always opens the
     * sender editor directly, whatever the KYC status.
     */
    private void onSenderEditClick(View view) {
        if (remittanceType == 1) {
            navigateToSenderSetup(3);
        } else if (remittanceType == 2) {
            navigateToSenderSetup(2);
        } else {
            ActivityEditSender.startForResult(this, remittanceType, sender,
                    senderType, 2);
        }
    }

    /**
     * Does nothing when the inquiry has no vouchers. The voucher field here changes only through
     * onVoucherEvent.
     */
    private void onVoucherClick(View view) {
        if (exchangeInquiry != null &&
                exchangeInquiry.getVouchers() != null &&
                !exchangeInquiry.getVouchers().isEmpty()) {
            DeepLinkRouter.openVoucherSelect(view.getContext(), exchangeInquiry.getVouchers());
        }
    }

    /**
     * Relies on updateSubmitEnabled having kept the button disabled until sender, receiver and
     * both selections are non-null. The voucher id is null when no voucher is applied.
     */
    private void onSubmitClick(View view) {
        applyOrderParams(remittanceType, sender.getId(), receiver.getId(), exchangeInquiry.getSenderAmount(),
                receiverCurrency, paymentMethod, firstSelected.getValue(), secondSelected.getValue(),
                voucher == null ? null : voucher.getId());
    }

    /**
     * Lists OptionsManager's default name values with firstIndex preselected. A selection updates
     * the field, index and label together.
     */
    private void showFirstPicker(View view) {
        PickerDialog.PickerDialogBuilder.with(this).setTitle(R.string.first_option_picker_title).setItems
                        (OptionsManager.getInstance().getDefaultNameValues(),
                                RemittanceInfoActivity::firstPickerItem,
                                new ItemSelectCallback<NameValue>() {
                                    @Override
                                    public void onItemSelected(NameValue nameValue, int pos) {
                                        firstSelected = nameValue;
                                        firstIndex = pos;
                                        firstOptionView.setText(nameValue.getName());
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                }).setSelection(firstIndex).show();
    }

    private static PickerLabel firstPickerItem(NameValue item) {
        return new PickerLabel(item.getName());
    }

    private static PickerLabel secondPickerItem(NameValue item) {
        return new PickerLabel(item.getName());
    }

    /**
     * data is the list setupDefaultSelections chose for this remittance type, so the picker and
     * the default always come from the same list.
     */
    private void showSecondPicker(List<NameValue> data, View view) {
        PickerDialog.PickerDialogBuilder.with(this).setTitle(R.string.second_option_picker_title).setItems
                        (data,
                                RemittanceInfoActivity::secondPickerItem,
                                new ItemSelectCallback<NameValue>() {
                                    @Override
                                    public void onItemSelected(NameValue nameValue, int pos) {
                                        secondSelected = nameValue;
                                        secondIndex = pos;
                                        secondOptionView.setText(nameValue.getName());
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                }).setSelection(secondIndex).show();
    }


    /**
     * Remittance options load first. The contacts request is made only in onLoaded, so
     * setupDefaultSelections can read the option lists. The screen's initial load, retry and a
     * MyInfoEvent without contacts all come here.
     */
    private void loadRemittanceContacts() {
        TopUpApi topUpService =
                ApiClient.getService(TopUpApi.class);
        // Contacts are fetched only after the remittance options have loaded
        disposeOnDestroy(OptionsManager.getInstance()
                .loadOptions(topUpService.getRemittanceOptions(), new OptionsManager.OptionsListener() {
                    @Override
                    public void onLoaded(OptionsManager manager) {
                        disposeOnDestroy(ApiClient.getService(TopUpApi.class)
                                .getRemittanceContacts(remittanceType)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(this::onContactsLoaded,
                                        this::onContactsError));
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // hideLoadingDialog is called on every outcome, so the dialog shown by
                        // onMyInfoEvent never outlives the request.
                        hideLoadingDialog();
                        showErrorState();
                    }

                    private void onContactsLoaded(RemittanceContacts remittanceContacts) throws
                            Exception {
                        hideLoadingDialog();
                        sender = remittanceContacts.getSender();
                        senderType = remittanceContacts.getWalletKycStatus();
                        // Only the first voucher is considered, and only when it is valid.
                        // Otherwise voucher keeps its previous value. This runs again on every
                        // contacts reload.
                        List<Voucher> vouchers = exchangeInquiry.getVouchers();
                        if (vouchers != null && !vouchers.isEmpty() && vouchers.get(0).isValid()) {
                            voucher = vouchers.get(0);
                        }
                        showContentState();
                        // Selections must be set before refreshAll, because updateSubmitEnabled
                        // checks them.
                        setupDefaultSelections();
                        refreshAll();
                    }

                    private void onContactsError(Throwable throwable) throws Exception {
                        hideLoadingDialog();
                        showErrorState();
                    }
                }));
    }

    private void showErrorState() {
        stateView.setViewState(MultiStateView.STATE_ERROR);
    }

    private void showLoadingState() {
        stateView.setViewState(MultiStateView.STATE_LOADING);
    }


    private void readIntentExtras() {
        Intent intent = getIntent();
        remittanceType = intent.getIntExtra("extra_type", 0);
        exchangeInquiry =
                (RemittanceExchangeInquiry) intent.getSerializableExtra("extra_remittance_exchange_inquiry");
        receiverCurrency = intent.getStringExtra("extra_receiver_currency");
        paymentMethod = (PaymentMethod) intent.getSerializableExtra("extra_payment_method");
    }

    @Override
    public boolean isDelayedAdEnabled() {
        return false;
    }

    @Override
    public boolean isL2AdEnabled() {
        return false;
    }

    /**
     * Each reload resets both options to the first item in their lists. It attaches the pickers
     * only when a list is non-empty, so an empty list leaves the field without a click handler and
     * its selection null.
     */
    private void setupDefaultSelections() {
        List<NameValue> firstOptions = OptionsManager.getInstance().getDefaultNameValues();
        if (firstOptions != null && !firstOptions.isEmpty()) {
            firstSelected = firstOptions.get(0);
            firstIndex = 0;
            firstOptionView.setText(firstSelected.getName());
            firstOptionView.setOnClickListener(view ->
                    showFirstPicker(view));
        }

        List<NameValue> secondOptions;
        // Type 2 takes its second options from a separate list. Every other type uses the general
        // extra list.
        if (remittanceType == 2) {
            secondOptions =
                    OptionsManager.getInstance().getOtherExtraNameValues();
        } else {
            secondOptions = OptionsManager.getInstance().getExtraNameValues();
        }
        if (secondOptions != null && !secondOptions.isEmpty()) {
            secondSelected = secondOptions.get(0);
            secondIndex = 0;
            secondOptionView.setText(secondSelected.getName());
            secondOptionView.setOnClickListener(view -> {
                showSecondPicker(secondOptions, view);
            });
        }
    }

    public static void start(Context context,
                             int type,
                             RemittanceExchangeInquiry inquiry,
                             String receiverCurrency,
                             PaymentMethod paymentMethod) {
        Intent intent =
                new Intent(context, RemittanceInfoActivity.class);
        intent.putExtra("extra_type", type);
        intent.putExtra("extra_remittance_exchange_inquiry", inquiry);
        intent.putExtra("extra_receiver_currency", receiverCurrency);
        intent.putExtra("extra_payment_method", paymentMethod);
        context.startActivity(intent);
    }

    /**
     * Example: a sender with status 1, a receiver, both selections and a sender amount of 100
     * enable the button. If that sender's type is 1 or 2, the wallet KYC status must also be 1, so
     * a status of 3 keeps it disabled.
     */
    private void updateSubmitEnabled() {
        boolean enabled = sender != null && sender.getStatus() == 1 &&
                receiver != null &&
                firstSelected != null &&
                secondSelected != null &&
                exchangeInquiry.getSenderAmount() > 0;
        if (enabled && sender != null &&
                (sender.getType() == 1 || sender.getType() == 2)) {
            enabled = senderType == 1;
        }
        submitButton.setEnabled(enabled);
    }

    /**
     * With no receiver, the prompt and icon show and the details go INVISIBLE, so they keep their
     * layout space. With a receiver, the prompt and icon go GONE.
     */
    private void updateReceiverViews() {
        receiverPromptView.setVisibility(receiver == null ? View.VISIBLE : View.GONE);
        receiverIconView.setVisibility(receiver == null ? View.VISIBLE : View.GONE);
        receiverIconView.setImageResource(
                remittanceType == 2 ?
                        R.drawable.receiver_icon_type_2 :
                        R.drawable.receiver_icon_default);
        receiverEmptyView.setVisibility(receiver != null ? View.VISIBLE : View.INVISIBLE);
        receiverNameView.setVisibility(receiver != null ? View.VISIBLE : View.INVISIBLE);
        receiverAddressView.setVisibility(receiver == null ? View.INVISIBLE : View.VISIBLE);
        if (receiver != null) {
            receiverNameView.setText(receiver.getName());
            receiverAddressView.setText(CardUtils.remittanceReceiverName(this, receiver, true));
        }
    }

    /**
     * Redraws the voucher label, sender amount, exchange rate, both fees, discount, payable amount
     * and receive amount. The discount row shows only when a voucher is set. Payable and total
     * both use getPayableAmount, so they always match. The rate line is skipped when no receiver
     * currency was passed.
     */
    private void updateAmountViews() {
        if (voucher != null) {
            voucherView.setText(voucher.getName());
        } else {
            voucherView.setText("");
        }
        amountView.setText(getString(R.string.amount_format,
                CardUtils.formatAmount(exchangeInquiry.getSenderAmount())));

        if (receiverCurrency != null) {
            currencyRateView.setText(getString(R.string.exchange_rate_format,
                    CardUtils.formatRate(exchangeInquiry.getExchangeRate()),
                    receiverCurrency));
        }

        paymentMethodFeeView.setText(getString(
                R.string.amount_format,
                CardUtils.formatAmount(paymentMethod.getFee())));
        exchangeFeeView.setText(getString(R.string.amount_format,
                CardUtils.formatAmount(exchangeInquiry.getRemittanceFee())));

        if (voucher != null) {
            discountRow.setVisibility(View.VISIBLE);
            // Locale.US keeps the minus prefix format independent of the device locale.
            discountView.setText(String.format(Locale.US, "-%s", getString(R.string.amount_format,
                    CardUtils.formatAmount(getVoucherDiscount()))));
        } else {
            discountRow.setVisibility(View.GONE);
        }

        payableView.setText(getString(R.string.amount_format,
                CardUtils.formatAmount(getPayableAmount())));

        exchangeRateView.setText(String.format("%s %s",
                CardUtils.formatAmount(exchangeInquiry.getReceiverAmount()),
                receiverCurrency));

        totalView.setText(getString(R.string.total_amount_format,
                CardUtils.formatAmount(getPayableAmount())));
    }

    /**
     * Joins the id type's display name and the id number with a space. For example, a name "ID"
     * and a number "12345" give "ID 12345". The result is empty when there is no sender or both
     * parts are empty.
     */
    private String buildSenderText() {
        StringBuilder builder = new StringBuilder();
        if (sender != null) {
            String idType =
                    OptionsManager.getInstance().getNameValueNameById(sender.getIdType());
            if (!TextUtils.isEmpty(idType)) {
                builder.append(idType).append(" ");
            }
            if (!TextUtils.isEmpty(sender.getIdNumber())) {
                builder.append(sender.getIdNumber());
            }
        }
        return builder.toString();
    }

    /**
     * For sender types 1 and 2, the status text comes from the wallet KYC status. Statuses 4 and 7
     * share a text, and status 1 has none. Other sender types use the sender's own status 0, 2 or
     * 3. When no text applies, the label is hidden.
     */
    private void updateSenderViews() {
        if (sender == null) {
            senderPromptView.setVisibility(View.VISIBLE);

            senderDetailView.setVisibility(View.INVISIBLE);
            senderNameView.setVisibility(View.INVISIBLE);
            senderAddressView.setVisibility(View.INVISIBLE);
            senderTypeView.setVisibility(View.GONE);
        } else {
            senderPromptView.setVisibility(View.GONE);

            senderDetailView.setVisibility(View.VISIBLE);
            senderNameView.setVisibility(View.VISIBLE);
            senderAddressView.setVisibility(View.VISIBLE);

            senderNameView.setText(sender.getName());
            senderAddressView.setText(buildSenderText());

            // Cleared first so a status with no text hides the label instead of showing the
            // previous text.
            senderTypeView.setText("");
            if (sender.getType() == 1 ||
                    sender.getType() == 2) {
                if (senderType == 2) {
                    senderTypeView.setText(R.string.wallet_kyc_status_2_text);
                } else if (senderType == 3) {
                    senderTypeView.setText(R.string.wallet_kyc_status_3_text);
                } else if (senderType == 4 ||
                        senderType == 7) {
                    senderTypeView.setText(R.string.wallet_kyc_status_4_text);
                } else if (senderType == 5) {
                    senderTypeView.setText(R.string.wallet_kyc_status_5_text);
                } else if (senderType == 6) {
                    senderTypeView.setText(R.string.wallet_kyc_status_6_text);
                }
            } else {
                if (sender.getStatus() == 0) {
                    senderTypeView.setText(R.string.sender_status_0_text);
                } else if (sender.getStatus() == 2) {
                    senderTypeView.setText(R.string.sender_status_2_text);
                } else if (sender.getStatus() == 3) {
                    senderTypeView.setText(R.string.sender_status_3_text);
                }
            }

            senderTypeView.setVisibility(TextUtils.isEmpty(senderTypeView.getText()) ?
                    View.GONE : View.VISIBLE);
        }
    }

    private void refreshAll() {
        updateSenderViews();
        updateReceiverViews();
        updateAmountViews();
        updateSubmitEnabled();
    }

    /**
     * Request code 2 carries a sender from the sender editor and 1 a receiver from the receiver
     * list. A returned sender does not change senderType.
     */
    @Override
    protected void onActivityResult(
            int requestCode, int resultCode,
            @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == 2) {
                sender =
                        (RemittanceSender) data.getSerializableExtra("INTENT_EXTRA_SENDER");
                updateSenderViews();
                updateSubmitEnabled();
            } else if (requestCode == 1) {
                receiver =
                        (RemittanceReceiver) data.getSerializableExtra("INTENT_EXTRA_RECEIVER");
                updateReceiverViews();
                updateSubmitEnabled();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remittance_info);
        // Extras must be read before the views and the load, because both depend on
        // remittanceType, exchangeInquiry and paymentMethod.
        readIntentExtras();
        initViews();
        loadRemittanceContacts();
        // The screen is registered for EventBus here and unregistered in onDestroy, so events
        // reach it only while it is alive.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyInfoEvent(MyInfoEvent event) {
        // Contacts carried by the event are applied without a network call. Without them, a
        // loading dialog is shown and the whole load reruns, which also resets the option
        // selections.
        RemittanceContacts remittanceContacts = event.getRemittanceContacts();
        if (remittanceContacts != null) {
            sender = remittanceContacts.getSender();
            senderType = remittanceContacts.getWalletKycStatus();
            refreshAll();
        } else {
            showLoadingDialog();
            loadRemittanceContacts();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoucherEvent(VoucherEvent event) {
        // Only the amounts are redrawn, because the voucher does not affect whether submit is
        // enabled.
        voucher = event.getVoucher();
        updateAmountViews();
    }

    private void onReceiverClick(View view) {
        // Passes the current receiver id, or 0 when none is chosen, with request code 1.
        ActivityReceiverList.start(this, remittanceType,
                receiverCurrency,
                receiver == null ? 0 : receiver.getId(),
                1);
    }

    private void showContentState() {
        stateView.setViewState(MultiStateView.STATE_CONTENT);
    }
}
