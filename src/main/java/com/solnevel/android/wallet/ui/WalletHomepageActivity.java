/*
 * Shows the user's wallet card and routes them to the wallet features. Card data either arrives in
 * the launch intent or is fetched from the wallet API. Either way it passes through refreshUi,
 * which binds the card views and the rewards list. The card's audit and card status decide which
 * actions are enabled or which status panel is shown. An active card also triggers a fetch of
 * deposit options, which the deposit bottom sheet needs before it can open. A chosen option is
 * sent as a deposit request that ends in the PayNow guide or an error dialog. An EventBus
 * subscription, registered in onCreate and removed in onDestroy, lets other screens push updated
 * card info into this screen.
 */
package com.solnevel.android.wallet.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.fondesa.recyclerviewdivider.DividerBuilder;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.core.webview.ActivityWebView;
import com.solnevel.android.core.webview.ActivityWebViewWithSharing;
import com.solnevel.android.pay.ui.PayNowGuideActivity;
import com.solnevel.android.remittance.ui.RemittanceHomeActivity;
import com.solnevel.android.restfulapi.common.model.User;
import com.solnevel.android.restfulapi.payment.api.PaymentApiRx;
import com.solnevel.android.restfulapi.payment.model.ErrorCode;
import com.solnevel.android.restfulapi.wallet.api.WalletApi;
import com.solnevel.android.restfulapi.wallet.model.CardInfo;
import com.solnevel.android.restfulapi.wallet.model.DepositOption;
import com.solnevel.android.restfulapi.wallet.model.DepositOptionData;
import com.solnevel.android.restfulapi.wallet.model.DepositRequestBody;
import com.solnevel.android.restfulapi.wallet.model.DepositResult;
import com.solnevel.android.restfulapi.wallet.model.UnionRewards;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.LoadingView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.android.wallet.event.MyInfoEvent;
import com.solnevel.lottery.R;

import app.payment2.CardUtils;
import app.helper.StatusBarHelper;
import app.helper.UrlHelper;
import app.helper.DialogHelper;
import app.icons.DimensionUtils;
import app.network.ApiClient;
import app.user.UserCache;
import app.util.AppUtils;
import app.util.JsonUtils;
import app.wallet.ui.BenefitAdapter;
import app.wallet.ui.DepositOptionAdapter;
import app.wallet.ui2.WalletDialogs;

import deeplink.DeepLinkRouter;

import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
public class WalletHomepageActivity extends BaseActivity {

    /**
     * Intent extra keys shared by the static start methods and readIntentExtras.
     */
    private static final String KEY_CARD_INFO     = "key_card_info";
    private static final String KEY_KYC_TYPE      = "key_kyc_type";

    private MultiStateView              mStateView;
    private View                        mCardDetailView;
    private TextView                    mCardStatusTextView;
    private TextView                    mCardNumberTextView;
    private ImageView                   mCardNumberVisibilityButton;
    private TextView                    mSetUpButton;
    private View                        mCardStatusInfoView;
    private TextView                    mCardStatusDescriptionTextView;
    private TextView                    mCardStatusActionButton;
    private TextView                    mSummaryTextView;
    private TextView                    mDepositButton;
    private TextView                    mNestPayButton;
    private TextView                    mUnionchannelLoginButton;
    private TextView                    mNestCreditTransfersButton;
    private TextView                    mNestCreditStatementButton;
    private View                        mRewardsView;
    private RecyclerView                mRewardsRecyclerView;
    private TextView                    mInfoButton;

    /**
     * Card currently displayed; refreshUi and every helper it calls dereference it, so they must
     * only run after it is set.
     */
    private CardInfo                          mCardInfo;
    /**
     * KYC type from the launch intent, defaulting to 1, passed on to the set-up screen.
     */
    private int                               mKycType;

    /**
     * Sheet from the latest showDepositSheet call, kept so confirm and cancel can dismiss it.
     */
    private BottomSheetDialog mDepositBottomSheet;

