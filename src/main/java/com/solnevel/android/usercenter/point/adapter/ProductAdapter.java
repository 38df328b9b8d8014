/*
 * Lists point-shop products mixed with ad views on top of BaseListAdapter. getItemViewType maps
 * AdView items to type 1 and Product items to type 2. onCreateViewHolder picks the compact or
 * regular layout for each type, and onBindViewHolder hands the item to the matching holder. Other
 * types go to the base class. Tapping a product row routes to the product screen through
 * DeepLinkRouter, using the product last bound to that holder.
 */
package com.solnevel.android.usercenter.point.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.icons.BaseListAdapter;
import app.image.ImageLoader;

import com.solnevel.android.ads.adview.AdView;
import com.solnevel.android.restfulapi.usercenter.point.model.Product;
import com.solnevel.lottery.R;

import deeplink.DeepLinkRouter;

import app.image.transform.CircleCropTransformation;
import app.image.overlay.ImageTransformation;

public class ProductAdapter extends BaseListAdapter {
    /**
     * Chosen once at construction. It selects the compact or regular layout for both ad and
     * product rows.
     */
    private boolean compact;

    static class AdViewHolder extends RecyclerView.ViewHolder {

        AdViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * A View can have only one parent, so the ad is first detached from wherever it was last
         * shown. Without this, adding it to a new container would throw.
         */
        void bindAd(AdView adView) {
            ViewParent p = adView.getParent();
            if (p instanceof ViewManager) {
                ((ViewManager) p).removeView(adView);
            }

            FrameLayout adContainer = (FrameLayout) itemView;
            // When a reused container already holds two children, the one at index 1 is removed
            // before the ad is added. This keeps the container from growing with each rebind.
            if (adContainer.getChildCount() == 2) {
                adContainer.removeViewAt(1);
            }
            adContainer.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

    }

    /**
     * Only the first AdView found is removed, and the loop stops right after. Removing one index
     * and notifying that index keeps RecyclerView's positions in step with the list.
     */
    public void removeAd() {
        for (int i = 0; i < getItems().size(); i++) {
            Object item = getItem(i);
            if (item instanceof AdView) {
                getItems().remove(i);
                notifyItemRemoved(i);
                break;
            }
        }
    }

    static class ProductViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView nameView;
        private TextView priceView;
        private Product product;

        ProductViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            nameView = itemView.findViewById(R.id.title);
            priceView = itemView.findViewById(R.id.price);
            // The click reads the holder's product field when tapped, not at construction, so it
            // always opens whichever product was bound most recently.
            itemView.setOnClickListener(v -> openProduct(itemView, v));
        }

        /**
         * The product is stored before any early return, so a tap opens it even when it has no
         * usable variant. Name, price and image are cleared first so a reused holder never shows the
         * previous product's values.
         */
        void bind(Product p) {
            product = p;
            nameView.setText(null);
            priceView.setText(null);
            imageView.setImageDrawable(null);
            if (p.getVariants() == null || p.getVariants().isEmpty() || p.getVariants().get(0) == null) {
                return;
            }
            nameView.setText(p.getTitle());
            if (p.getVariants() != null && p.getVariants().size() > 0 && p.getVariants().get(0) != null) {
                priceView.setText(String.valueOf(p.getVariants().get(0).getCost()));
                if (p.getVariants().get(0).getImgs() != null && !p.getVariants().get(0).getImgs().isEmpty()) {
                    ImageLoader.with(itemView.getContext())
                            .fromUrl(p.getVariants().get(0).getImgs().get(0).getUrl())
                            .transform(new CircleCropTransformation())
                            .setOverlay(new ImageTransformation())
                            .error(R.drawable.image_placeholder)
                            .placeholder(R.drawable.image_placeholder)
                            .into(imageView);
                }
            }
        }

        /**
         * Requires bind to have run first. Only the product's id is passed to the router.
         */
        private void openProduct(View itemView, View v) {
            DeepLinkRouter.openPointsProduct(itemView.getContext(), product.getId());
        }
    }

    public ProductAdapter(@NonNull ListHost listHost) {
        this(listHost, false);
    }

    public ProductAdapter(@NonNull ListHost listHost, boolean compact) {
        // Both public constructors reach this one. The one-argument form uses the regular layouts.
        super(listHost, false);
        this.compact = compact;
    }

    @Override
    public int getItemViewType(int position) {
        Object o = getItem(position);
        if (o instanceof AdView) {
            // Types 1 (ad) and 2 (product) must match the cases in onCreateViewHolder.
            return 1;
        }
        if (o instanceof Product) {
            return 2;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AdViewHolder) {
            Object item = getItem(position);
            ((AdViewHolder) holder).bindAd((AdView) item);
        } else if (holder instanceof ProductViewHolder) {
            ((ProductViewHolder) holder).bind((Product) getItem(position));
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                // Inflated with attachToRoot false, so RecyclerView attaches the row itself.
                View adView = LayoutInflater.from(parent.getContext()).inflate(compact ? R.layout.ad_item_compact : R.layout.ad_item, parent, false);
                return new AdViewHolder(adView);
            case 2:
                View productView = LayoutInflater.from(parent.getContext()).inflate(compact ? R.layout.product_item_compact : R.layout.product_item, parent, false);
                return new ProductViewHolder(productView);
        }
        // Unknown view types fall back to the base adapter's holders.
        return super.onCreateViewHolder(parent, viewType);
    }
}
