/*
 * Sells WeChat top-up products. It loads a product list, lays it out as a grid with the first
 * product selected, and shows the product notice as HTML. Pressing pay checks login first. If the
 * user is not logged in, it opens login and resumes when a matching login event arrives on the
 * EventBus. When the products carry check terms, a confirm dialog keeps its positive button
 * disabled until the term list allows it. The order is then requested for the selected product,
 * and its success opens the payment screen.
 */
package com.solnevel.android.poi.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.gridlayout.widget.GridLayout;

import account.AccountManager;

import com.fondesa.recyclerviewdivider.DividerBuilder;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.pay.ui.WeChatTopUpPaymentActivity;
import com.solnevel.android.poi.adapter.WeChatTopupConfirmTermAdapter;
import com.solnevel.android.restfulapi.common.model.LoginEvent;
import com.solnevel.android.restfulapi.topup.api.WeChatTopUpApi;
import com.solnevel.android.restfulapi.topup.model.TopUpProduct;
import com.solnevel.android.restfulapi.topup.model.WeChatProducts;
import com.solnevel.android.uikit.statusview.EmptyView;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.LoadingView;
import com.solnevel.android.uikit.statusview.MultiStateView;

import app.binding5.WeChatConfirmDialogBinding;

import deeplink.DeepLinkRouter;

import app.view.PhoneNumberFormatter;

import app.util.HtmlContentUtils;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.solnevel.lottery.R;

import java.util.List;

import app.network.ApiClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import app.helper.DialogHelper;
import app.icons.DimensionUtils;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
public class ActivityWeChatTopUp extends BaseActivity {

    private MultiStateView stateView;
    private GridLayout productGrid;
    private TextView payButton;
    private TextView termsTitle;
    private WebView termsView;

    /**
     * Set when products load. It is read by showTerms, hasConfirmTerms and onPayClicked, and stays
     * null until the first successful load.
     */
    private WeChatProducts products;
    /**
     * Holds one selection, set to the first product by showProducts and changed by selectProduct.
     * It stays null when no products exist, which makes requestOrder do nothing.
     */
    private TopUpProduct selectedProduct;
    private View selectedView;