    /**
     * Option last picked in a deposit sheet; confirmDeposit reads it.
     */
    private DepositOption mSelectedOption;

    /**
     * Deposit options and limits from the last successful fetch; it stays null until that fetch
     * succeeds, and while it is null the deposit sheet does not open.
     */
    private DepositOptionData mDepositOptionData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wallet_homepage);

        // Extras must be read before choosing a path below, because a card passed in the intent
        // skips the network fetch entirely.
        readIntentExtras();
        initViews();

        // With an intent-supplied card the screen binds at once; otherwise the state view keeps
        // its initial state until loadCardInfo reports back.
        if (mCardInfo != null) {
            showContent();
            refreshUi();
        } else {
            loadCardInfo();
        }

        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because it touches views. A null card in the event makes the
     * screen refetch, without switching to the loading state first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyInfoEvent(MyInfoEvent myInfoEvent) {
        CardInfo cardInfo = myInfoEvent.getCardInfo();
        if (cardInfo != null) {
            mCardInfo = cardInfo;
            refreshUi();
        } else {
            loadCardInfo();
        }
    }

    /**
     * Creates the loading and error views for the state view and looks up every view. It attaches
     * the listeners that do not depend on card state. Card-dependent listeners, such as set-up,
     * retry and visibility, are attached later in bindCardViews.
     */
    private void initViews() {
        mStateView = findViewById(R.id.state_view);

        LoadingView loadingView = new LoadingView(this);
        mStateView.setViewForState(loadingView, MultiStateView.STATE_LOADING, true);

        ErrorView errorView = new ErrorView(this);
        // The error view's retry goes through reload, so the loading view is shown while the card
        // info is refetched.
        errorView.setOnRetryListener(this::reload);
        mStateView.setViewForState(errorView, MultiStateView.STATE_ERROR);

        mCardDetailView = findViewById(R.id.card_detail_layout);
        mCardStatusTextView = findViewById(R.id.card_status_text);
        mCardNumberTextView = findViewById(R.id.card_number_text);
        mCardNumberVisibilityButton = findViewById(R.id.card_number_visibility_button);
        mSetUpButton = findViewById(R.id.set_up_button);
        mCardStatusInfoView = findViewById(R.id.card_status_info_layout);
        mCardStatusDescriptionTextView = findViewById(R.id.card_status_description_text);
        mCardStatusActionButton = findViewById(R.id.card_status_action_button);
        mSummaryTextView = findViewById(R.id.summary_text);
        mDepositButton = findViewById(R.id.deposit_button);
        mDepositButton.setOnClickListener(this::onDepositClick);

        mNestPayButton = findViewById(R.id.pay_code_button);
        mNestPayButton.setOnClickListener(WalletHomepageActivity::openPayCode);

        findViewById(R.id.remittance_button).setOnClickListener(WalletHomepageActivity::onRemittanceClick);
        findViewById(R.id.help_button).setOnClickListener(WalletHomepageActivity::onHelpClick);

        mUnionchannelLoginButton = findViewById(R.id.union_login_button);
        mUnionchannelLoginButton.setOnClickListener(this::requestUnionLogin);
        mNestCreditTransfersButton = findViewById(R.id.transfers_button);
        mNestCreditTransfersButton.setOnClickListener(WalletHomepageActivity::onFirstActionClick);
        mNestCreditStatementButton = findViewById(R.id.statement_button);
        mNestCreditStatementButton.setOnClickListener(WalletHomepageActivity::onSecondActionClick);

        TextView supportButton = findViewById(R.id.support_button);
        supportButton.setOnClickListener(this::onSupportClick);
        TextView termsButton = findViewById(R.id.terms_button);
        termsButton.setOnClickListener(this::onTermsClick);

        mRewardsView = findViewById(R.id.rewards_layout);
        mRewardsRecyclerView = findViewById(R.id.rewards_list);
        mInfoButton = findViewById(R.id.info_button);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            mCardInfo = (CardInfo) intent.getSerializableExtra(KEY_CARD_INFO);
            mKycType = intent.getIntExtra(KEY_KYC_TYPE, 1);
        }
    }

    /**
     * Launches without card info, so the screen fetches it; the given KYC type reaches the set-up
     * flow.
     */
    public static void startWithKycType(Context context, int kycType) {
        Intent intent = new Intent(context, WalletHomepageActivity.class);
        intent.putExtra(KEY_KYC_TYPE, kycType);
        context.startActivity(intent);
    }

    /**
     * Launches with no extras at all, so the card is fetched and the KYC type falls back to 1.
     */
    public static void startWithoutCard(Context context) {
        startWithCardInfo(context, null);
    }

    /**
     * A null card adds no extra, which makes onCreate fetch the card from the API.
     */
    public static void startWithCardInfo(Context context, @Nullable CardInfo info) {
        Intent intent = new Intent(context, WalletHomepageActivity.class);
        if (info != null) {
            intent.putExtra(KEY_CARD_INFO, info);
        }
        context.startActivity(intent);
    }

    private void showContent() {
        mStateView.setViewState(MultiStateView.STATE_CONTENT);
    }

    private void showError() {
        mStateView.setViewState(MultiStateView.STATE_ERROR);
    }

    private void showLoading() {
        mStateView.setViewState(MultiStateView.STATE_LOADING);
    }

    private void reload() {
        showLoading();
        loadCardInfo();
    }

    /**
     * Runs after every card update, from the intent, the API or an event, so everything it calls
     * must tolerate being applied repeatedly.
     */
    private void refreshUi() {
        bindCardViews();
        showRewards();
    }

    /**
     * Resets every card view and action button to a baseline first, then applies the branch for
     * the current audit status. This reset matters because the method runs again whenever new card
     * info arrives. Without it, buttons enabled or panels shown for an earlier status would stay
     * that way.
     */
    private void bindCardViews() {
        mCardNumberTextView.setText(maskCardNumber(mCardInfo.getCardNo()));
        // An unselected visibility button means the plain card number is shown; the reset keeps
        // the toggle in step with the text set just above.
        mCardNumberVisibilityButton.setSelected(false);
        mCardNumberTextView.setTypeface(Typeface.MONOSPACE);

        // The reveal toggle is offered only when a full number exists to reveal.
        mCardNumberVisibilityButton.setVisibility(TextUtils.isEmpty(mCardInfo.getOrigCardNo()) ? View.GONE : View.VISIBLE);
        mCardNumberVisibilityButton.setOnClickListener(this::toggleCardNumber);

        mSetUpButton.setVisibility(View.GONE);
        mCardDetailView.setVisibility(View.VISIBLE);
        mCardStatusInfoView.setVisibility(View.GONE);
        mSummaryTextView.setText(WalletDialogs.formatAmount(getString(R.string.amountPrefix), mCardInfo.getBalance()));

        // All actions start disabled and are re-enabled only for audit status 1 with card status
        // 1.
        mDepositButton.setEnabled(false);
        mNestPayButton.setEnabled(false);
        mUnionchannelLoginButton.setEnabled(false);
        mNestCreditTransfersButton.setEnabled(false);
        mNestCreditStatementButton.setEnabled(false);

        // Audit status 1 with card status 1 enables all actions and prefetches deposit options.
        // Audit status 1 with any other card status shows the unavailable panel.
        if (mCardInfo.getAuditStatus() == 1) {
            if (mCardInfo.getCardStatus() == 1) {
                loadDepositOptions();
                mCardStatusTextView.setVisibility(View.GONE);

                mDepositButton.setEnabled(true);
                mNestPayButton.setEnabled(true);
                mUnionchannelLoginButton.setEnabled(true);
                mNestCreditTransfersButton.setEnabled(true);
                mNestCreditStatementButton.setEnabled(true);
            } else {
                mCardStatusTextView.setText(getString(R.string.card_unavailable_status));
                mCardStatusTextView.setSelected(true);
                mCardStatusTextView.setVisibility(View.VISIBLE);

                mCardStatusDescriptionTextView.setText(getString(R.string.card_unavailable_description));
                mCardStatusActionButton.setVisibility(View.GONE);

                mCardStatusInfoView.setVisibility(View.VISIBLE);
            }
        } else if (mCardInfo.getAuditStatus() == 6) {
            mCardStatusTextView.setVisibility(View.GONE);

            mSetUpButton.setVisibility(View.VISIBLE);
            mSetUpButton.setOnClickListener(this::onSetUpClick);
            mCardDetailView.setVisibility(View.GONE);
        } else if (mCardInfo.getAuditStatus() == 2
                || mCardInfo.getAuditStatus() == 3
                || mCardInfo.getAuditStatus() == 4
                || mCardInfo.getAuditStatus() == 5
                || mCardInfo.getAuditStatus() == 7) {
            // For statuses 2, 3, 4, 5 and 7, the label and description come from the helpers
            // below. The label is marked selected only for status 3. Statuses 4 and 7 get a retry
            // action, and 5 gets an update-info action. Any status not listed falls to the last
            // branch, which hides both the label and the card details.
            mCardStatusTextView.setText(getStatusText());
            mCardStatusTextView.setSelected(false);
            if (mCardInfo.getAuditStatus() == 3) {
                mCardStatusTextView.setSelected(true);
            }

            mCardStatusTextView.setVisibility(View.VISIBLE);

            mCardStatusDescriptionTextView.setText(getStatusDescription());

            mCardStatusActionButton.setVisibility(View.GONE);
            if (mCardInfo.getAuditStatus() == 4
                    || mCardInfo.getAuditStatus() == 7) {
                mCardStatusActionButton.setVisibility(View.VISIBLE);
                mCardStatusActionButton.setText(R.string.retry_set_up_action);
                mCardStatusActionButton.setOnClickListener(this::onSetUpRetryClick);
            } else if (mCardInfo.getAuditStatus() == 5) {
                mCardStatusActionButton.setVisibility(View.VISIBLE);
                mCardStatusActionButton.setText(R.string.update_info_action);
                mCardStatusActionButton.setOnClickListener(WalletHomepageActivity::onUpdateInfoClick);
            }

            mCardStatusInfoView.setVisibility(View.VISIBLE);
        } else {
            mCardStatusTextView.setVisibility(View.GONE);
            mCardDetailView.setVisibility(View.GONE);
        }
    }

    /**
     * Flips the button's selected state and shows the full number when selected or the plain one
     * otherwise, both passed through maskCardNumber.
     */
    private void toggleCardNumber(View view) {
        mCardNumberVisibilityButton.setSelected(!mCardNumberVisibilityButton.isSelected());
        mCardNumberTextView.setText(maskCardNumber(
                mCardNumberVisibilityButton.isSelected() ? mCardInfo.getOrigCardNo() : mCardInfo.getCardNo()));
    }

    /**
     * Hides the rewards section when the card has no benefits list or an empty one. Otherwise it
     * shows the section with a fresh adapter.
     */
    private void showRewards() {
        if (mCardInfo.getBenefits() == null || mCardInfo.getBenefits().isEmpty()) {
            mRewardsView.setVisibility(View.GONE);
            return;
        }

        mRewardsView.setVisibility(View.VISIBLE);

        // The 16dp spacing decoration is added only on the first bind; repeated refreshes would
        // otherwise stack another gap between items each time.
        if (mRewardsRecyclerView.getItemDecorationCount() == 0) {
            new DividerBuilder(this)
                    .size(DimensionUtils.dpToPx(this, 16))
                    .asSpace()
                    .build()
                    .addTo(mRewardsRecyclerView);
        }
        mRewardsRecyclerView.setAdapter(new BenefitAdapter(mCardInfo.getBenefits()));
        mInfoButton.setOnClickListener(WalletHomepageActivity::openHelpPage);
    }

    private static void openHelpPage(View view) {
        ActivityWebView.Options options = new ActivityWebView.Options();
        options.setUrl(UrlHelper.getSupportUrl(view.getContext()));
        options.setTitleResId(R.string.rewards_info_title);
        ActivityWebViewWithSharing.startWithOptions(view.getContext(), options);
    }

    /**
     * Opens the pay-code screen only for a cached user with a pay PIN. A user without one gets the
     * verification dialog. With no cached user the click does nothing.
     */
    private static void openPayCode(View view) {
        User user = UserCache.getInstance().getCachedUser();
        if (user != null) {
            if (user.hasPayPin()) {
                WalletPayCodeActivity.start(view.getContext());
            } else {
                CardUtils.showNoVerifyDialog(view.getContext());
            }
        }
    }

    /**
     * Only called from the status 2/3/4/5/7 branch of bindCardViews, so the empty-string fallback
     * is not reached from there; 4 and 7 share one label.
     */
    private String getStatusText() {
        if (mCardInfo.getAuditStatus() == 2) {
            return getString(R.string.status_pending);
        } else if (mCardInfo.getAuditStatus() == 3) {
            return getString(R.string.status_attention);
        } else if (mCardInfo.getAuditStatus() == 4 || mCardInfo.getAuditStatus() == 7) {
            return getString(R.string.status_retry);
        } else if (mCardInfo.getAuditStatus() == 5) {
            return getString(R.string.status_update_info);
        }
        return "";
    }

    /**
     * Same status mapping as getStatusText, but for the longer description text.
     */
    private String getStatusDescription() {
        if (mCardInfo.getAuditStatus() == 2) {
            return getString(R.string.status_pending_description);
        } else if (mCardInfo.getAuditStatus() == 3) {
            return getString(R.string.status_attention_description);
        }
        if (mCardInfo.getAuditStatus() == 4 || mCardInfo.getAuditStatus() == 7) {
            return getString(R.string.status_retry_description);
        } else if (mCardInfo.getAuditStatus() == 5) {
            return getString(R.string.status_update_info_description);
        }
        return "";
    }

    /**
     * Failures of the deposit-options fetch are dropped; the screen keeps its previous options,
     * and if none were ever loaded the deposit button opens nothing.
     */
    private static void ignoreError(Throwable throwable) throws Exception {
        // Do nothing
    }

    private void onCardInfoLoaded(CardInfo cardInfo) throws Exception {
        mCardInfo = cardInfo;
        // The content state is shown before binding so the card views become visible as they are
        // filled.
        showContent();
        refreshUi();
    }

    private void onCardInfoError(Throwable throwable) throws Exception {
        showError();
    }

    /**
     * Fetches the card on an IO thread and delivers the result or error on the main thread. The
     * subscription is handed to disposeOnDestroy.
     */
    private void loadCardInfo() {
        disposeOnDestroy(
                ApiClient.getService(WalletApi.class)
                        .getCardInfo()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onCardInfoLoaded, this::onCardInfoError)
        );
    }

    /**
     * Called from bindCardViews each time an active card is bound, so the deposit limits are
     * refreshed along with the card.
     */
    private void loadDepositOptions() {
        disposeOnDestroy(
                ApiClient.getService(WalletApi.class)
                        .getDepositOptions()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onDepositOptionsLoaded, WalletHomepageActivity::ignoreError)
        );
    }

    private void onDepositOptionsLoaded(DepositOptionData depositOptionData) throws Exception {
        mDepositOptionData = depositOptionData;
    }

    private String maskCardNumber(@Nullable String cardNumber) {
        // Placeholder shown while no card number is available
        if (TextUtils.isEmpty(cardNumber)) {
            return "•••• 8888";
        }

        return AppUtils.groupDigits(cardNumber, 1);
    }

    /**
     * Hides the loading dialog first so every outcome closes it. A 400 response whose body parses
     * to error code 2 shows the deposit error message. Any other 400, an unparsable body, or any
     * other failed status throws instead. RxJava routes that exception to onDepositError, which
     * shows the network-error dialog. A successful response opens the PayNow guide with the QR
     * from the body.
     */
    private void onDepositResponse(Response<DepositResult> response) throws Exception {
        hideLoadingDialog();

        if (response.code() == 400) {
            try {
                ErrorCode errorCode = JsonUtils.fromJson(response.errorBody().string(), ErrorCode.class);
                if (errorCode.getErrorCode() == 2) {
                    DialogHelper.showMessage(this, getString(R.string.deposit_error_message));
                } else {
                    throw new RuntimeException("Network error.");
                }
            } catch (Exception e) {
                throw new RuntimeException("Network error.");
            }
        } else {
            if (response.isSuccessful()) {
                PayNowGuideActivity.launchWithImage(this, response.body().getPaynowQr());
            } else {
                throw new RuntimeException("Network error.");
            }
        }
    }

    private void onDepositError(Throwable throwable) throws Exception {
        hideLoadingDialog();
        DialogHelper.showNetworkError(this);
    }

    /**
     * Shows the loading dialog that onDepositResponse or onDepositError later hides, and posts the
     * chosen amount.
     */
    private void requestDeposit(double value) {
        showLoadingDialog();

        DepositRequestBody body = new DepositRequestBody(1, 2, value);

        disposeOnDestroy(
                ApiClient.getService(WalletApi.class)
                        .deposit(body)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onDepositResponse, this::onDepositError)
        );
    }

    /**
     * Each sheet opens with its pay button disabled, so picking an option is what allows
     * confirming.
     */
    private void selectDepositOption(TextView payNowButton, DepositOption option) {
        mSelectedOption = option;
        payNowButton.setEnabled(true);
    }

    /**
     * The request is sent only when an option is chosen and its amount does not exceed the current
     * limit. With a limit of 500, an option of 1000 sends nothing. The sheet closes in every case.
     */
    private void confirmDeposit(View confirmDepositButton) {
        if (mSelectedOption != null && mSelectedOption.getAmount() <= mDepositOptionData.getDepositCurrentLimit()) {
            requestDeposit(mSelectedOption.getAmount());
        }
        dismissDepositSheet();
    }

    private void dismissDepositSheet() {
        if (mDepositBottomSheet != null) {
            mDepositBottomSheet.dismiss();
        }
    }

    /**
     * Returns silently until deposit options have loaded and contain at least one entry. Each call
     * builds a new sheet and stores it in mDepositBottomSheet.
     */
    private void showDepositSheet() {
        if (mDepositOptionData == null) {
            return;
        }
        List<DepositOption> options = mDepositOptionData.getDepositOptions();
        if (options == null || options.isEmpty()) {
            return;
        }

        mDepositBottomSheet = new BottomSheetDialog(this, R.style.bottom_sheet_dialog_theme);
        View view = View.inflate(WalletHomepageActivity.this, R.layout.dialog_deposit_options, null);

        ImageView cancelButton = view.findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(this::onSheetCancelClick);

        // "#.##" prints at most two decimals and drops trailing zeros, so 1500.0 shows as 1500 and
        // 20.5 as 20.5.
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        String maxString = decimalFormat.format(mDepositOptionData.getDepositMax());
        String maxCurrentLimitString = decimalFormat.format(mDepositOptionData.getDepositCurrentLimit());
        TextView amountRemainingTextView = view.findViewById(R.id.amount_remaining_text);
        amountRemainingTextView.setText(getString(R.string.deposit_limit_format, maxString, maxCurrentLimitString));

        TextView payNowButton = view.findViewById(R.id.pay_now_button);
        payNowButton.setEnabled(false);

        RecyclerView recyclerView = view.findViewById(R.id.deposit_option_list);
        new DividerBuilder(WalletHomepageActivity.this)
                .asSpace()
                .size(DimensionUtils.dpToPx(WalletHomepageActivity.this, 8))
                .build()
                .addTo(recyclerView);

        // The adapter receives the current limit alongside the options.
        DepositOptionAdapter adapter = new DepositOptionAdapter(options, mDepositOptionData.getDepositCurrentLimit());
        adapter.setOnOptionSelectedListener(option -> WalletHomepageActivity.this.selectDepositOption(payNowButton, option));
        recyclerView.setAdapter(adapter);

        payNowButton.setOnClickListener(this::confirmDeposit);

        // The sheet takes 58% of the screen height
        int height = (int) (StatusBarHelper.getScreenHeight() * 0.58f);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);

        mDepositBottomSheet.setContentView(view, layoutParams);
        // The sheet's container only exists as the view's parent after setContentView. Setting the
        // peek height to the full sheet height makes it open at that height straight away.
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) view.getParent());
        behavior.setPeekHeight(height);
        mDepositBottomSheet.show();
    }

    /**
     * Shows a loading dialog and posts the union-channel login. The response handlers below hide
     * the dialog on success and on error.
     */
    private void requestUnionLogin(View view) {
        showLoadingDialog();
        disposeOnDestroy(
                ApiClient.getService(PaymentApiRx.class)
                        .postUnionChannelLogin()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onUnionRewards, this::onUnionRewardsError)
        );
    }

    private void onUnionRewards(UnionRewards unionRewards) throws Exception {
        hideLoadingDialog();
        // With an empty industry URL, the dialog just closes and nothing opens.
        if (!TextUtils.isEmpty(unionRewards.getIndustryUrl())) {
            ActivityWebView.startWithUrl(WalletHomepageActivity.this, unionRewards.getIndustryUrl(), null);
        }
    }

    private void onUnionRewardsError(Throwable throwable) throws Exception {
        hideLoadingDialog();
        DialogHelper.showNetworkError(this);
    }

    private void onDepositClick(View view) {
        showDepositSheet();
    }

    private void onSupportClick(View view) {
        ActivityWebView.startWithUrl(view.getContext(), UrlHelper.getHelpUrl(view.getContext()), getString(R.string.support_title));
    }

    private void onTermsClick(View view) {
        ActivityWebView.startWithUrl(view.getContext(), UrlHelper.getAboutUrl(view.getContext()), getString(R.string.terms_title));
    }

    private static void onRemittanceClick(View view) {
        RemittanceHomeActivity.startDefault(view.getContext());
    }

    private static void onHelpClick(View view) {
        ActivityWebView.startWithUrl(view.getContext(), UrlHelper.getWalletHelpUrl(view.getContext()), null);
    }

    private static void onFirstActionClick(View view) {
        DeepLinkRouter.openWalletTransactions(view.getContext());
    }

    private static void onSecondActionClick(View view) {
        DeepLinkRouter.openWalletSettings(view.getContext());
    }

    private void onSheetCancelClick(View view) {
        dismissDepositSheet();
    }

    /**
     * Starts the set-up flow with the KYC type from the launch intent.
     */
    private void onSetUpClick(View view) {
        ActivityWalletSetUpNestPay.start(view.getContext(), mKycType);
    }

    /**
     * Retry for statuses 4 and 7 opens the same set-up flow as the initial set-up.
     */
    private void onSetUpRetryClick(View view) {
        ActivityWalletSetUpNestPay.start(view.getContext(), mKycType);
    }

    private static void onUpdateInfoClick(View view) {
        ActivityWalletUpdateInfo.start(view.getContext());
    }

    @Override
    public boolean isL2AdEnabled() {
        return false;
    }

    @Override
    public boolean isDelayedAdEnabled() {
        return false;
    }
}
