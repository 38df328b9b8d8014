/*
 * Shows one movie booking order by filling in the hooks of BaseOrderDetailActivity. createRequest
 * builds the fetch for an order id, and bindOrder keeps the result in mBookingOrder and gives its
 * bookings to the ticket list. refreshUi and every getter then read that stored order without a
 * null check, so they rely on bindOrder having run first. The booking reference block, the ticket
 * card and the fee line are each shown or hidden from the order's own data, and several hooks
 * return fixed empty values.
 */
package com.solnevel.android.usercenter.myorder;

import com.fondesa.recyclerviewdivider.DividerBuilder;
import io.reactivex.Observable;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.ImageGalleryBuilder;

import app.image.ImageLoader;
import app.network.ApiClient;
import app.ui.OrderHelper;
import app.util.DateFormatter;


import com.solnevel.android.restfulapi.movie.model.Tag;
import com.solnevel.android.restfulapi.promotion.api.PromotionApiRx;
import com.solnevel.android.restfulapi.promotion.model.order.MovieBookingOrder;
import com.solnevel.imagegallery.model.Image;
import com.solnevel.lottery.R;

import deeplink.DeepLinkRouter;

import java.util.ArrayList;
import java.util.List;


/**
 * mBookingOrder is null until bindOrder runs, and nothing here resets it.
 */
public class MovieBookingOrderDetailActivity extends BaseOrderDetailActivity<MovieBookingOrder> {

    private MovieBookingOrder mBookingOrder;

    private TextView titleText;
    private TextView priceText;
    private RecyclerView recyclerView;
    private View refContainer;
    private ImageView posterImage;
    private CardView ticketCard;


    /**
     * This screen takes the order id under "com.solnevel.living.EXTRA_ORDER_ID", a different key
     * from the proxy order screen's "extra_order_no". Changing a key here alone loses the value.
     */
    public static void startOrderDetail(Context context, String orderId, boolean backToAppHome) {
        Intent intent = new Intent(context, MovieBookingOrderDetailActivity.class);
        intent.putExtra("com.solnevel.living.EXTRA_ORDER_ID", orderId);
        // Same back-to-home extra key as the proxy order screen uses.
        intent.putExtra("extra_is_back_to_app_home", backToAppHome);
        context.startActivity(intent);
    }

    /**
     * Wraps the one code image URL in a single-item list, so position 0 is the only valid start
     * index for the gallery.
     */
    private static void openBookingRefImage(MovieBookingOrder.BookingRef ref, View view) {
        ArrayList<Image> images = new ArrayList<>();
        Image image = new Image();
        image.setUrl(ref.getCodeUrl());
        images.add(image);
        ImageGalleryBuilder.getInstance().builder()
                .setImages(images)
                .setPosition(0)
                .build()
                .start(view.getContext());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refContainer = findViewById(R.id.ref_container);
        titleText = findViewById(R.id.title);
        posterImage = findViewById(R.id.poster_image);
        ticketCard = findViewById(R.id.ticket_card);
        recyclerView = findViewById(R.id.recycler_view);
        // asSpace makes the divider a blank gap of divider_height pixels between ticket rows
        // rather than a drawn line.
        new DividerBuilder(this)
                .size(getResources().getDimensionPixelSize(R.dimen.divider_height))
                .asSpace()
                .build()
                .addTo(recyclerView);
        priceText = findViewById(R.id.price_text);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_movie_booking_order_detail;
    }

    @Override
    public Observable<MovieBookingOrder> createRequest(String orderId) {
        // Returns the promotion API's Observable for this id, and the base class gets the order by
        // subscribing to it.
        return ApiClient.getService(PromotionApiRx.class)
                .getMovieBookingOrderById(orderId);
    }

