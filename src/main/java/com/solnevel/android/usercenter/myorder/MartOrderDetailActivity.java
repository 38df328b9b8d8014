/*
 * Shows the detail page of one mart order on top of the same order-detail base class. initBinding
 * binds the base views and bindOrderData fills the mart-specific sections. The first shop decides
 * what is shown: either a ticket block with the venue address and ticket list, or a list of shops
 * whose items can be refunded or finished one by one through confirm dialogs. Each refund or
 * finish call shows a loading dialog and, on success, reloads the order directly through
 * refreshOrder, since no configuration is fetched here. The help/feedback button and the
 * extra-action button swap roles with the status.
 */
package com.solnevel.android.usercenter.myorder;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.fondesa.recyclerviewdivider.Divider;
import com.fondesa.recyclerviewdivider.Grid;
import com.fondesa.recyclerviewdivider.DividerBuilder;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;


import com.solnevel.android.core.feedback.activity.ActivityFeedback;
import com.solnevel.android.core.webview.ActivityWebView;
import com.solnevel.android.restfulapi.mart.api.MartApi;
import com.solnevel.android.restfulapi.mart.model.MartOrder;
import com.solnevel.android.restfulapi.mart.model.MartShop;
import com.solnevel.android.restfulapi.mart.model.TicketAddress;
import com.solnevel.android.restfulapi.mart.model.TicketItem;
import com.solnevel.android.restfulapi.payment.model.PayNow;
import com.solnevel.lottery.R;

import app.network.ApiClient;
import databinding.MartOrderDetailBinding;
import databinding.ShopInfoDialogBinding;
import app.helper.DialogHelper;
import app.icons.DimensionUtils;
import app.image.ImageLoader;
import app.helper.UrlHelper;
import app.ui.CardNumberFormatter;
import app.ui.OrderHelper;
import app.ui.adapter.TicketAdapter;
import app.util.CollectionUtils;

import deeplink.DeepLinkRouter;


import java.util.List;
import java.util.Locale;


public class MartOrderDetailActivity extends BaseOrderDetailActivityNew<MartOrder> {

    /**
     * Set in createBinding. showShopInfoDialog declares a local of the same name for the dialog
     * layout, which hides this field inside that method.
     */
    private MartOrderDetailBinding binding;
    /**
     * Set by bindData. All getters dereference it, so they need a bound order.
     */
    private MartOrder order;
    /**
     * Created anew each time the shop list is bound. getItemOffset reads it, so divider sizes
     * follow the adapter currently on rvShops.
     */
    private MartShopAdapter shopAdapter;

    /**
     * Opens the page with no source list and status 0, passing those defaults on to start.
     */
    public static void startWithOrderNo(Context context, String orderNo, boolean isBackToAppHome) {
        start(context, orderNo, null, 0, isBackToAppHome);
    }

    /**
     * Uses the same extras and keys as the home-service page; only the target activity differs.
     */
    public static void start(Context context, String orderNo, String fromOrders, int orderStatus,
                                    boolean isBackToAppHome) {
        Intent starter = new Intent(context, MartOrderDetailActivity.class);
        starter.putExtra("extra_order_no", orderNo);
        starter.putExtra("extra_order_no_from_orders", fromOrders);
        starter.putExtra("extra_order_status_from_orders", orderStatus);
        starter.putExtra("extra_is_back_to_app_home", isBackToAppHome);
        context.startActivity(starter);
    }

    @Override
    protected ViewBinding createBinding() {
        binding = MartOrderDetailBinding.inflate(getLayoutInflater());
        return binding;
    }

    /**
     * Unlike the home-service page, this also fills extraActionButton and leaves
     * replaceOrderButton and actionTextView untouched. The shop list gets a colored divider with
     * 16 dp insets on both sides and a size chosen per divider by getItemOffset.
     */
    @Override
    protected void initBinding() {
        swipeRefresh = binding.swipeRefreshLayout;
        stateView = binding.stateView;
        statusText = binding.tvStatus;
        countdownView = binding.tvCountdown;
        payNowButton = binding.btnPayNow;
        paymentButton = binding.btnPayment;
        feedbackButton = binding.btnFeedback;
        extraActionButton = binding.btnExtraAction;
        receiptButton = binding.btnReceipt;
        trackButton = binding.btnTrack;
        htmlLabel = binding.tvHtmlLabel;
        descriptionWebView = binding.webDescription;
        orderNoLabel = binding.tvOrderNo;
        orderNoCopyView = binding.tvCopyOrderNo;
        dateView = binding.tvDate;
        totalView = binding.tvTotal;
        discountGroup = binding.layoutDiscount;
        discountView = binding.tvDiscount;
        extraGroup = binding.layoutExtra;
        extraView = binding.tvExtra;
        new DividerBuilder(this)
                .color(ContextCompat.getColor(this, R.color.divider_color))
                .insets(
                        DimensionUtils.dpToPx(this, 16F),
                        DimensionUtils.dpToPx(this, 16F)
                )
                .sizeProvider(this::getItemOffset)
                .build()
                .addTo(binding.rvShops);
    }

