/*
 * Shows a mixed RecyclerView list in which Order items use one of two row layouts and all other
 * items go to the NewsAdAdapter superclass. getItemViewType picks type 1 or 2, onCreateViewHolder
 * inflates the matching binding, and onBindViewHolder casts the item to Order and calls the
 * holder's bind. bind fills the shared status, detail, countdown and button views, then calls the
 * layout-specific bindDetails. Unpaid orders get a one-second CountDownTimer that is stored
 * adapter-wide so onDestroy of the observed lifecycle can cancel it. Order numbers whose countdown
 * ended are remembered so later rebinds still show them as expired, and taps go to the
 * OrderClickListener given to setListener.
 */
package com.solnevel.android.usercenter.myorder;

import com.bumptech.glide.Glide;
import com.fondesa.recyclerviewdivider.DividerBuilder;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.restfulapi.common.model.Image;
import com.solnevel.android.restfulapi.mart.model.ShopProduct;
import com.solnevel.android.restfulapi.poi.model.umbrella.RentPlan;
import com.solnevel.android.restfulapi.usercenter.model.Order;
import com.solnevel.lottery.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.ads.NewsAdAdapter;

import app.icons.DimensionUtils;
import app.icons.BaseListAdapter;

import databinding.OrderItemDefaultBinding;
import databinding.OrderItemProductListBinding;

import app.ui.OrderHelper;

import logging.Logger;

import app.util.AppUtils;
import app.util.CollectionUtils;
import app.util.DateFormatter;

public class MyOrderListAdapter extends NewsAdAdapter implements DefaultLifecycleObserver {
    /**
     * List filter string from the creator; a row's detail status label is shown only when it
     * equals "0" (see bind).
     */
    private final String status;
    private OrderClickListener listener;
    /**
     * Running payment countdowns keyed by the hashCode of the row's countdown TextView, so
     * rebinding the same row view replaces its entry rather than adding one; onDestroy reads it to
     * cancel them.
     */
    private final SparseArray<CountDownTimer> countDownTimers;
    /**
     * Related order numbers whose countdown reached zero while on screen; bind uses it to keep
     * showing those rows as expired after their timer is gone. Only clearNotifiedOrders empties
     * it.
     */
    private final List<String> notifiedOrderNos;

    public MyOrderListAdapter(Context context, @NonNull LifecycleOwner lifecycleOwner, String status, @NonNull BaseListAdapter.ListHost host) {
        super(context, lifecycleOwner, host);
        // Observing the owner's lifecycle is what makes onDestroy below run and cancel the timers.
        getLifecycleOwner().getLifecycle().addObserver(this);

        this.status = status;
        countDownTimers = new SparseArray<>();
        notifiedOrderNos = new ArrayList<>();
    }

