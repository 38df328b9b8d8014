/*
 * Shows a movie proxy booking order through BaseOrderDetailActivityNew. createBinding inflates the
 * layout, initBinding hands its shared views to base-class fields, and getOrderObservable fetches
 * the order by number. bindData keeps the fetched order in proxyOrder, and bindOrderData fills the
 * movie, cinema, seat and fee views from it. The getters dereference proxyOrder without a null
 * check, so they rely on bindData having run first. The tracking, feedback and extra hooks are
 * empty, and the pay-related hooks return zero, null, false or NONE.
 */
package com.solnevel.android.usercenter.myorder;

import com.fondesa.recyclerviewdivider.DividerBuilder;
import io.reactivex.Observable;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import app.icons.DimensionUtils;
import app.network.ApiClient;
import databinding.ActivityMovieProxyBookingOrderDetailBinding;
import app.ui.OrderHelper;
import app.ui.StringListAdapter;
import app.util.DateFormatter;


import com.solnevel.android.restfulapi.movie.api.MovieApi;
import com.solnevel.android.restfulapi.movie.model.Cinema;
import com.solnevel.android.restfulapi.movie.model.Movie;
import com.solnevel.android.restfulapi.movie.model.MovieProxyBookingOrder;
import com.solnevel.android.restfulapi.payment.model.PayNow;
import com.solnevel.lottery.R;

import deeplink.DeepLinkRouter;


public class MovieProxyBookingOrderDetailActivity extends BaseOrderDetailActivityNew<MovieProxyBookingOrder> {

    private ActivityMovieProxyBookingOrderDetailBinding binding;
    private MovieProxyBookingOrder proxyOrder;
    public static void startProxyOrderDetail(Context context, String orderNo, boolean backToAppHome) {
        Intent intent = new Intent(context, MovieProxyBookingOrderDetailActivity.class);
        intent.putExtra("extra_order_no", orderNo);
        intent.putExtra("extra_is_back_to_app_home", backToAppHome);
        context.startActivity(intent);
    }

    @Override
    protected void loadOrder(boolean forced) {
        // Reloads using the base class's orderNo field, passing forced on unchanged.
        refreshOrder(orderNo, forced);
    }

    @Override
    protected void onTrack() {

    }

    @Override
    protected void onExtraAction() {

    }

    @Override
    protected void onFeedback() {

    }

    @Override
    protected String getTrackingNo() {
        // The tracking number shown is the order's customer service value.
        return proxyOrder.getCustomerService();
    }

    @Override
    protected Observable<MovieProxyBookingOrder> getOrderObservable(String orderNo) {
        // Fetches by order number from the movie API, not by an id.
        return ApiClient.getService(MovieApi.class).getMovieProxyBookingOrder(orderNo);
    }

    private void openMovieDetail(View view) {
        // The view argument is unused. The movie page opens only when the order has a movie.
        Movie movie = proxyOrder.getMovie();
        if (movie != null) {
            DeepLinkRouter.openMovie(this, movie.getId());
        }
    }

    private static void openCinemaMap(Cinema cinema, View view) {
        // A null cinema makes a tap do nothing. Otherwise it routes to directions using the
        // cinema's lat, lng and name.
        if (cinema != null) {
            DeepLinkRouter.openTransportDirection(view.getContext(), cinema.getLat(), cinema.getLng(), cinema.getName());
        }
    }

    @Override
    protected void bindData(MovieProxyBookingOrder order) {
        proxyOrder = order;
    }

