/*
 * Shows a coupon order: the launch methods put the order number in the intent, the base class's
 * refresh fetches the order from the promotion API, and bindData keeps it in order for the
 * getters. After the shared fields are bound, bindOrderData fills the coupon code and its image,
 * the photo, title, validity, price, quantity and extra amount. Status values choose the pay,
 * replace or no-button layout, and whether feedback appears as an area or a button.
 */
package com.solnevel.android.usercenter.myorder;

import io.reactivex.Observable;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import app.image.ImageLoader;
import app.ui.CardNumberFormatter;
import app.ui.OrderHelper;
import app.util.DateFormatter;

import com.solnevel.android.core.feedback.activity.ActivityFeedback;
import com.solnevel.android.restfulapi.common.model.Photo;
import com.solnevel.android.restfulapi.payment.model.PayNow;
import com.solnevel.android.restfulapi.promotion.api.PromotionApiRx;
import com.solnevel.android.restfulapi.promotion.model.order.Groupon;
import com.solnevel.android.restfulapi.promotion.model.order.GrouponOrder;
import com.solnevel.android.restfulapi.promotion.model.order.ValidTime;
import com.solnevel.imagegallery.model.Image;
import com.solnevel.lottery.R;

import databinding.CouponOrderDetailBinding;

import app.network.ApiClient;

import app.gallery.ImageGalleryBuilder;

import deeplink.DeepLinkRouter;

import java.util.ArrayList;
import java.util.Locale;


public class CouponOrderDetailActivity extends BaseOrderDetailActivityNew<GrouponOrder> {

	/**
	 * Set by bindData from each successful fetch; every getter reads it, so none may run before
	 * the first fetch succeeds.
	 */
	private GrouponOrder order;

	private CouponOrderDetailBinding binding;

	/**
	 * Opens the gallery on a one-image list built from the coupon's image URL, starting at that
	 * image.
	 */
	private static void onGrouponImageClicked(Groupon groupon, View view) {
		ArrayList<Image> images = new ArrayList<>();
		Image image = new Image();
		image.setUrl(groupon.getImageUrl());
		images.add(image);
		ImageGalleryBuilder
				.getInstance().builder()
				.setImages(images)
				.setPosition(0)
				.build()
				.start(view.getContext());
	}

	public static void launch(Context context, String orderNo, boolean backToAppHome) {
		// Passes no list order number and status 0, so the base class hides the receipt button.
		launchWithStatus(context, orderNo, null, 0, backToAppHome);
	}

	public static void launchWithStatus(Context context, String orderNo,
										String orderNoFromOrders, int orderStatusFromOrders, boolean backToAppHome) {
		Intent intent = new Intent(context, CouponOrderDetailActivity.class);
		intent.putExtra("extra_order_no", orderNo);
		intent.putExtra("extra_order_no_from_orders", orderNoFromOrders);
		intent.putExtra("extra_order_status_from_orders", orderStatusFromOrders);
		intent.putExtra("extra_is_back_to_app_home", backToAppHome);
		context.startActivity(intent);
	}

	@Override
	protected void loadOrder(boolean showLoading) {
		refreshOrder(orderNo, showLoading);
	}

	@Override
	protected Observable<GrouponOrder> getOrderObservable(String orderNo) {
		return ApiClient.getService(PromotionApiRx.class).getGrouponOrderById(orderNo);
	}

	@Override
	protected void bindData(GrouponOrder data) {
		order = data;
	}

	@Override
	protected CharSequence getStatusText() {
		return OrderHelper.buildStatusLabel(this, 1, order.getStatus());
	}

	@Override
	protected String getDescriptionHtml() {
		return order.getDescriptionHtml();
	}

	@Override
	protected double getTotalAmount() {
		return order.getTotalAmount();
	}

	@Override
	protected PayNow getPayNow() {
		// Without PayNow data the pay-now click does nothing, and in the PAY state the payment
		// button is shown.
		return null;
	}

	@Override
	protected long getRemainingMillis() {
		// Seconds become milliseconds in long arithmetic; for example, 90 gives 90000. A result of
		// exactly 0 makes the base class reload instead of starting a timer.
		return order.getRemainingSeconds() * 1000L;
	}

	@Override
	protected PayWidgetStatus getPayWidgetStatus() {
		// Status 1 gets the pay layout with the countdown; 3, 4, 5 and 7 hide all pay buttons; any
		// other status shows the replace button, which reopens the promotion through onReplace.
		if (order.getStatus() == 1) {
			return PayWidgetStatus.PAY;
		} else if (order.getStatus() == 3 || order.getStatus() == 4 || order.getStatus() == 5 || order.getStatus() == 7) {
			return PayWidgetStatus.NONE;
		} else {
			return PayWidgetStatus.REPLACE_ORDER;
		}
	}

	@Override
	protected boolean isPayNowVisible() {
		return false;
	}

	@Override
	protected long getCreateTime() {
		return order.getCreateTime();
	}

	@Override
	protected int getQuantity() {
		return order.getQuantity();
	}

	@Override
	protected String getExtraText() {
		// Shown only outside statuses 1 and 4 and when a price symbol exists; for example, symbol
		// "$" and amount 12.5 give "$ 12.50".
		if (order.getStatus() != 1 && order.getStatus() != 4 && !TextUtils.isEmpty(order.getPriceSymbol())) {
			return String.format(Locale.US, order.getPriceSymbol() + " %.2f", order.getPriceAmount());
		}
		return null;
	}

	@Override
	protected double getDiscount() {
		return order.getDiscount();
	}

	/**
	 * Empty, so clicks on the bound action text have no effect for this order type.
	 */
	@Override
	protected void onDefaultAction() {

	}