    @Override
    public int getItemViewType(int position) {
        // Non-Order items keep the superclass view type, which onCreateViewHolder and
        // onBindViewHolder rely on being routed past types 1 and 2.
        if (getItem(position) instanceof Order) {
            Order order = (Order) getItem(position);

            // Business line 9 orders with several products use the product list layout
            if (order.getBusinessLine() == 9) {
                List<ShopProduct> products = order.getShopProducts();
                // For example, a line-9 order with 3 products gives 2, while one with 1 product or
                // an empty or null list gives 1.
                if (!CollectionUtils.isEmpty(products) && products.size() > 1) {
                    return 2;
                }
            }
            return 1;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder class, not the view type, picks the path; both Order holders cast the item to
        // Order, which holds because they are only created for types 1 and 2.
        if (holder instanceof MyOrderListAdapter.DefaultOrderViewHolder) {
            DefaultOrderViewHolder defaultOrderViewHolder = (DefaultOrderViewHolder) holder;

            // The holder passes itself as the first argument so bind can reach its private timer.
            defaultOrderViewHolder.bind(defaultOrderViewHolder, (Order) getItem(position));
        } else if (holder instanceof MyOrderListAdapter.ProductListOrderViewHolder) {
            ProductListOrderViewHolder productListOrderViewHolder = (ProductListOrderViewHolder) holder;

            productListOrderViewHolder.bind(productListOrderViewHolder, (Order) getItem(position));
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types 1 and 2 match the values returned by getItemViewType; any other type is built by
        // the superclass.
        if (viewType == 1) {
            OrderItemDefaultBinding binding = OrderItemDefaultBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new DefaultOrderViewHolder(binding);
        } else if (viewType == 2) {
            OrderItemProductListBinding binding = OrderItemProductListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new ProductListOrderViewHolder(binding);
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        Logger.debug("MyOrderListAdapter onDestroy");
        // Walks by index with keyAt because the keys are sparse hash codes, not positions. Timers
        // are only cancelled; the map and notifiedOrderNos keep their contents.
        if (countDownTimers != null && countDownTimers.size() > 0) {
            for (int i = 0; i < countDownTimers.size(); i++) {
                CountDownTimer countDownTimer = countDownTimers.get(countDownTimers.keyAt(i));
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
            }
        }
    }

    /**
     * Makes rows that were forced into the expired look bind normally again on their next bind.
     */
    public void clearNotifiedOrders() {
        notifiedOrderNos.clear();
    }

    /**
     * Holds the four views both layouts share; a subclass must assign statusText, detailText,
     * countdownText and actionButton in its constructor before bind runs. Each holder owns at most
     * one timer at a time.
     */
    public abstract class BaseOrderViewHolder extends RecyclerView.ViewHolder {
        protected TextView statusText, detailText, countdownText;
        protected Button actionButton;
        private CountDownTimer countDownTimer;

        public BaseOrderViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        private String resolveStatusText(Order order) {
            if (order.getBusinessLine() == 1) {
                return context.getString(R.string.order_type_1);
            } else if(order.getBusinessLine() == 2) {
                return context.getString(R.string.order_type_top_up);
            } else if(order.getBusinessLine() == 3) {
                return context.getString(R.string.order_type_umbrella);
            } else if(order.getBusinessLine() == 4) {
                return context.getString(R.string.order_type_4);
            } else if(order.getBusinessLine() == 5) {
                return context.getString(R.string.order_type_1);
            } else if(order.getBusinessLine() == 6) {
                return context.getString(R.string.order_type_remittance);
            } else if(order.getBusinessLine() == 7) {
                return context.getString(R.string.order_type_7);
            } else if(order.getBusinessLine() == 8) {
                return context.getString(R.string.order_type_8);
            } else if(order.getBusinessLine() == 9) {
                if (!CollectionUtils.isEmpty(order.getMartShopProducts())) {
                    return context.getString(R.string.order_type_mart_shop);
                }
                return context.getString(R.string.order_type_mart);
            }

            return null;
        }

        private void onItemClicked(Order order, View v) {
            if (listener != null) {
                listener.onItemClick(order);
            }
        }

        private void onButtonClicked(Order order, View v) {
            if (listener != null) {
                listener.onButtonClick(order);
            }
        }

        /**
         * True only when the umbrella sharing order type is 2; each link is null-checked, so an
         * order without properties counts as not rental.
         */
        protected boolean isRentalOrder(Order order) {
            return order.getProperties() != null &&
                    order.getProperties().getUmbrellaSharingData() != null &&
                    order.getProperties().getUmbrellaSharingData().getOrderType() == 2;
        }

        /**
         * Every branch below sets the countdown and button visibility, so a recycled row never
         * keeps the previous order's payment state.
         */
        public void bind(BaseOrderViewHolder holder, Order order) {
            statusText.setText(resolveStatusText(order));
            if (order.getBusinessLine() == 6) {
                String statusText = order.getRemittanceStatusDesc();
                int colorRes = OrderHelper.getStatusColor(context, 6, order.getBusinessStatus());
                this.detailText.setText(OrderHelper.colorize(statusText, colorRes));
            } else if (order.getBusinessLine() == 3) {
                this.detailText.setText(OrderHelper.buildStatusLabel(context, order.getBusinessLine(), order.getBusinessStatus(), isRentalOrder(order)));
            } else {
                this.detailText.setText(OrderHelper.buildStatusLabel(context, order.getBusinessLine(), order.getBusinessStatus()));
            }
            // The countdown branches below may hide the detail label again for expired orders.
            detailText.setVisibility(TextUtils.equals(status, String.valueOf(0)) ? View.VISIBLE : View.GONE);
            bindDetails(order);

            // Time left is counted from when the data was fetched. For example, 300000 ms
            // remaining, fetched at T and bound at T+60000, gives 240000 ms, so a later rebind
            // shortens the countdown instead of restarting it.
            long remainingMillis = order.getPayRemainingTime() + order.getFetchDataTimeMillis() - System.currentTimeMillis();
            // Stops the timer from this row's previous binding so two timers never write to the
            // same TextView.
            if (holder.countDownTimer != null) {
                holder.countDownTimer.cancel();
            }

            // Status 1 with time left starts the countdown. Otherwise the row looks expired only
            // if a finished timer recorded its number; if not, the countdown and button are
            // hidden.
            if (order.getStatus() == 1 && remainingMillis > 0L) {
                countdownText.setVisibility(View.VISIBLE);
                actionButton.setVisibility(View.VISIBLE);

                holder.countDownTimer = new CountDownTimer(remainingMillis, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        String readableRemainingTime = context.getString(R.string.order_pay_countdown, AppUtils.formatMinutesSeconds(millisUntilFinished));
                        countdownText.setText(readableRemainingTime);
                    }

                    @Override
                    public void onFinish() {
                        // Recording the number sends later rebinds of this order into the expired
                        // branch; the order used is the one captured when this timer started.
                        notifiedOrderNos.add(order.getRelatedOrderNo());

                        countdownText.setText(R.string.order_payment_expired);
                        actionButton.setVisibility(View.INVISIBLE);
                        detailText.setVisibility(View.GONE);
                    }
                };
                holder.countDownTimer.start();
                countDownTimers.put(countdownText.hashCode(), holder.countDownTimer);

                // The label depends on isResumePayment; it is set only here because the button is
                // hidden or invisible in the other branches.
                actionButton.setText(order.isResumePayment() ? R.string.order_action_resume_payment : R.string.order_action_pay);
            } else if (notifiedOrderNos.contains(order.getRelatedOrderNo())){
                // Reapplies the same expired look that onFinish sets.
                countdownText.setText(R.string.order_payment_expired);
                countdownText.setVisibility(View.VISIBLE);
                actionButton.setVisibility(View.INVISIBLE);
                detailText.setVisibility(View.GONE);
            } else {
                countdownText.setVisibility(View.GONE);
                actionButton.setVisibility(View.GONE);
            }

            // Listeners are replaced on every bind so a tap always reports the order currently
            // shown.
            itemView.setOnClickListener((v) -> onItemClicked(order, v));
            actionButton.setOnClickListener((v) -> onButtonClicked(order, v));
        }

        public abstract void bindDetails(Order order);
    }

    /**
     * Single-order row layout, created for view type 1.
     */
    public class DefaultOrderViewHolder extends BaseOrderViewHolder {
        private final OrderItemDefaultBinding binding;

        public DefaultOrderViewHolder(OrderItemDefaultBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            statusText = binding.statusText;
            detailText = binding.detailText;
            countdownText = binding.countdownText;
            actionButton = binding.actionButton;
        }

        @Nullable
        private String resolveImageUrl(Order order) {
            String imageUrl = null;

            if (order.getBusinessLine() == 9) {
                List<ShopProduct> products = order.getShopProducts();
                if (CollectionUtils.isEmpty(order.getShopProducts())) {
                    products = order.getMartShopProducts();
                }

                if (!CollectionUtils.isEmpty(products)) {
                    Image firstImage = products.get(0).getImage();
                    if (firstImage != null) {
                        imageUrl = firstImage.getUrl();
                    }
                }
            } else if (order.getCoverPicture() != null) {
                imageUrl = order.getCoverPicture().getUrl();
            }

            return imageUrl;
        }

        @Override
        public void bindDetails(Order order) {
            String imageUrl = resolveImageUrl(order);
            // Without a URL the pending Glide load is cleared and the drawable reset, so a
            // recycled row never shows an earlier order's image.
            if (!TextUtils.isEmpty(imageUrl)) {
                Glide.with(context)
                        .load(imageUrl)
                        .centerCrop()
                        .into(binding.productImage);
            } else {
                Glide.with(context).clear(binding.productImage);
                binding.productImage.setImageDrawable(null);
            }

            if (order.getBusinessLine() == 8) {
                binding.titleText.setText(OrderHelper.getAirconNameOrDefault(order.getProperties(), order.getTitle()));
            } else if(order.getBusinessLine() == 9) {
                binding.titleText.setText(OrderHelper.getFirstProductName(order));
            } else {
                binding.titleText.setText(order.getTitle());
            }

            binding.descriptionText.setText(null);
            binding.descriptionText.setEllipsize(TextUtils.TruncateAt.END);

            if (order.getBusinessLine() == 2) {
                if (!TextUtils.isEmpty(OrderHelper.getMobileTopupName(order.getProperties()))) {
                    binding.descriptionText.setText(String.format(Locale.US, "%s%s",
                            context.getString(R.string.order_phone_prefix),
                            OrderHelper.getMobileTopupName(order.getProperties())));
                }
            } else if (order.getBusinessLine() == 3) {
                if (isRentalOrder(order)) {
                    binding.descriptionText.setText(context.getString(R.string.order_rental_time,
                            DateFormatter.format(new Date(order.getPayTime()),"dd/MM/yyyy HH:mm")));
                } else {
                    // Any missing link in the rent plan chain gives an empty description.
                    if (order.getProperties() == null ||
                            order.getProperties().getUmbrellaSharingData() == null ||
                            order.getProperties().getUmbrellaSharingData().getRentPlan() == null) {
                        binding.descriptionText.setText("");
                    } else {
                        RentPlan rentPlan = order.getProperties().getUmbrellaSharingData().getRentPlan();
                        String periodType = "";
                        // The unit suffix is added only for period type 1; a null or any other
                        // type leaves it empty.
                        if (rentPlan.getPeriodType() != null) {
                            if (rentPlan.getPeriodType() == 1) {
                                periodType = context.getString(R.string.rent_plan_unit_suffix);
                            }
                        }
                        // The "##0.##" pattern drops trailing zeros and keeps at most two
                        // decimals, so 3.0 shows as "3" and 2.5 as "2.5".
                        binding.descriptionText.setText(context.getString(
                                R.string.rent_plan_description,
                                new DecimalFormat("##0.##").format(rentPlan.getUnitPrice()),
                                rentPlan.getPeriodAmount(),
                                periodType)
                        );
                    }
                }
            } else if (order.getBusinessLine() == 6) {
                binding.descriptionText.setText(OrderHelper.getRemittanceSummary(context, order.getProperties()));
                binding.descriptionText.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            } else if(order.getBusinessLine() == 8) {
                binding.descriptionText.setText(OrderHelper.getAirconNameWithQty(order.getProperties(), order.getQuantity()));
            }

            // Umbrella rows clear price and quantity first. Statuses not listed leave both empty,
            // and status 3 of a non-rental order also stays empty when rent amount is null.
            if (order.getBusinessLine() == 3) {
                binding.priceText.setText(null);
                binding.quantityText.setText(null);

                switch (order.getBusinessStatus()) {
                    case 2:
                        binding.priceText.setText(context.getString(R.string.umbrella_in_progress));
                        break;
                    case 3:
                        if (isRentalOrder(order)) {
                            binding.priceText.setText(context.getString(R.string.rental_price, order.getTotalPrice()));
                        } else {
                            if (order.getProperties() != null &&
                                    order.getProperties().getUmbrellaSharingData() != null &&
                                    order.getProperties().getUmbrellaSharingData().getRentAmount() != null) {
                                binding.priceText.setText(
                                        context.getString(R.string.umbrella_price, order.getProperties().getUmbrellaSharingData().getRentAmount())
                                );
                            }
                        }
                        break;
                    // Statuses 4 to 7 show the total price, using the rental or umbrella format
                    // depending on isRentalOrder.
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                        if (isRentalOrder(order)) {
                            binding.priceText.setText(context.getString(R.string.rental_price, order.getTotalPrice()));
                        } else {
                            binding.priceText.setText(
                                    context.getString(R.string.umbrella_price, order.getTotalPrice())
                            );
                        }
                        break;
                    case 9:
                        binding.priceText.setText(context.getString(R.string.rental_price, order.getTotalPrice()));
                        break;
                }
            } else if (order.getBusinessLine() == 6
                    || order.getBusinessLine() == 8) {
                binding.priceText.setText(context.getString(R.string.order_price, order.getTotalPrice()));
                binding.quantityText.setText(null);
            } else {
                binding.priceText.setText(context.getString(R.string.order_price, order.getTotalPrice()));
                binding.quantityText.setText(context.getString(R.string.order_quantity, order.getQuantity()));
            }
        }
    }


    /**
     * Multi-product row layout, created for view type 2, listing products in a nested
     * RecyclerView.
     */
    public class ProductListOrderViewHolder extends BaseOrderViewHolder {
        private final OrderItemProductListBinding binding;

        public ProductListOrderViewHolder(OrderItemProductListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            statusText = binding.statusText;
            detailText = binding.detailText;
            countdownText = binding.countdownText;
            actionButton = binding.actionButton;

            // The spacing divider is added once when the holder is built; adding it in bindDetails
            // would stack another one on every rebind.
            new DividerBuilder(itemView.getContext())
                    .size(DimensionUtils.dpToPx(itemView.getContext(), 8.0F))  // 8dp
                    .asSpace()
                    .build()
                    .addTo(binding.productList);
        }

        /**
         * The product position is ignored: tapping any product reports the whole order, the same
         * as a row tap.
         */
        private void onProductClicked(Order order, int position) {
            if (listener != null) {
                listener.onItemClick(order);
            }
        }

        @Override
        public void bindDetails(Order order) {
            // A new ShopProductAdapter is built on each bind, so the nested list shows only this
            // order's getShopProducts.
            ShopProductAdapter adapter = new ShopProductAdapter();
            adapter.setClickListener(position -> onProductClicked(order, position));
            adapter.setProducts(order.getShopProducts());
            this.binding.productList.setAdapter(adapter);

            // Totals come from the order itself, not from the listed products.
            this.binding.totalPriceText.setText(itemView.getContext().
                    getString(R.string.order_price, order.getTotalPrice()));
            this.binding.totalQuantityText.setText(itemView.getContext().
                    getString(R.string.order_total_quantity, order.getTotalQuantity()));
        }
    }

    /**
     * onItemClick fires for row and product taps, and onButtonClick fires for the pay button; both
     * are skipped while no listener is set.
     */
    public interface OrderClickListener {
        void onItemClick(Order order);

        void onButtonClick(Order order);
    }

    public void setListener(OrderClickListener listener) {
        this.listener = listener;
    }
}