    /**
     * Gives a 1 dp divider only when the items at positions originY - 1 and originY are both view
     * type 2, and 0 otherwise. For example, types 2 then 2 give 1 dp, while types 1 then 2 give 0,
     * so no line is drawn.
     */
    private int getItemOffset(Grid parent, Divider itemInfo, Drawable drawable) {
        if (shopAdapter.getItemViewType(itemInfo.getOriginY() - 1) == 2 &&
                shopAdapter.getItemViewType(itemInfo.getOriginY()) == 2) {
            return DimensionUtils.dpToPx(this, 1F);
        } else {
            return 0;
        }
    }

    @Override
    protected void bindOrderData() {
        super.bindOrderData();

        // 帮助与反馈
        binding.btnHelpFeedback.setVisibility(View.VISIBLE);
        // For status 4 or 5, the help button becomes plain feedback, the base feedback button is
        // hidden so feedback is not offered twice, and the extra-action button is shown. Other
        // statuses make it open the help page and show btnFeedback instead.
        if (order.getStatus() == 4 ||
                order.getStatus() == 5) {
            binding.btnHelpFeedback.setText(R.string.usercenter_feedback);
            binding.btnHelpFeedback.setOnClickListener(this::onFeedbackClick);
            binding.btnFeedback.setVisibility(View.GONE);
            binding.btnExtraAction.setVisibility(View.VISIBLE);
        } else {
            binding.btnHelpFeedback.setText(R.string.usercenter_help_and_feedback);
            binding.btnHelpFeedback.setOnClickListener(this::onHelpClick);
            binding.btnExtraAction.setVisibility(View.GONE);
            binding.btnFeedback.setVisibility(View.VISIBLE);
        }

        // 优惠券
        if (order.getVoucherAmount() > 0) {
            // Each of the three discount rows appears only for an amount above 0. The shop row
            // uses its own store format string.
            binding.layoutVoucher.setVisibility(View.VISIBLE);
            binding.tvVoucher.setText(getString(R.string.usercenter_discount_str, order.getVoucherAmount()));
        } else {
            binding.layoutVoucher.setVisibility(View.GONE);
        }

        // 积分抵扣
        if (order.getPointDeductionAmount() > 0) {
            binding.layoutPointDeduction.setVisibility(View.VISIBLE);
            binding.tvPointDeduction.setText(getString(R.string.usercenter_discount_str, order.getPointDeductionAmount()));
        } else {
            binding.layoutPointDeduction.setVisibility(View.GONE);
        }

        // 商城优惠
        if (order.getShopTotal() > 0) {
            binding.layoutShopDiscount.setVisibility(View.VISIBLE);
            binding.tvShopDiscount.setText(getString(R.string.usercenter_store_discount_str, order.getShopTotal()));
        } else {
            binding.layoutShopDiscount.setVisibility(View.GONE);
        }

        // All four order sections are hidden first, so a rebind after a reload never keeps a
        // section from earlier data. The branches below reopen only the sections that apply, and
        // with no shops all of them stay hidden.
        binding.shopsHeader.setVisibility(View.GONE);
        binding.rvShops.setVisibility(View.GONE);
        binding.layoutTicketAddress.setVisibility(View.GONE);
        binding.layoutTickets.setVisibility(View.GONE);
        if (!CollectionUtils.isEmpty(order.getShops())) {
            // Only the first shop decides the layout. If it has ticket products, the ticket block
            // is shown; otherwise the full shop list is shown.
            MartShop martShop = order.getShops().get(0);
            List<TicketItem> ticketItems = martShop.getTicketProducts();
            if (!CollectionUtils.isEmpty(ticketItems)) {
                // The address comes from the first ticket's venue. A null venue hides the address
                // row, but the ticket list is still shown.
                TicketAddress address = ticketItems.get(0).getPoi();
                binding.layoutTicketAddress.setVisibility(address != null ? View.VISIBLE : View.GONE);
                if (address != null) {
                    binding.tvAddressName.setText(address.getName());
                    binding.tvAddress.setText(address.getAddress());
                    binding.layoutAddressDirection.setOnClickListener(view -> openAddressMap(address, view));
                }

                binding.layoutTickets.setVisibility(View.VISIBLE);
                // The adapter gets the first shop's ticket products, and tapping a ticket opens
                // its mart product page.
                TicketAdapter ticketAdapter = new TicketAdapter();
                ticketAdapter.setItems(martShop.getTicketProducts());
                ticketAdapter.setOnItemClickListener(this::openTicketItem);
                binding.rvTickets.setAdapter(ticketAdapter);
            } else {
                binding.shopsHeader.setVisibility(View.VISIBLE);
                binding.rvShops.setVisibility(View.VISIBLE);
                // getItemOffset reads shopAdapter, so it is assigned here before rvShops gets the
                // adapter and lays out.
                shopAdapter = new MartShopAdapter();
                binding.rvShops.setAdapter(shopAdapter);

                // The primary action asks to refund and the secondary action asks to finish, each
                // with the item position. Tapping a shop shows its QR code and code in a dialog.
                shopAdapter.setShopListener(new MartShopAdapter.OnMartShopActionListener() {
                    @Override
                    public void onPrimaryAction(int position) {
                        showRefundConfirm(position);
                    }

                    @Override
                    public void onShopClick(MartShop shop) {
                        showShopInfoDialog(shop.getQcodeUrl(), shop.getCode());
                    }

                    @Override
                    public void onSecondaryAction(int position) {
                        showCancelConfirm(position);
                    }
                });
                shopAdapter.setProductListener(this::openItem);
                shopAdapter.setShops(order.getShops());
                // Redraws the list with the shops just set.
                shopAdapter.notifyDataSetChanged();
            }
        }
    }

