/*
 * Shows a row of product images whose taps report the product id to a listener. The product list
 * and the listener are both set by the caller, and a null list gives zero rows.
 */
package com.solnevel.android.usercenter.myorder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageLoader;
import databinding.ShopProductItemBinding;

import com.solnevel.android.restfulapi.mart.model.ShopProduct;
import com.solnevel.lottery.R;

import java.util.List;

public class ShopProductAdapter extends RecyclerView.Adapter<ShopProductAdapter.ProductViewHolder> {

    private List<ShopProduct> products;
    private OnShopProductClickListener clickListener;

    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ShopProductItemBinding binding = ShopProductItemBinding.inflate(LayoutInflater.from(parent.getContext()),
                parent, false);
        return new ProductViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductViewHolder holder, int position) {
        // Only called for positions below getItemCount, so products is non-null here.
        holder.bind(products.get(position));
    }

    public void setClickListener(OnShopProductClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Keeps the caller's list itself.
     */
    public void setProducts(List<ShopProduct> products) {
        this.products = products;
    }

    @Override
    public int getItemCount() {
        return products != null ? products.size() : 0;
    }

    class ProductViewHolder extends RecyclerView.ViewHolder {
        private final ShopProductItemBinding binding;

        ProductViewHolder(ShopProductItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind(ShopProduct product) {
            // The binding's root view is the image itself. The placeholder is reset first so a
            // recycled view does not keep the previous product's image when this product has no
            // URL.
            binding.getRoot().setImageResource(R.drawable.placeholder_image);
            if (product.getImage() != null && !TextUtils.isEmpty(product.getImage().getUrl())) {
                ImageLoader.with(itemView.getContext())
                        .fromUrl(product.getImage().getUrl())
                        .useOriginalImage()
                        .placeholder(R.drawable.placeholder_image)
                        .error(R.drawable.placeholder_image)
                        .into(binding.getRoot());
            }
            itemView.setOnClickListener(v -> onItemClick(product, v));
        }

        /**
         * Does nothing until a click listener is set.
         */
        private void onItemClick(ShopProduct product, View view) {
            if (clickListener != null) {
                clickListener.onItemClick(product.getId());
            }
        }
    }

    public interface OnShopProductClickListener {
        void onItemClick(int id);
    }
}
