/*
 * Shows a store order as a flat list of rows: for each shop, a header row, then one row per
 * product, then a shipping row if the shop has delivery info. setShops rebuilds the shared items
 * list, and getItemViewType, onCreateViewHolder and onBindViewHolder all work from that list,
 * using the class of each entry to pick the row layout. Header and product clicks are passed on to
 * the two listeners set by the caller. A tracking-button click opens the first shipment's tracking
 * URL through the deep-link router.
 */
package com.solnevel.android.usercenter.myorder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageLoader;
import databinding.MartShopItemBinding;
import databinding.MartProductItemBinding;
import databinding.ShippingItemBinding;
import app.util.CollectionUtils;

import com.solnevel.android.restfulapi.mart.model.DeliveryInfo;
import com.solnevel.android.restfulapi.mart.model.MartShop;
import com.solnevel.android.restfulapi.mart.model.ShippingData;
import com.solnevel.android.restfulapi.mart.model.ShopProduct;
import com.solnevel.android.usercenter.model.MartShippingWrapper;
import com.solnevel.lottery.R;

import deeplink.DeepLinkRouter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MartShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Mixed list of MartShop, ShopProduct and MartShippingWrapper entries, in display order. Row
     * positions index straight into it, so it must only change through rebuildItems.
     */
    private final List<Object> items = new ArrayList<>();
    private OnProductClickListener productListener;
    private OnMartShopActionListener shopListener;

    /**
     * Row view types. getItemViewType and onCreateViewHolder must agree on them.
     */
    private static final int TYPE_SHOP = 1;
    private static final int TYPE_PRODUCT = 2;
    private static final int TYPE_SHIPPING = 3;

    // Flattens each shop into its header row, its products and an optional shipping row
    private void rebuildItems(List<MartShop> shops) {
        // Cleared first so that a null or empty shop list leaves an empty adapter instead of the
        // old rows.
        items.clear();
        if (CollectionUtils.isEmpty(shops)) {
            return;
        }
        // Example: shop A with two products and delivery info, then shop B with no products and no
        // delivery info, gives [A, p1, p2, shippingA, B], so five rows.
        for (MartShop shop : shops) {
            items.add(shop);
            List<ShopProduct> products = shop.getProducts();
            if (!CollectionUtils.isEmpty(products)) {
                items.addAll(products);
            }
            // Delivery info decides whether a shipping row exists. The shipping list is carried
            // along in the wrapper and may be null or empty.
            DeliveryInfo deliveryInfo = shop.getDeliveryInfo();
            if (deliveryInfo != null) {
                items.add(new MartShippingWrapper(deliveryInfo, shop.getShippingList()));
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is neither a shop nor a product is treated as a shipping row. Only
        // MartShippingWrapper entries fall into that case.
        if (items.get(position) instanceof MartShop) {
            return TYPE_SHOP;
        } else if (items.get(position) instanceof ShopProduct){
            return TYPE_PRODUCT;
        } else {
            return TYPE_SHIPPING;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class. The casts hold because the holder was created for the view
        // type computed at this same position.
        if (holder instanceof ShopViewHolder) {
            ShopViewHolder shopVH = (ShopViewHolder) holder;
            shopVH.bind((MartShop) items.get(position));
        } else if (holder instanceof ProductViewHolder) {
            ProductViewHolder productVH = (ProductViewHolder) holder;
            productVH.bind((ShopProduct) items.get(position));
        } else if (holder instanceof ShippingViewHolder){
            ShippingViewHolder shippingVH = (ShippingViewHolder) holder;
            shippingVH.bind((MartShippingWrapper) items.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than shop or product inflates the shipping row, matching the
        // fallback in getItemViewType.
        if (viewType == TYPE_SHOP) {
            MartShopItemBinding binding = MartShopItemBinding.inflate(LayoutInflater.from(parent.getContext()),
                    parent, false);
            return new ShopViewHolder(binding);
        } else if (viewType == TYPE_PRODUCT){
            MartProductItemBinding binding = MartProductItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent,
                    false);
            return new ProductViewHolder(binding);
        } else {
            ShippingItemBinding binding = ShippingItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent,
                    false);
            return new ShippingViewHolder(binding);
        }
    }

    public void setShopListener(OnMartShopActionListener shopListener) {
        this.shopListener = shopListener;
    }

    public void setProductListener(OnProductClickListener listener) {
        productListener = listener;
    }

    /**
     * Replaces all rows with the flattened form of the given shops. A null list gives zero rows.
     */
    public void setShops(List<MartShop> shops) {
        rebuildItems(shops);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ShopViewHolder extends RecyclerView.ViewHolder {
        private final MartShopItemBinding binding;

        ShopViewHolder(MartShopItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Every view is set on each bind, including its visibility, so a recycled holder keeps
         * nothing from the shop it showed before.
         */
        void bind(MartShop shop) {
            binding.shopNameText.setText(shop.getName());
            // The QR button appears only when the shop has a QR code URL.
            binding.qrCodeButton.setVisibility(!TextUtils.isEmpty(shop.getQcodeUrl()) ? View.VISIBLE : View.GONE);
            binding.qrCodeButton.setOnClickListener(v -> onShopClick(shop, v));
            binding.refundButton.setVisibility(shop.isRefundable() ? View.VISIBLE : View.GONE);
            binding.refundButton.setOnClickListener(v -> onPrimaryActionClick(shop, v));
            // Refund tips show only when the shop is refundable and has tip text. The text is set
            // anyway, so a hidden view still holds the latest value.
            binding.refundTipsText.setVisibility((shop.isRefundable() && !TextUtils.isEmpty(shop.getRefundTips()))
                    ? View.VISIBLE : View.GONE);
            binding.refundTipsText.setText(shop.getRefundTips());
            binding.receiveLabel.setVisibility(shop.isReceivable() ? View.VISIBLE : View.GONE);
            binding.receiveButton.setVisibility(shop.isReceivable() ? View.VISIBLE : View.GONE);
            binding.receiveButton.setOnClickListener(v -> onSecondaryActionClick(shop, v));
        }

        /**
         * Click handlers do nothing while no shop listener is set. Both action buttons pass the
         * shop's channel id, not the shop itself.
         */
        private void onShopClick(MartShop shop, View view) {
            if (shopListener != null) {
                shopListener.onShopClick(shop);
            }
        }

        private void onPrimaryActionClick(MartShop shop, View view) {
            if (shopListener != null) {
                shopListener.onPrimaryAction(shop.getChannelId());
            }
        }

        private void onSecondaryActionClick(MartShop shop, View view) {
            if (shopListener != null) {
                shopListener.onSecondaryAction(shop.getChannelId());
            }
        }
    }

    class ProductViewHolder extends RecyclerView.ViewHolder {
        private final MartProductItemBinding binding;

        ProductViewHolder(MartProductItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind(ShopProduct product) {
            // The placeholder is set before loading so that a recycled row does not show the
            // previous product's image. Without an image URL the placeholder stays.
            binding.productImage.setImageResource(R.drawable.placeholder_image);
            if (product.getImage() != null && !TextUtils.isEmpty(product.getImage().getUrl())) {
                ImageLoader.with(itemView.getContext())
                        .fromUrl(product.getImage().getUrl())
                        .useOriginalImage()
                        .placeholder(R.drawable.placeholder_image)
                        .error(R.drawable.placeholder_image)
                        .into(binding.productImage);
            }
            binding.titleText.setText(product.getTitle());
            // Locale.US keeps the decimal point fixed. For example, 12.5 shows as "SGD 12.50".
            binding.priceText.setText(String.format(Locale.US, "SGD %.2f", product.getSalePrice()));
            binding.quantityText.setText(itemView.getContext().getString(R.string.quantity_format,
                    product.getQuantity()));
            itemView.setOnClickListener(v -> onProductClick(product, v));
        }

        /**
         * Reports only the product id to the listener, and does nothing if none is set.
         */
        private void onProductClick(ShopProduct product, View view) {
            if (productListener != null) {
                productListener.onItemClick(product.getId());
            }
        }
    }

    class ShippingViewHolder extends RecyclerView.ViewHolder {
        private final ShippingItemBinding binding;

        ShippingViewHolder(ShippingItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind(MartShippingWrapper wrapper) {
            DeliveryInfo deliveryInfo = wrapper.getDeliveryInfo();
            // A fee above zero is shown through the fee format. Zero or negative shows the
            // free-shipping text.
            if (deliveryInfo.getFee() > 0) {
                binding.shippingFeeText.setText(itemView.getContext().getString(R.string.shipping_fee_format,
                        deliveryInfo.getFee()));
            } else {
                binding.shippingFeeText.setText(itemView.getContext().getString(R.string.free_shipping));
            }
            binding.arrivalTimeText.setVisibility(!TextUtils.isEmpty(deliveryInfo.getArrivalTime())
                    ? View.VISIBLE : View.GONE);
            binding.arrivalTimeText.setText(deliveryInfo.getArrivalTime());
            // Hidden first, because only a first shipment with a tracking number turns it back on.
            // Recycled rows would otherwise keep an old tracking block.
            binding.trackingLayout.setVisibility(View.GONE);
            List<ShippingData> shippingList = wrapper.getShippingList();
            if (!CollectionUtils.isEmpty(shippingList)) {
                // Only the first shipment is used. Any later entries in the list are ignored.
                ShippingData shippingData = shippingList.get(0);
                if (!TextUtils.isEmpty(shippingData.getTrackingNo())) {
                    binding.trackingLayout.setVisibility(View.VISIBLE);
                    binding.trackingNoText.setText(itemView.getContext().getString(R.string.tracking_no_format,
                            shippingData.getTrackingNo()));
                    binding.trackingButton.setOnClickListener(v -> onShippingClick(shippingData, v));
                }
            }
        }

        /**
         * Opens the tracking URL without a title bar, and does nothing when the URL is empty.
         */
        private static void onShippingClick(ShippingData shippingData, View view) {
            if (!TextUtils.isEmpty(shippingData.getTrackingUrl())) {
                DeepLinkRouter.openUrlWithoutTitle(view.getContext(), shippingData.getTrackingUrl());
            }
        }
    }

    /**
     * Receives the product id of a tapped product row.
     */
    public interface OnProductClickListener {
        void onItemClick(int id);
    }

    /**
     * onPrimaryAction comes from the refund button and onSecondaryAction from the receive button,
     * both with the shop's channel id. onShopClick comes from the QR button.
     */
    public interface OnMartShopActionListener {
        void onPrimaryAction(int channelId);
        void onShopClick(MartShop shop);
        void onSecondaryAction(int channelId);
    }
}