    private void onFeedbackClick(View view) {
        onFeedback();
    }

    /**
     * The help button reuses onExtraAction, which opens the profile web page.
     */
    private void onHelpClick(View view) {
        onExtraAction();
    }

    /**
     * Needs only the address and the view's context. It opens transport directions to the venue's
     * coordinates, labeled with the venue name.
     */
    private static void openAddressMap(TicketAddress address, View view) {
        DeepLinkRouter.openTransportDirection(view.getContext(), address.getLat(), address.getLng(),
                address.getName());
    }

    private void openTicketItem(TicketItem ticketItem) {
        DeepLinkRouter.openMartProduct(this, ticketItem.getProductId());
    }

    private void openItem(int productId) {
        DeepLinkRouter.openMartProduct(this, productId);
    }

    /**
     * The placeholder icon is set at once and is also given to the loader as its placeholder and
     * error image. The code digits are grouped the same way as on the main page.
     */
    private void showShopInfoDialog(String qrUrl, String code) {
        ShopInfoDialogBinding binding = ShopInfoDialogBinding.inflate(LayoutInflater
                .from(this), null, false);
        binding.ivQrCode.setImageResource(R.drawable.ic_qrcode_placeholder);
        ImageLoader.with(this)
                .fromUrl(qrUrl)
                .useOriginalImage()
                .error(R.drawable.ic_qrcode_placeholder)
                .placeholder(R.drawable.ic_qrcode_placeholder)
                .into(binding.ivQrCode);
        binding.tvCode.setText(CardNumberFormatter.groupDigits(code));

        new MaterialAlertDialogBuilder(this)
                .setView(binding.getRoot())
                .show();
    }

