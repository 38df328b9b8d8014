/*
 * Runs the phone top-up landing screen: it reads an optional entry id and promo code from the
 * launching intent, fetches the top-up home data, and fills the operator list and the cashback,
 * balance, referral and special-promo views from that one response. A multi-state view switches
 * between loading, error and content, the error view retries the load, and a login event from the
 * event bus reloads behind a blocking loading dialog instead. The stored home data is read later
 * by the share, promo-panel and join handlers, so those depend on a prior successful load. The
 * special-promo panel is inflated into the window's content frame, and its field doubles as the
 * "panel open" flag that close, back press and join failure clear.
 */
package com.solnevel.android.poi.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import account.AccountManager;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.core.share.ActivityShare;
import com.solnevel.android.core.share.ShareBar;
import com.solnevel.android.core.share.ShareOption;
import com.solnevel.android.core.webview.ActivityWebView;
import com.solnevel.android.core.webview.ActivityWebViewWithSharing;
import com.solnevel.android.restfulapi.common.model.LoginEvent;
import com.solnevel.android.restfulapi.social.model.ShareContent;
import com.solnevel.android.restfulapi.topup.api.TopUpApi;
import com.solnevel.android.restfulapi.topup.model.NetworkOperator;
import com.solnevel.android.restfulapi.topup.model.SpecialPromoDetail;
import com.solnevel.android.restfulapi.topup.model.TopUpProduct;
import com.solnevel.android.restfulapi.topup.model.TopUpType;
import com.solnevel.android.restfulapi.topup.model.TopupHomeData;
import com.solnevel.android.uikit.statusview.EmptyView;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.LoadingView;
import com.solnevel.android.uikit.statusview.MultiStateView;

import deeplink.DeepLinkRouter;

import app.image.ImageLoader;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;

import app.network.ApiClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.payment2.CardUtils;

import poi.R;

import retrofit2.Response;

import prefs.PreferenceStore;

import app.helper.DialogHelper;

import app.helper.UrlHelper;

import util.ClipboardUtils;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
public class ActivityPhoneTopUpSelectOperator extends BaseActivity {
    /**
     * Intent extra keys shared by start and readIntentExtras; a null entry id or promo code simply
     * leaves the extra empty for the reader's default.
     */
    private static final String EXTRA_ENTRY_ID = "EXTRA_ENTRY_ID";
    private static final String EXTRA_PROMO_CODE = "EXTRA_PROMO_CODE";

    private MultiStateView stateView;
    private TextView discountText;
    private ShareBar shareBar;
    private RecyclerView operatorList;
    private OperatorAdapter operatorAdapter;
    private TextView priceText;
    private View loginHint;
    private View loginButton;

    /**
     * Holds -1 when the launcher gave no entry id; only positive values reach the server, see
     * loadTopupHome.
     */
    private int entryId;
    private String promoCode;

    private View promoContainer;
    private TextView promoCodeText;
    private TextView promoCashText;
    private TextView bonusText;
    /**
     * Null until the first successful load; bindViewState, the promo panel and the join result all
     * read or update it.
     */
    private TopupHomeData homeData;

    private View promoFloatView;

    private FrameLayout rootLayout;
    /**
     * Non-null exactly while the promo panel is attached to rootLayout; showSpecialPromoDialog
     * uses it to avoid stacking a second panel.
     */
    private View promoDialogView;