	@Override
	protected void onFeedback() {
		ActivityFeedback.start(this, "promotion", "", order.getOrderId());
	}

	@Override
	protected void onExtraAction() {

	}

	@Override
	protected void onReplace() {
		// Overrides the base default, so replacing the order opens its promotion instead of
		// running onDefaultAction.
		DeepLinkRouter.openPromotionById(this, order.getPromotionId());
	}

	@Override
	protected ViewBinding createBinding() {
		// Kept in the field because initBinding and bindOrderData read coupon-specific views from
		// it.
		binding = CouponOrderDetailBinding.inflate(getLayoutInflater());
		return binding;
	}

	@Override
	protected void onTrack() {
		// Runs when the payment button is clicked and opens the coupon payment screen for the
		// loaded order.
		DeepLinkRouter.openCouponPayment(this, order);
	}

	@Override
	protected String getTrackingNo() {
		return order.getTrackingNo();
	}

	@Override
	protected void bindOrderData() {
		// The shared fields are bound first, then the coupon views.
		super.bindOrderData();

		// For statuses 3, 4 and 5, feedback is offered through the clickable area and the button
		// is hidden; otherwise only the button shows.
		if (order.getStatus() == 3 || order.getStatus() == 4 || order.getStatus() == 5) {
			binding.layoutFeedback.setVisibility(View.VISIBLE);
			binding.layoutFeedback.setOnClickListener(this::onFeedbackAreaClicked);
			binding.btnFeedback.setVisibility(View.GONE);
		} else {
			binding.layoutFeedback.setVisibility(View.GONE);
			binding.btnFeedback.setVisibility(View.VISIBLE);
		}

		// Only status 2 with a non-empty list shows a code, and only the first coupon in the list
		// is used; its digits are grouped for display.
		if (order.getStatus() == 2 && order.getGrouponList() != null && order.getGrouponList().size() > 0) {
			Groupon groupon = order.getGrouponList().get(0);
			binding.layoutGroupon.setVisibility(View.VISIBLE);
			binding.tvGrouponCode.setText(CardNumberFormatter.groupDigits(groupon.getName()));
			// A coupon in state 2 shows a fixed image with no click and a disabled code text;
			// otherwise its image loads at full size and opens the gallery.
			if (groupon.getState() == 2) {
				binding.ivGrouponCode.setImageResource(R.drawable.groupon_used);
				binding.ivGrouponCode.setOnClickListener(null);
				binding.tvGrouponCode.setEnabled(false);
			} else {
				ImageLoader.with(this).fromUrl(groupon.getImageUrl()).useOriginalImage().into(binding.ivGrouponCode);
				binding.ivGrouponCode.setOnClickListener((view) -> onGrouponImageClicked(groupon, view));
				binding.tvGrouponCode.setEnabled(true);
			}
		} else {
			binding.layoutGroupon.setVisibility(View.GONE);
		}

		Photo photo = order.getPhoto();
		if (photo != null && !TextUtils.isEmpty(photo.getUrl())) {
			ImageLoader.with(this).fromUrl(photo.getUrl()).useOriginalImage().into(binding.ivPhoto);
		} else {
			// Clearing the image keeps a photo from an earlier refresh from staying on screen.
			binding.ivPhoto.setImageDrawable(null);
		}
		binding.tvTitle.setText(order.getTitle());

		ValidTime validTime = order.getValidTime();
		if (validTime == null) {
			binding.tvValidTime.setVisibility(View.GONE);
		} else {
			StringBuilder b = new StringBuilder(getString(R.string.validUntil));
			// A long-term validity shows a fixed text after the prefix instead of an end date.
			if (validTime.isLongTerm()) {
				b.append(getString(R.string.longTerm));
			} else {
				b.append(DateFormatter.format(validTime.getEndDate(), "dd/MM/yyyy"));
			}
			binding.tvValidTime.setVisibility(View.VISIBLE);
			binding.tvValidTime.setText(b);
		}

		binding.tvPrice.setText(getString(R.string.priceFormat, getTotalAmount()));
		binding.tvQuantity.setText(getString(R.string.quantityFormat, order.getQuantity()));

		// Only a positive extra amount shows its row, formatted with the discount format.
		if (order.getExtraAmount() > 0) {
			binding.groupExtraAmount.setVisibility(View.VISIBLE);
			binding.tvExtraAmount.setText(getString(R.string.discountFormat, order.getExtraAmount()));
		} else {
			binding.groupExtraAmount.setVisibility(View.GONE);
		}
	}

	private void onFeedbackAreaClicked(View view) {
		onFeedback();
	}

	/**
	 * quantityView and extraActionButton are left unbound, so the base class skips them; the
	 * quantity appears through tvQuantity instead.
	 */
	@Override
	protected void initBinding() {
		swipeRefresh = binding.refreshLayout;
		stateView = binding.stateView;

		statusText = binding.tvStatus;

		countdownView = binding.tvCountdown;
		payNowButton = binding.btnPayNow;
		paymentButton = binding.btnPay;
		replaceOrderButton = binding.btnReplaceOrder;

		feedbackButton = binding.btnFeedback;
		receiptButton = binding.btnReceipt;
		trackButton = binding.btnTrack;

		htmlLabel = binding.tvDescriptionLabel;
		descriptionWebView = binding.webDescription;

		actionTextView = binding.tvAction; // optional

		orderNoLabel = binding.tvOrderNo;
		orderNoCopyView = binding.tvCopyOrderNo;
		dateView = binding.tvDate;
		totalView = binding.tvTotal;

		discountGroup = binding.groupDiscount;
		discountView = binding.tvDiscount;

		extraGroup = binding.groupExtra;
		extraView = binding.tvExtra;
	}

}