    /**
     * Asks to confirm finishing one item. The position is carried through the lambda to
     * cancelOrder, and the negative button only dismisses.
     */
    private void showCancelConfirm(int position) {
        new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.usercenter_finish_item_title)
                .setMessage(R.string.usercenter_finish_item_message)
                .setNegativeButton(R.string.common_cancel, null)
                .setPositiveButton(R.string.common_confirm,
                        (dialog, which) -> onCancelConfirmed(position, dialog, which))
                .show();
    }

    /**
     * The refund confirmation has no title, and its negative button only dismisses.
     */
    private void showRefundConfirm(int position) {
        new MaterialAlertDialogBuilder(this)
                .setTitle(null)
                .setMessage(R.string.usercenter_refund_message)
                .setNegativeButton(R.string.usercenter_refund_negative, null)
                .setPositiveButton(R.string.common_confirm,
                        (dialog, which) -> onRefundConfirmed(position, dialog, which))
                .show();
    }

    private void onCancelConfirmed(int position, DialogInterface dialogInterface, int which) {
        cancelOrder(position);
    }

    private void onRefundConfirmed(int position, DialogInterface dialogInterface, int which) {
        refundOrder(position);
    }

    /**
     * Sends the order number and productId, which the refund dialog fills with the item position.
     * It reloads on success and shows a generic error otherwise.
     */
    private void refundOrder(int productId) {
        showLoadingDialog();
        disposeOnDestroy(ApiClient.getService(MartApi.class)
                .refundOrder(order.getOrderNo(), productId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRefundSuccess, this::onRefundError));
    }

    /**
     * Follows the same flow with the finish endpoint. Both handlers hide the loading dialog shown
     * first.
     */
    private void cancelOrder(int productId) {
        showLoadingDialog();
        disposeOnDestroy(ApiClient.getService(MartApi.class)
                .finishOrder(order.getOrderNo(), productId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCancelSuccess, this::onCancelError));
    }

    /**
     * The success handlers take no arguments because these requests complete without a value. Both
     * reload without the loading state.
     */
    private void onCancelSuccess() throws Exception {
        hideLoadingDialog();
        loadOrder(false);
    }

    /**
     * The error is not inspected, and a generic error dialog is shown.
     */
    private void onCancelError(Throwable throwable) throws Exception {
        hideLoadingDialog();
        DialogHelper.showError(this);
    }

    private void onRefundSuccess() throws Exception {
        hideLoadingDialog();
        loadOrder(false);
    }

    private void onRefundError(Throwable throwable) throws Exception {
        hideLoadingDialog();
        DialogHelper.showError(this);
    }

    @Override
    protected void bindData(MartOrder order) {
        this.order = order;
    }

    /**
     * No configuration is needed for mart orders, so loading goes straight to the base refresh.
     */
    @Override
    protected void loadOrder(boolean loading) {
        refreshOrder(orderNo, loading);
    }

    /**
     * Left empty, so the default action does nothing here.
     */
    @Override
    protected void onDefaultAction() {
    }

    /**
     * Opens the profile web page, titled with the help-and-feedback text.
     */
    @Override
    protected void onExtraAction() {
        ActivityWebView.startWithUrl(this,
                UrlHelper.getProfileUrl(this),
                getString(R.string.usercenter_help_and_feedback));
    }

    @Override
    protected Observable<MartOrder> getOrderObservable(String orderNo) {
        return ApiClient.getService(MartApi.class)
                .getOrder(orderNo);
    }

    @Override
    protected long getCreateTime() {
        return order.getCreateTime();
    }

    /**
     * Always 0, so mart orders give the base no quantity.
     */
    @Override
    protected int getQuantity() {
        return 0;
    }

    @Override
    protected PayNow getPayNow() {
        return order.getPayNow();
    }

    @Override
    protected long getRemainingMillis() {
        return order.getRemainingTime();
    }

    /**
     * Same labeling as the home-service page, but with the fixed value 9.
     */
    @Override
    protected CharSequence getStatusText() {
        return OrderHelper.buildStatusLabel(this, 9, order.getStatus());
    }

    @Override
    protected String getDescriptionHtml() {
        return order.getTips();
    }

    @Override
    protected double getTotalAmount() {
        return order.getTotalAmount();
    }

    @Override
    protected double getDiscount() {
        return order.getDiscountByGateway();
    }

    /**
     * Same rule as the home-service page: for statuses other than 1 and 4, name "X" and amount
     * 12.5 give "X 12.50".
     */
    @Override
    protected String getExtraText() {
        if (order.getStatus() != 1 &&
                order.getStatus() != 4 &&
                !TextUtils.isEmpty(order.getTradingCurrencyName())) {
            return String.format(Locale.US, order.getTradingCurrencyName() + " %.2f",
                    order.getTradingAmount());
        } else {
            return null;
        }
    }

    @Override
    protected boolean isPayNowVisible() {
        return getPayNow() != null && (order.getStatus() == 1
                || order.getStatus() == 4);
    }

    /**
     * Only status 1 offers payment. Every other status gets NONE; REPLACE_ORDER is never returned
     * here.
     */
    @Override
    protected PayWidgetStatus getPayWidgetStatus() {
        if (order.getStatus() == 1) {
            return PayWidgetStatus.PAY;
        } else {
            return PayWidgetStatus.NONE;
        }
    }

    @Override
    protected String getTrackingNo() {
        return order.getCustomerService();
    }

    /**
     * Tags the feedback with "mart", an empty second value and the order number.
     */
    @Override
    protected void onFeedback() {
        ActivityFeedback.start(this,
                "mart",
                "", order.getOrderNo());
    }

    /**
     * Opens the mart payment deep link with the whole order.
     */
    @Override
    protected void onTrack() {
        DeepLinkRouter.openMartPayment(this, order);
    }
}