    @Override
    public void bindOrder(MovieBookingOrder order) {
        // Stored for refreshUi and the getters; each call also builds a fresh adapter, replacing
        // any previous list.
        mBookingOrder = order;
        MovieBookingAdapter adapter = new MovieBookingAdapter(order.getBookings());
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void refreshUi() {
        // The base views are refreshed first, then this order's own sections are adjusted.
        super.refreshUi();
        MovieBookingOrder.BookingRef bookingRef = mBookingOrder.getBookingRef();
        // A missing booking reference hides the whole code block in the else branch.
        if (bookingRef != null) {
            refContainer.setVisibility(View.VISIBLE);
            titleText.setText(bookingRef.getCode());
            ViewGroup.LayoutParams params = posterImage.getLayoutParams();
            // Code type 1 changes only the height to the poster height and keeps the width. Type 2
            // sets width and height to the same qrcode size, making a square. Any other type
            // leaves the params as they were.
            if (bookingRef.getCodeType() == 1) {
                params.height = getResources().getDimensionPixelOffset(R.dimen.movreviews_poster_poster_height);
            } else if (bookingRef.getCodeType() == 2) {
                params.width = params.height = getResources().getDimensionPixelOffset(R.dimen.movreviews_poster_qrcode_height);
            }
            // Setting the params again is what applies the changed size to the view.
            posterImage.setLayoutParams(params);
            // Tapping the code opens its image in the full-screen gallery, using the same codeUrl
            // that is loaded below.
            posterImage.setOnClickListener(v -> openBookingRefImage(bookingRef, v));
            ImageLoader.with(this)
                    .fromUrl(bookingRef.getCodeUrl())
                    .useOriginalImage()
                    .into(posterImage);
        } else {
            refContainer.setVisibility(View.GONE);
        }
        // A null or empty bookings list hides the ticket card. One or more bookings shows it.
        if (mBookingOrder.getBookings() != null && mBookingOrder.getBookings().size() > 0) {
            ticketCard.setVisibility(View.VISIBLE);
        } else {
            ticketCard.setVisibility(View.GONE);
        }
        // A fee of exactly zero hides the line. Any other value is shown as "label value" through
        // buildLabelValue.
        if (mBookingOrder.getBookingFee() == 0) {
            priceText.setVisibility(View.GONE);
        } else {
            priceText.setVisibility(View.VISIBLE);
            String label = getString(R.string.booking_fee);
            String value = getString(R.string.currency_price_text, mBookingOrder.getBookingFee());
            priceText.setText(buildLabelValue(label, value));
        }
        // Hidden every time for this order type, which matches the empty onReplaceOrderAction.
        replaceOrderButton.setVisibility(View.GONE);
    }

    @Override
    public CharSequence getOrderTitle() {
        // Passes the fixed code 5 with the order status, so OrderHelper picks the label for this
        // order kind.
        return OrderHelper.buildStatusLabel(this, 5, mBookingOrder.getStatus());
    }

    @Override
    public String getOrderNumber() {
        return mBookingOrder.getOrderNo();
    }

    @Override
    public CharSequence getSubtitle() {
        // The subtitle is null when the order has no movie.
        MovieBookingOrder.Movie movie = mBookingOrder.getMovie();
        if (movie != null) {
            return movie.getTitle();
        }
        return null;
    }

    @Override
    public CharSequence getNote() {
        // With no movie there is no note at all, not even a time.
        MovieBookingOrder.Movie movie = mBookingOrder.getMovie();
        if (movie == null) {
            return null;
        }
        // Parts are joined with single spaces. For example, time "dd/MM HH:mm", tags IMAX and 3D,
        // and hall "Hall 5" give "<time> IMAX 3D Hall 5". The builder itself is returned as the
        // CharSequence.
        StringBuilder sb = new StringBuilder();
        String showTime = DateFormatter.format(movie.getDateTime(), "dd/MM HH:mm");
        sb.append(showTime);
        List<Tag> tags = movie.getTags();
        // Null or empty tags add nothing, and an empty hall is skipped below, so no stray spaces
        // appear.
        if (tags != null && !tags.isEmpty()) {
            for (int i = 0; i < tags.size(); i++) {
                sb.append(" ");
                sb.append(tags.get(i).getName());
            }
        }
        if (!TextUtils.isEmpty(movie.getHall())) {
            sb.append(" ");
            sb.append(movie.getHall());
        }
        return sb;
    }

    @Override
    public long getQuantity() {
        return mBookingOrder.getQuantity();
    }

    @Override
    public double getTotalPrice() {
        return mBookingOrder.getAmount();
    }

    @Override
    public PayWidgetStatus getPayStatus() {
        // NONE means this screen shows no payment widget.
        return PayWidgetStatus.NONE;
    }

    @Override
    public void onReplaceOrderAction() {

    }

    @Override
    public String getImageUrl() {
        // Null when either the movie or its cover is missing.
        MovieBookingOrder.Movie movie = mBookingOrder.getMovie();
        if (movie != null
                && movie.getCover() != null) {
            return movie.getCover().getUrl();
        } else {
            return null;
        }
    }

    @Override
    public long getOrderDate() {
        return mBookingOrder.getCreateTime();
    }

    @Override
    public void onPrimaryAction() {
        // Only a non-empty detail scheme is parsed and routed. Otherwise the primary action does
        // nothing.
        if (!TextUtils.isEmpty(mBookingOrder.getDetailScheme())) {
            DeepLinkRouter.launchUriDefault(this, Uri.parse(mBookingOrder.getDetailScheme()));
        }
    }

    @Override
    public long getCountdownMillis() {
        // Zero means no countdown for this order type.
        return 0;
    }

    @Override
    public CharSequence getRemarks() {
        // No remarks or delivery text are shown for this order type.
        return null;
    }

    @Override
    public String getDeliveryText() {
        return null;
    }
}
