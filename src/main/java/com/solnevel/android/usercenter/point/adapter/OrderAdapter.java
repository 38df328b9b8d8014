/*
 * Shows a user's point-shop orders in a list built on BaseListAdapter. Items that are Order
 * instances get view type VH_ORDER and an order_item row. Any other item type, and its view
 * holders, are handled by the base class. OrderViewHolder.bind copies order number, status,
 * delivery, coin type, cost, creation date and the first item's image and title into the row. Each
 * value is written only when its source is non-null, so a missing field leaves that view as it
 * already was.
 */
package com.solnevel.android.usercenter.point.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.icons.BaseListAdapter;
import app.image.ImageLoader;
import app.util.DateFormatter;

import com.solnevel.android.restfulapi.common.model.Image;
import com.solnevel.android.restfulapi.usercenter.point.model.Delivery;
import com.solnevel.android.restfulapi.usercenter.point.model.Order;
import com.solnevel.lottery.R;

import app.image.transform.CircleCropTransformation;
import app.image.overlay.ImageTransformation;

public class OrderAdapter extends BaseListAdapter {
    /**
     * View type for Order items. Positions holding any other item type fall through to the base
     * adapter's own view types.
     */
    private static final int VH_ORDER = 1;

    static private class OrderViewHolder extends RecyclerView.ViewHolder {
        private final TextView deliveryView;
        private final ImageView thumbnailView;
        private final TextView productNameView;
        private final TextView orderNoView;
        private final TextView statusView;
        private final TextView quantityView;
        private final TextView typeView;
        private final TextView dateView;

        OrderViewHolder(@NonNull View itemView) {
            super(itemView);
            deliveryView = itemView.findViewById(R.id.delivery);
            thumbnailView = itemView.findViewById(R.id.thumbnail);
            productNameView = itemView.findViewById(R.id.title);
            orderNoView = itemView.findViewById(R.id.order_no);
            statusView = itemView.findViewById(R.id.status);
            quantityView = itemView.findViewById(R.id.points);
            typeView = itemView.findViewById(R.id.coin_type);
            dateView = itemView.findViewById(R.id.date);
        }

        /**
         * A null order changes nothing. Each field is checked on its own, so a partially filled
         * order still fills the views it can.
         */
        void bind(Order order) {
            if (order != null) {
                if (order.getOrderNo() != null) {
                    // The order-number text is the localized label, a space, then the number. For
                    // example, number 100 gives "<label> 100".
                    String orderno = itemView.getContext().getString(R.string.order_no_label) + " " + order.getOrderNo();
                    orderNoView.setText(orderno);
                }
                if (order.getStatus() != null) {
                    // Status 1 (pending) uses the accent color and hides the delivery line. Status
                    // 2 (shipped) uses the secondary color and shows it. Other values leave the
                    // status and delivery views untouched.
                    switch (order.getStatus()) {
                        case 1:
                            statusView.setText(itemView.getContext().getString(R.string.order_status_pending));
                            statusView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.accent));
                            deliveryView.setVisibility(View.GONE);
                            break;
                        case 2:
                            statusView.setText(itemView.getContext().getString(R.string.order_status_shipped));
                            statusView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.text_secondary));
                            deliveryView.setVisibility(View.VISIBLE);
                            if (order.getDelivery() != null) {
                                Delivery delivery = order.getDelivery();
                                // The delivery text is set only when both company and number are
                                // present, shown as company + " NO." + number.
                                if (delivery.getDeliveryNo() != null && delivery.getExpressCompany() != null) {
                                    String deliverStr = delivery.getExpressCompany() + " NO." + delivery.getDeliveryNo();
                                    deliveryView.setText(deliverStr);
                                }
                            }
                            break;
                    }
                }
                if (order.getCoinType() != null) {
                    // Coin type 1 and 2 map to the primary and secondary coin labels. Any other
                    // value leaves the type text unchanged.
                    if (order.getCoinType() == 1) {
                        typeView.setText(R.string.coin_type_primary);
                    } else if (order.getCoinType() == 2) {
                        typeView.setText(R.string.coin_type_secondary);
                    }
                }
                if (order.getCost() != null) {
                    // The cost gets a leading space, so a cost of 500 shows " 500".
                    String costValue = " " + order.getCost();
                    quantityView.setText(costValue);
                }
                if (order.getCreateTime() != null) {
                    // Creation time is shown as a date only, for example " 2020-01-31" with the
                    // leading space added on the next line.
                    String date = DateFormatter.format(order.getCreateTime(), "yyyy-MM-dd");
                    String createTime = " " + date;
                    dateView.setText(createTime);
                }

                // Every link from the order-items list down to the first variant's image must be
                // non-null before the thumbnail and title are touched. Orders with no items skip
                // both.
                if (order.getOrderItems() != null && !order.getOrderItems().isEmpty() && order.getOrderItems().get(0) != null && order.getOrderItems().get(0).getVariant() != null && order.getOrderItems().get(0).getVariant().getImg() != null) {
                    Image image = order.getOrderItems().get(0).getVariant().getImg();
                    if (image.getUrl() != null) {
                        // The image is loaded circle-cropped with the overlay applied. The
                        // placeholder shows while loading and on error.
                        ImageLoader.with(itemView.getContext())
                                .fromUrl(image.getUrl())
                                .transform(new CircleCropTransformation())
                                .setOverlay(new ImageTransformation())
                                .error(R.drawable.image_placeholder)
                                .placeholder(R.drawable.image_placeholder)
                                .into(thumbnailView);
                    } else {
                        // An image object with no URL shows the placeholder directly instead of
                        // starting a load.
                        thumbnailView.setImageResource(R.drawable.image_placeholder);
                    }
                    productNameView.setText(order.getOrderItems().get(0).getVariant().getTitle());
                }
            }
        }
    }

    public OrderAdapter(@NonNull ListHost listHost) {
        super(listHost);
    }

    @Override
    public int getItemViewType(int position) {
        // Only Order items are mapped here. Anything else keeps the base adapter's view type, so
        // both creation and binding are delegated for it.
        if (getItem(position) instanceof Order) {
            return VH_ORDER;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast to Order is valid because OrderViewHolder is only created for VH_ORDER, which
        // getItemViewType returns only for Order items.
        if (holder instanceof OrderViewHolder) {
            ((OrderViewHolder) holder).bind((Order) getItem(position));
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        switch (viewType) {
            case VH_ORDER:
                vh = new OrderViewHolder(
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.order_item, parent, false));
                break;
            default:
                vh = super.onCreateViewHolder(parent, viewType);
                break;
        }
        return vh;
    }
}