    /**
     * The Integer overload lets callers pass null, in which case getIntExtra later falls back to
     * -1.
     */
    public static void start(Context context, @Nullable Integer entryId, @Nullable String promoCode) {
        Intent intent = new Intent(context, ActivityPhoneTopUpSelectOperator.class);
        intent.putExtra(EXTRA_ENTRY_ID, entryId);
        intent.putExtra(EXTRA_PROMO_CODE, promoCode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_top_up_select_operator);
        // Extras must be read before loadTopupHome, because the request reads entryId.
        readIntentExtras();
        initViews();
        loadTopupHome(false);
        // Guarded so a repeated register call on the default bus is skipped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            entryId = intent.getIntExtra(EXTRA_ENTRY_ID, -1);
            promoCode = intent.getStringExtra(EXTRA_PROMO_CODE);
        }
    }

    private void initViews() {
        initToolbar(this::onToolbarMenuClick);
        stateView = findViewById(R.id.state_view);
        // View states: 0 content, 1 error, 2 empty, 3 loading
        stateView.setViewForState(new LoadingView(this), MultiStateView.STATE_LOADING);
        stateView.setViewForState(new EmptyView(this), MultiStateView.STATE_EMPTY);
        ErrorView errorView = new ErrorView(this);
        errorView.setRetryListener(this::retryLoad);
        stateView.setViewForState(errorView, MultiStateView.STATE_ERROR);
        discountText = findViewById(R.id.text_cashback_up_to);
        // Static method references work here because the handlers need only the clicked view's
        // context.
        findViewById(R.id.button_start_top_up).setOnClickListener(ActivityPhoneTopUpSelectOperator::openPhoneTopUp);
        priceText = findViewById(R.id.text_price);
        priceText.setOnClickListener(ActivityPhoneTopUpSelectOperator::onTopUpLinkClick);
        bonusText = findViewById(R.id.text_cashback_terms);
        bonusText.setOnClickListener(ActivityPhoneTopUpSelectOperator::openTermsWebView);
        loginHint = findViewById(R.id.text_login_hint);
        loginButton = findViewById(R.id.button_login);
        promoContainer = findViewById(R.id.container_promo_code);
        promoCodeText = findViewById(R.id.text_promo_code);
        promoCashText = findViewById(R.id.text_promo_cash);
        shareBar = findViewById(R.id.share_bar);
        operatorList = findViewById(R.id.list_operator);
        operatorList.setNestedScrollingEnabled(false);
        operatorAdapter = new OperatorAdapter();
        operatorList.setAdapter(operatorAdapter);
        promoFloatView = findViewById(R.id.float_view);
        // The close icon only hides the floating promo button; it stays hidden until bindViewState
        // shows it again.
        findViewById(R.id.iv_close).setOnClickListener(this::hidePromoFloat);
    }

    private boolean onToolbarMenuClick(MenuItem item) {
        if (item.getItemId() == R.id.button_share) {
            shareTopUpProduct();
            return true;
        }
        return false;
    }

    /**
     * Passing true keeps the current content visible under a loading dialog (used after login);
     * false swaps the state view to its loading page. Both callbacks call hideLoadingDialog, so
     * either mode is cleared on success or failure.
     */
    private void loadTopupHome(boolean executeWithLoading) {
        if (executeWithLoading) {
            showLoadingDialog();
        } else {
            showLoading();
        }

        // The installed payment apps are reported so the server can shape its response to them.
        boolean weChatSupported = CardUtils.isWeChatPaySupported(this);
        boolean alipaySupported = CardUtils.isAlipayInstalled(this);
        // Any entry id of zero or below, such as the default -1, is sent as null.
        Integer entryId = this.entryId > 0 ? this.entryId : null;
        disposeOnDestroy(
                ApiClient.getService(TopUpApi.class).getTopupHomeData(weChatSupported, alipaySupported, entryId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onHomeDataLoaded, this::onHomeDataError));
    }

    /**
     * homeData must be assigned before bindViewState, which reads it throughout.
     */
    private void onHomeDataLoaded(TopupHomeData homeData) throws Exception {
        hideLoadingDialog();
        showContent();
        this.homeData = homeData;
        // setOperators only swaps the list reference, so the explicit notifyDataSetChanged is what
        // makes the list redraw.
        operatorAdapter.setOperators(homeData.getProducts());
        operatorAdapter.notifyDataSetChanged();
        bindViewState();
    }

    private void onHomeDataError(Throwable throwable) throws Exception {
        hideLoadingDialog();
        showError();
    }

    private void bindViewState() {
        // The banner needs both the switch and a positive amount; an up-to value of 0 hides it
        // even with the switch on.
        if (homeData.isCashbackSwitch() && homeData.getCashbackUpTo() > 0) {
            discountText.setText(getString(R.string.cashback_up_to, homeData.getCashbackUpTo()));
            discountText.setVisibility(View.VISIBLE);
        } else {
            discountText.setVisibility(View.GONE);
        }

        bonusText.setVisibility(homeData.isCashbackSwitch() ? View.VISIBLE : View.GONE);
        if (AccountManager.getInstance().isLoggedIn()) {
            // Balance is shown with two decimals, so 5 becomes "$5.00" and 3.1 becomes "$3.10".
            priceText.setText(String.format("$%s", new DecimalFormat("0.00").format(homeData.getBalance())));
            loginHint.setVisibility(View.GONE);
            if (homeData.isCashbackSwitch()) {
                promoContainer.setVisibility(View.VISIBLE);
                promoCodeText.setText(homeData.getReferralCode());
                // Tapping the code copies it, see copyPromoCode.
                promoCodeText.setOnClickListener(this::copyPromoCode);
                if (homeData.getReferralCodeAmountOff() > 0) {
                    promoCashText.setText(getString(R.string.format_referral_join, homeData.getReferralCodeAmountOff()));
                    promoCashText.setVisibility(View.VISIBLE);
                } else {
                    promoCashText.setVisibility(View.GONE);
                }
                // Share content is refreshed only here, since it embeds the referral code that
                // only this logged-in branch shows.
                updateShareContent();
            } else {
                promoContainer.setVisibility(View.GONE);
            }
            // Status 1 or 2 shows the floating promo button; in the panel, status 1 also offers
            // the join button, and a successful join moves it to 2.
            if (homeData.getSpecialPromoStatus() == 1 || homeData.getSpecialPromoStatus() == 2) {
                operatorList.getViewTreeObserver()
                        .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // A height of 0 means the list is not laid out yet, so the
                                // listener waits for a later layout pass and then removes itself
                                // to run once.
                                if (operatorList.getHeight() > 0) {
                                    operatorList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    int floatTopMargin;
                                    int[] location = new int[2];
                                    operatorList.getLocationInWindow(location);
                                    ViewGroup.MarginLayoutParams params =
                                            (ViewGroup.MarginLayoutParams) promoFloatView.getLayoutParams();
                                    // Centres the float on the list's bottom edge: a list top of
                                    // 400, height 600 and float height 80 give 400 + 600 - 40 =
                                    // 960.
                                    floatTopMargin = location[1] + operatorList.getHeight() - promoFloatView.getHeight() / 2;
                                    params.topMargin = floatTopMargin;
                                    promoFloatView.setLayoutParams(params);
                                    promoFloatView.setVisibility(View.VISIBLE);
                                    promoFloatView.setOnClickListener(this::onPromoButtonClick);
                                    // Show the special promo popup automatically once per month
                                    Calendar calendar = Calendar.getInstance();
                                    // Calendar.MONTH is zero-based, so March gives month index 2
                                    // and a key ending in "-3".
                                    String showKey = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1);
                                    // Boolean.TRUE.equals treats a missing key (null) as not yet
                                    // shown; the flag is written right after the request starts,
                                    // whether or not it succeeds.
                                    if (!Boolean.TRUE.equals(PreferenceStore.getInstance(ActivityPhoneTopUpSelectOperator.this).get(showKey, Boolean.class))) {
                                        loadSpecialPromo();
                                        PreferenceStore.getInstance(ActivityPhoneTopUpSelectOperator.this).put(showKey, Boolean.TRUE, true);
                                    }
                                }
                            }

                            // Each tap fetches the promo detail again; taps while the panel is
                            // already open end at the early return in showSpecialPromoDialog.
                            private void onPromoButtonClick(View v) {
                                loadSpecialPromo();
                            }
                        });
            }
        } else {
            priceText.setText(R.string.top_up_price_hint);
            loginHint.setVisibility(homeData.isCashbackSwitch() ? View.VISIBLE : View.GONE);
            promoContainer.setVisibility(View.GONE);
            loginButton.setOnClickListener(ActivityPhoneTopUpSelectOperator::openLogin);
        }
    }

    /**
     * Builds the share payload: the title embeds the cashback up-to amount, the description the
     * referral code, and the link is the category URL with the referral code appended.
     */
    private void updateShareContent() {
        ShareContent content = new ShareContent(
                getString(R.string.format_share_referral2, homeData.getCashbackUpTo()),
                getString(R.string.format_share_referral_description2, homeData.getReferralCode()), UrlHelper.getCategoryUrl(this) + homeData.getReferralCode(), "https://static.example/www/app_prom.jpg");
        shareBar.setShareContent(content);
    }

    private void loadSpecialPromo() {
        disposeOnDestroy(ApiClient.getService(TopUpApi.class)
                .getSpecialPromoDetail()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showSpecialPromoDialog, this::onSpecialPromoError));
    }

    /**
     * On failure no panel is created, so a later tap can try again.
     */
    private void onSpecialPromoError(Throwable throwable) throws Exception {
        DialogHelper.showError(this);
    }

    private void showSpecialPromoDialog(SpecialPromoDetail specialPromoDetail) throws Exception {
        // A second response while the panel is open is dropped.
        if (promoDialogView != null) {
            return;
        }
        rootLayout = findViewById(android.R.id.content);
        // Inflated without attaching so every text is filled before addView shows it in the
        // content frame.
        promoDialogView = getLayoutInflater().inflate(R.layout.layout_special_promo, rootLayout, false);
        TextView promoText = promoDialogView.findViewById(R.id.tv_promo_description);
        // Group-separator format with no decimals: 1500 prints as "1,500", using the default
        // locale's separator.
        DecimalFormat format = new DecimalFormat(",###");
        promoText.setText(getString(R.string.special_promo_desc1,
                format.format(specialPromoDetail.getEligibleAmount())));
        TextView conditionText1 = promoDialogView.findViewById(R.id.tv_promo_condition_1);
        conditionText1.setText(getString(R.string.special_promo_cond_1, specialPromoDetail.getCashbackRate()));
        List<SpecialPromoDetail.AdditionalCashback> additionalCashbacks = specialPromoDetail.getAdditionalCashbacks();
        // Only the first two extra-cashback tiers are shown, in conditions 2 and 3; further
        // entries are ignored, and with none both lines keep their layout text.
        if (additionalCashbacks != null && additionalCashbacks.size() > 0) {
            TextView conditionText2 = promoDialogView.findViewById(R.id.tv_promo_condition_2);
            SpecialPromoDetail.AdditionalCashback cashback = additionalCashbacks.get(0);
            conditionText2.setText(getString(R.string.special_promo_cond_2, String.valueOf(cashback.getCashbackAmount()),
                    format.format(cashback.getTopupAmount())));
            if (additionalCashbacks.size() > 1) {
                TextView conditionText3 = promoDialogView.findViewById(R.id.tv_promo_condition_3);
                cashback = additionalCashbacks.get(1);
                conditionText3.setText(getString(R.string.special_promo_cond_3, String.valueOf(cashback.getCashbackAmount()),
                        format.format(cashback.getTopupAmount())));
            }
        }
        TextView bottomText = promoDialogView.findViewById(R.id.tv_promo_bottom);
        bottomText.setText(getString(R.string.special_promo_desc2, format.format(specialPromoDetail.getEligibleAmount())));
        TextView gotItButton = promoDialogView.findViewById(R.id.btn_got_it);
        // Status 1 means not yet joined: the label reads "got it" and the join button shows; any
        // other status shows only "close".
        gotItButton.setText(homeData.getSpecialPromoStatus() == 1 ? R.string.got_it : R.string.close);
        gotItButton.setOnClickListener(this::closePromoDialog);
        TextView joinButton = promoDialogView.findViewById(R.id.btn_join_now);
        joinButton.setVisibility(homeData.getSpecialPromoStatus() == 1 ? View.VISIBLE : View.GONE);
        // The lambda captures both buttons so onJoinPromoResult can relabel and hide them after a
        // successful join.
        joinButton.setOnClickListener(v -> joinSpecialPromo2(gotItButton, joinButton, v));
        rootLayout.addView(promoDialogView);
    }

    private void joinSpecialPromo2(TextView gotItButton, TextView joinButton, View v) {
        showLoadingDialog();
        disposeOnDestroy(ApiClient.getService(TopUpApi.class)
                .joinSpecialPromo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> onJoinPromoResult(gotItButton, joinButton, r), this::onJoinPromoError));
    }

    /**
     * Removes the panel and clears its field, so a later float tap can build a fresh one.
     */
    private void onJoinPromoError(Throwable throwable) throws Exception {
        hideLoadingDialog();
        DialogHelper.showError(this);
        rootLayout.removeView(promoDialogView);
        promoDialogView = null;
    }

    /**
     * An unsuccessful HTTP response throws, and RxJava passes an exception thrown from the success
     * consumer to the error consumer, onJoinPromoError.
     */
    private void onJoinPromoResult(TextView gotItButton, TextView joinButton, Response response) throws Exception {
        hideLoadingDialog();
        if (response.isSuccessful()) {
            // Status 2 is stored in memory so panels opened later show only the close button and
            // no join button.
            homeData.setSpecialPromoStatus(2);
            gotItButton.setText(R.string.close);
            joinButton.setVisibility(View.GONE);
        } else {
            throw new RuntimeException("join Special Promo failed.");
        }
    }

    private void hidePromoFloat(View view) {
        promoFloatView.setVisibility(View.GONE);
    }

    private void closePromoDialog(View view) {
        rootLayout.removeView(promoDialogView);
        promoDialogView = null;
    }

    @Override
    public void onBackPressed() {
        // Back closes an open promo panel first; only with no panel does it leave the screen.
        if (rootLayout != null && promoDialogView != null) {
            rootLayout.removeView(promoDialogView);
            promoDialogView = null;
        } else {
            super.onBackPressed();
        }
    }

    private void copyPromoCode(View v) {
        // An empty code, as before any referral code is bound, copies nothing.
        if (!TextUtils.isEmpty(promoCodeText.getText())) {
            ClipboardUtils.copyToClipboard(v.getContext(), promoCodeText.getText().toString());
        }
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

    private void retryLoad() {
        loadTopupHome(false);
    }

    private static void openPhoneTopUp(View v) {
        DeepLinkRouter.openBalance(v.getContext());
    }

    private static void openLogin(View v) {
        DeepLinkRouter.openLogin(v.getContext());
    }

    /**
     * The price line leads to the balance screen when logged in and to login otherwise.
     */
    private static void onTopUpLinkClick(View v) {
        if (AccountManager.getInstance().isLoggedIn()) {
            DeepLinkRouter.openBalance(v.getContext());
        } else {
            DeepLinkRouter.openLogin(v.getContext());
        }
    }

    /**
     * Opens the top-up terms in the web view that offers sharing, titled from resources.
     */
    private static void openTermsWebView(View v) {
        ActivityWebView.Options options = new ActivityWebView.Options();
        options.setUrl(UrlHelper.getServiceUrl(v.getContext()));
        options.setTitleResId(R.string.phone_top_up_terms_title);
        ActivityWebViewWithSharing.startWithOptions(v.getContext(), options);
    }

    @Override
    public boolean isDelayedAdEnabled() {
        return false;
    }

    /**
     * Delivered on the main thread; reloading with a dialog keeps the current page visible while
     * bindViewState switches to the logged-in views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent loginEvent) {
        loadTopupHome(true);
    }

    /**
     * Shares the first product of the first top-up type of the first operator; a null or empty
     * list at any level ends silently with nothing shared.
     */
    private void shareTopUpProduct() {
        if (homeData == null || homeData.getProducts().isEmpty()) {
            return;
        }
        List<TopUpType> topUpTypes = homeData.getProducts().get(0).getTopupTypes();
        if (topUpTypes == null || topUpTypes.isEmpty()) {
            return;
        }
        List<TopUpProduct> products = topUpTypes.get(0).getProducts();
        if (products == null || products.isEmpty()) {
            return;
        }
        TopUpProduct product = products.get(0);
        ActivityShare.startShare(this, new ShareOption.Builder()
                .setShareContent(product.getShareData())
                .build());
    }

    /**
     * Adapter for the operator grid or list: one logo per operator, each tap opening the top-up
     * screen for that operator.
     */
    private class OperatorAdapter extends RecyclerView.Adapter<OperatorAdapter.OperatorViewHolder> {
        private List<NetworkOperator> operators;

        @NonNull
        @Override
        public OperatorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_operator, parent, false);
            return new OperatorViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull OperatorViewHolder holder, int position) {
            holder.bind(operators.get(position));
        }

        void setOperators(List<NetworkOperator> operators) {
            this.operators = operators;
        }

        @Override
        public int getItemCount() {
            // Reports 0 before the first load, while operators is still null.
            return operators != null ? operators.size() : 0;
        }

        private class OperatorViewHolder extends RecyclerView.ViewHolder {
            private ImageView logoView;

            OperatorViewHolder(@NonNull View itemView) {
                super(itemView);
                logoView = itemView.findViewById(R.id.icon);
            }

            void bind(NetworkOperator operator) {
                Context context = itemView.getContext();
                // An empty icon URL clears the image so a recycled holder does not keep the
                // previous operator's logo.
                if (!TextUtils.isEmpty(operator.getNetworkOperatorIcon())) {
                    ImageLoader.with(context)
                            .fromUrl(operator.getNetworkOperatorIcon())
                            .useOriginalImage()
                            .into(logoView);
                } else {
                    logoView.setImageDrawable(null);
                }
                // Rebound on every bind so the listener captures the operator now at this
                // position.
                itemView.setOnClickListener(v -> onItemClick(context, operator, v));
            }

            private void onItemClick(Context context, NetworkOperator operator, View v) {
                // Forwards the promo code received in this screen's intent, which may be null.
                ActivityPhoneTopUp.startWithOperator(context, operator, promoCode);
            }
        }
    }
}