    public static void start(final Context context) {
        final Intent i = new Intent(context, ActivityWeChatTopUp.class);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_top_up);
        initViews();
        loadProducts();
        // The subscriber stays registered for the whole life of the screen, so a login finished on
        // the login screen still reaches onLoginEvent. It is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void loadProducts() {
        disposeOnDestroy(ApiClient.getService(WeChatTopUpApi.class)
                .getWeChatProducts()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onProductsLoaded, this::onProductsError));
    }

    /**
     * Any other channel is ignored, so login events started elsewhere do not start a payment. It
     * runs on the main thread because onPayClicked may build and show a dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(final LoginEvent e) {
        AccountManager.getInstance().isLoggedIn();
        // 302 is the channel the login was requested with in onPayClicked()
        if (e.getChannel() == 302) {
            onPayClicked();
        }
    }

    private void initViews() {
        initToolbar();
        stateView = findViewById(R.id.multi_state_view);
        // View states: 0 content, 1 error, 2 empty, 3 loading
        stateView.setViewForState(new LoadingView(this), MultiStateView.STATE_LOADING, true);
        stateView.setViewForState(new EmptyView(this), MultiStateView.STATE_EMPTY);
        final ErrorView error = new ErrorView(this);
        // Retrying from the error view shows the loading state and requests the products again.
        error.setRetryListener(this::reload);
        stateView.setViewForState(error, MultiStateView.STATE_ERROR);

        productGrid = findViewById(R.id.product_grid);
        termsTitle = findViewById(R.id.terms_title);
        termsView = findViewById(R.id.terms_web_view);
        termsView.setBackgroundColor(Color.TRANSPARENT);
        WebSettings s = termsView.getSettings();
        // Wide viewport and overview mode are off, so the notice is laid out at the WebView's own
        // width rather than zoomed out.
        s.setUseWideViewPort(false);
        s.setLoadWithOverviewMode(false);
        payButton = findViewById(R.id.pay_button);
        payButton.setOnClickListener(this::onPayButtonClick);
    }

    private void onProductsLoaded(final WeChatProducts products) throws Exception {
        // The products must be stored before showTerms, which reads the notice from this field.
        this.products = products;
        showContent();
        showProducts(this.products.getProducts());
        showTerms();
    }

    private void onProductsError(final Throwable t) throws Exception {
        showError();
    }

    private void reload() {
        showLoading();
        loadProducts();
    }

    /**
     * Moves the selection highlight to the tapped cell and takes the product from its tag. Empty
     * padding cells get no click listener and never reach this method.
     */
    private void selectProduct(final View v) {
        if (selectedView != null && selectedView.isSelected()) {
            selectedView.setSelected(false);
        }
        v.setSelected(true);
        selectedView = v;
        final Object tag = v.getTag();
        if (tag instanceof TopUpProduct) {
            selectedProduct = (TopUpProduct) tag;
        }
    }

    private void onPayButtonClick(final View v) {
        onPayClicked();
    }

    private void onConfirmDialogClick(final DialogInterface dialog, final int which) {
        requestOrder();
    }

    private void showProducts(@Nullable final List<TopUpProduct> products) {
        if (products == null || products.isEmpty()) {
            productGrid.setVisibility(View.GONE);
            return;
        }
        productGrid.setVisibility(View.VISIBLE);
        // Old cells are removed before refilling, so a reload does not stack a second set. The
        // selection then moves back to the first product.
        productGrid.removeAllViews();
        // Fill at least one full row, padding it with empty cells.
        final int cellCount = Math.max(products.size(), productGrid.getColumnCount());
        final LayoutInflater lif = LayoutInflater.from(this);
        for (int i = 0; i < cellCount; i++) {
            final View v = lif.inflate(R.layout.item_wechat_top_up_product, productGrid, false);
            final TextView title = v.findViewById(R.id.title);
            final TextView price = v.findViewById(R.id.price);
            if (i < products.size()) {
                final TopUpProduct p = products.get(i);
                v.setTag(p);
                if (i == 0) {
                    // Select the first item by default.
                    if (selectedView != null && selectedView.isSelected()) {
                        selectedView.setSelected(false);
                    }
                    v.setSelected(true);
                    selectedView = v;
                    selectedProduct = p;
                }
                title.setText(p.getName());
                // A product with an empty name shows only its price.
                title.setVisibility(TextUtils.isEmpty(title.getText()) ? View.GONE : View.VISIBLE);
                price.setText(PhoneNumberFormatter.formatPriceSgd(p));
                v.setOnClickListener(this::selectProduct);
            } else {
                // Empty cell
                v.setBackground(null);
                v.setBackgroundColor(ContextCompat.getColor(this, R.color.empty_cell_background));
                price.setText(null);
                title.setText(null);
            }
            final GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            // A width of 0 with column weight 1 makes all cells share the row width equally.
            lp.width = 0;
            lp.height = DimensionUtils.dpToPx(this, 55.0F);
            lp.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
            lp.leftMargin = DimensionUtils.dpToPx(this, 6.0F);
            lp.rightMargin = DimensionUtils.dpToPx(this, 6.0F);
            lp.topMargin = DimensionUtils.dpToPx(this, 12.0F);
            productGrid.addView(v, lp);
        }
    }

    private void showTerms() {
        final String html = HtmlContentUtils.wrapWithTextColor(products.getNotice(), "#A9AAAA");
        // An empty notice hides both the title and the WebView.
        if (!TextUtils.isEmpty(html)) {
            termsTitle.setVisibility(View.VISIBLE);
            termsView.setVisibility(View.VISIBLE);
            termsView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        } else {
            termsTitle.setVisibility(View.GONE);
            termsView.setVisibility(View.GONE);
        }
    }

    private void showContent() {
        // The pay button is visible only in the content state. Error and loading hide it.
        payButton.setVisibility(View.VISIBLE);
        stateView.setViewState(MultiStateView.STATE_CONTENT);
    }

    private void showError() {
        payButton.setVisibility(View.GONE);
        stateView.setViewState(MultiStateView.STATE_ERROR);
    }

    private void showLoading() {
        payButton.setVisibility(View.GONE);
        stateView.setViewState(MultiStateView.STATE_LOADING);
    }

    /**
     * Checks run in a fixed order: login first, then terms. A logged-out user is sent to login on
     * channel 302 and comes back through onLoginEvent. Without check terms the order is requested
     * at once.
     */
    private void onPayClicked() {
        if (!AccountManager.getInstance().isLoggedIn()) {
            DeepLinkRouter.openLoginWithChannel(this, 302);
            return;
        }

        if (!hasConfirmTerms()) {
            requestOrder();
            return;
        }
        // cft is not null here, because hasConfirmTerms only returns true when confirmV2 exists
        // with a non-empty term list.
        final WeChatProducts.ConfirmV2 cft = products.getConfirmV2();
        final MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(this)
                .setPositiveButton(cft.getConfirmText(), this::onConfirmDialogClick)
                .setNegativeButton(cft.getCancelText(), null);
        final WeChatConfirmDialogBinding binding =
                WeChatConfirmDialogBinding.inflate(getLayoutInflater(), null, false);
        final AlertDialog d = dialog.setView(binding.getRoot()).create();
        binding.titleView.setText(cft.getTitle());
        new DividerBuilder(this).size(DimensionUtils.dpToPx(this, 8.0F)).asSpace().build().addTo(binding.termsList);
        final WeChatTopupConfirmTermAdapter adapter = new WeChatTopupConfirmTermAdapter(
                cft.getCheckTerms());
        // The adapter reports whether the positive button may be enabled, and this turns that
        // report into the button state.
        adapter.setListener(enabled -> setDialogPositiveEnabled(d, enabled));
        binding.termsList.setAdapter(adapter);
        d.show();
        // Stays disabled until the adapter reports that the terms are checked.
        final Button positiveButton = d.getButton(AlertDialog.BUTTON_POSITIVE);
        if (positiveButton != null) {
            positiveButton.setEnabled(false);
        }
    }

    /**
     * Returns true only when products are loaded and confirmV2 has at least one check term. Before
     * products load it returns false.
     */
    private boolean hasConfirmTerms() {
        if (products != null) {
            final WeChatProducts.ConfirmV2 confirmV2 = products.getConfirmV2();
            List<String> checkTerms;
            return confirmV2 != null && (checkTerms = confirmV2.getCheckTerms()) != null
                    && !checkTerms.isEmpty();
        }
        return false;
    }

    /**
     * Does nothing when the dialog has no positive button.
     */
    private static void setDialogPositiveEnabled(final AlertDialog dialog, final boolean enabled) {
        final Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        if (b != null) {
            b.setEnabled(enabled);
        }
    }

    private void requestOrder() {
        // There is no selection when no products loaded, so pressing pay then requests nothing.
        if (selectedProduct == null) {
            return;
        }

        String title = selectedProduct.getName();
        // With the name "X" the title becomes the order title string, then " - X". An empty name
        // leaves the order title string alone.
        title = TextUtils.isEmpty(title) ? getString(R.string.top_up_order_title) :
                getString(R.string.top_up_order_title) + " - " + title;
        final String displayTitle = title;

        // The order info is requested by product id. The title is built before the request so the
        // success callback can pass it on.
        disposeOnDestroy(ApiClient.getService(WeChatTopUpApi.class)
                .getProductOrderInfo(selectedProduct.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(c -> onOrderInfoLoaded(displayTitle, c), this::onOrderError)
        );
    }

    private void onOrderInfoLoaded(final String title, final TopUpProduct c) throws Exception {
        // Opens payment with the selected product, the built title and the product's own price.
        WeChatTopUpPaymentActivity.startWithProduct(this, selectedProduct, title,
                selectedProduct.getPrice());
    }


    private void onOrderError(final Throwable t) throws Exception {
        // Only an error dialog is shown. The selection is kept, so pay can be pressed again.
        DialogHelper.showError(this);
    }

    @Override
    public boolean isDelayedAdEnabled() {
        return false;
    }
}