    @Override
    protected void bindOrderData() {
        // Base fields are filled first, then this layout's own views.
        super.bindOrderData();
        // The button shows only for status 2. The listener is set either way, but a GONE button
        // cannot be tapped.
        binding.movieDetailButton.setVisibility(proxyOrder.getStatus() == 2 ? View.VISIBLE : View.GONE);
        binding.movieDetailButton.setOnClickListener(this::openMovieDetail);
        // Null or empty seat numbers hide the list. Otherwise each seat string becomes one row.
        if (proxyOrder.getSeatNumbers() == null || proxyOrder.getSeatNumbers().isEmpty()) {
            binding.seatList.setVisibility(View.GONE);
        } else {
            binding.seatList.setVisibility(View.VISIBLE);
            binding.seatList.setAdapter(new StringListAdapter(proxyOrder.getSeatNumbers()));
        }
        binding.seatQuantityText.setText(getString(R.string.proxy_order_seats_quantity, proxyOrder.getQuantity()));
        binding.tradingAmountText.setText(getString(R.string.currency_price_text, proxyOrder.getTradingAmount()));
        Movie movie = proxyOrder.getMovie();
        Cinema cinema = proxyOrder.getCinema();
        // A missing movie or cinema clears its text instead of leaving old text.
        binding.movieTitleText.setText(movie != null ? movie.getMainTitle() : null);
        binding.cinemaText.setText(cinema != null ? cinema.describe() : null);
        // A show time of zero or below clears the text instead of formatting the epoch start.
        binding.showTimeText.setText(proxyOrder.getShowTime() > 0 ? DateFormatter.format(proxyOrder.getShowTime(), "dd MMM yyyy, hh:mm a") : null);
        // The lambda captures the cinema from this bind, so each rebind replaces it with the
        // latest order's cinema.
        binding.cinemaLayout.setOnClickListener(v -> openCinemaMap(cinema, v));
        // A fee of exactly zero hides the whole fee row.
        if (proxyOrder.getBookingFee() == 0) {
            binding.bookingFeeLayout.setVisibility(View.GONE);
        } else {
            binding.bookingFeeLayout.setVisibility(View.VISIBLE);
            binding.bookingFeeText.setText(getString(R.string.currency_price_text, proxyOrder.getBookingFee()));
        }
    }

    @Override
    protected int getQuantity() {
        return proxyOrder.getQuantity();
    }

    @Override
    protected double getTotalAmount() {
        // Total and discount are reported as zero, and the trading amount appears through
        // getExtraText instead.
        return 0;
    }

    @Override
    protected double getDiscount() {
        return 0;
    }

    @Override
    protected PayNow getPayNow() {
        return null;
    }

    @Override
    protected CharSequence getStatusText() {
        return OrderHelper.buildStatusLabel(this, 7, proxyOrder.getStatus());
    }

    @Override
    protected String getDescriptionHtml() {
        return proxyOrder.getTips();
    }

    @Override
    protected long getCreateTime() {
        return proxyOrder.getCreateTime();
    }

    @Override
    protected String getExtraText() {
        // Only a positive trading amount is shown. Zero or negative gives no extra text.
        if (proxyOrder.getTradingAmount() > 0) {
            return getString(R.string.currency_price_text, proxyOrder.getTradingAmount());
        } else {
            return null;
        }
    }

    @Override
    protected boolean isPayNowVisible() {
        return false;
    }

    @Override
    protected PayWidgetStatus getPayWidgetStatus() {
        return PayWidgetStatus.NONE;
    }

    @Override
    protected long getRemainingMillis() {
        return 0;
    }

    @Override
    protected void initBinding() {
        // Hand the shared order views of this layout to the base class
        swipeRefresh = binding.swipeRefresh;
        stateView = binding.stateView;
        statusText = binding.statusText;
        countdownView = binding.statusHintText;
        orderNoLabel = binding.orderNoText;
        orderNoCopyView = binding.copyOrderNoButton;
        dateView = binding.createTimeText;
        totalView = binding.totalAmountText;
        discountView = binding.discountText;
        htmlLabel = binding.descriptionLabel;
        descriptionWebView = binding.descriptionWebView;
        feedbackButton = binding.feedbackButton;
        // Adds an 8dp blank gap between seat rows. It runs here because binding.seatList exists
        // only after createBinding.
        new DividerBuilder(this)
                .size(DimensionUtils.dpToPx(this, 8))
                .asSpace()
                .build()
                .addTo(binding.seatList);
    }

    @Override
    protected ViewBinding createBinding() {
        // Kept in a field because initBinding and bindOrderData read the views through it.
        binding = ActivityMovieProxyBookingOrderDetailBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    protected void onDefaultAction() {
        // The default action opens the movie types screen.
        DeepLinkRouter.openMovieTypes(this);
    }
}
