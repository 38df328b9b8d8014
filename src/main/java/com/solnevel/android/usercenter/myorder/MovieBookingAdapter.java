/*
 * Lists the bookings of a movie order, one row each, with a 1-based index, code, seat, a done or
 * pending status label, and a link area that opens the booking's URI scheme. The list given to the
 * constructor is used as is. A null list counts as zero rows.
 */
package com.solnevel.android.usercenter.myorder;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.restfulapi.promotion.model.order.MovieBookingOrder;
import com.solnevel.lottery.R;

import deeplink.DeepLinkRouter;

import java.util.List;

public class MovieBookingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<MovieBookingOrder.Booking> bookings;

    /**
     * Keeps the caller's list itself. Later changes to that list show up once the adapter is told
     * to refresh.
     */
    MovieBookingAdapter(List<MovieBookingOrder.Booking> bookings) {
        this.bookings = bookings;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BookingViewHolder) {
            BookingViewHolder bookingHolder = (BookingViewHolder) holder;
            bookingHolder.bind(bookings.get(position), position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movie_booking, parent, false);
        return new BookingViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Treats a null list as empty instead of failing.
        return bookings != null ? bookings.size() : 0;
    }

    private static class BookingViewHolder extends RecyclerView.ViewHolder {
        private TextView indexText;
        private TextView titleText;
        private TextView detailText;
        private View container;
        private TextView statusText;

        BookingViewHolder(View itemView) {
            super(itemView);
            indexText = itemView.findViewById(R.id.tv_index);
            titleText = itemView.findViewById(R.id.tv_code);
            detailText = itemView.findViewById(R.id.tv_seat);
            container = itemView.findViewById(R.id.layout_link);
            statusText = itemView.findViewById(R.id.tv_status);
        }

        public void bind(MovieBookingOrder.Booking booking, int position) {
            // Numbering starts at 1. Position 0 shows "1".
            indexText.setText(String.valueOf(position + 1));
            titleText.setText(booking.getCode());
            detailText.setText(booking.getSeat());
            // Status 3 picks the done label. Every other value picks the pending label.
            if (booking.getStatus() == 3) {
                statusText.setText(R.string.booking_status_done);
            } else {
                statusText.setText(R.string.booking_status_pending);
            }
            // The link area is hidden when the booking has no scheme, so its click handler can
            // only be reached when a scheme is present.
            container.setVisibility(!TextUtils.isEmpty(booking.getScheme()) ? View.VISIBLE : View.GONE);
            container.setOnClickListener(v -> onLinkClick(booking, v));
        }

        /**
         * Parses the scheme into a Uri and opens it with the router's default handling.
         */
        private static void onLinkClick(MovieBookingOrder.Booking booking, View view) {
            DeepLinkRouter.launchUriDefault(view.getContext(), Uri.parse(booking.getScheme()));
        }
    }
}
