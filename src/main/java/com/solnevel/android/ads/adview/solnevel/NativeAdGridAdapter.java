/*
 * Lays out native ad views in a RecyclerView and gives each item a fixed width of about half the
 * screen once there are three or more ads. setAds fills the list, and setPadding supplies the
 * margins used in the width formula; both trigger a full rebind. Each holder's inflated layout is
 * a frame that the ad view itself is moved into when bound.
 */
package com.solnevel.android.ads.adview.solnevel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.helper.StatusBarHelper;

import com.solnevel.lottery.R;

import java.util.ArrayList;
import java.util.List;

public class NativeAdGridAdapter extends RecyclerView.Adapter<NativeAdGridAdapter.NativeAdGridViewHolder> {
    private final List<SolnevelNativeAdView> ads = new ArrayList<>();
    private int horizontalMargin;
    private int columnSpacing;

    /**
     * Returns the source API id of the first ad's native ad, or null when the list is empty.
     */
    public String getFirstAdId() {
        return ads.size() > 0
                ? ads.get(0).getNativeAd().getSourceApiId()
                : null;
    }

    @NonNull
    @Override
    public NativeAdGridViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View adView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_native_ad, parent, false);
        // The fixed width is set when a holder is created and again when it is bound, with the item
        // count and padding of that moment. With fewer than three ads the layout's own width is kept.
        if(getItemCount() >= 3) {
            // This is half of the screen width left after the margin, the column spacing and the
            // grid spacing dimension. For example, (1080 - 32 - 16 - 24) / 2 = 504 px, and integer
            // division drops any odd pixel.
            int width = (StatusBarHelper.getScreenWidth() - horizontalMargin - columnSpacing - parent.getContext().getResources().getDimensionPixelSize(R.dimen.native_ad_grid_spacing)) / 2;
            ViewGroup.LayoutParams lp = adView.getLayoutParams();
            lp.width = width;
            adView.setLayoutParams(lp);
        }
        return new NativeAdGridViewHolder(adView);
    }

    public void setPadding(int horizontalMargin, int columnSpacing) {
        // Only a change in either value triggers a rebind, so repeating the same padding causes no
        // refresh.
        if (this.horizontalMargin != horizontalMargin || this.columnSpacing != columnSpacing) {
            this.horizontalMargin = horizontalMargin;
            this.columnSpacing = columnSpacing;
            notifyDataSetChanged();
        }
    }

    /**
     * The adapter copies the entries into its own list, so later changes to the caller's list
     * don't show until setAds is called again; null simply empties it.
     */
    public void setAds(List<SolnevelNativeAdView> ads) {
        this.ads.clear();
        if (ads != null)
            this.ads.addAll(ads);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull NativeAdGridViewHolder holder, int position) {
        if (getItemCount() >= 3) {
            int width = (StatusBarHelper.getScreenWidth() - horizontalMargin - columnSpacing - holder.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.native_ad_grid_spacing)) / 2;
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            // Layout params are reassigned only when the width differs, so an item already at the
            // right width is not laid out again.
            if (lp.width != width) {
                lp.width = width;
                holder.itemView.setLayoutParams(lp);
            }
        }
        holder.bind(ads.get(position));
    }

    @Override
    public int getItemCount() {
        return ads.size();
    }

    static class NativeAdGridViewHolder extends RecyclerView.ViewHolder {
        public NativeAdGridViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public void bind(SolnevelNativeAdView ad) {
            // A view can sit in only one parent, so the ad is first detached from any other
            // holder, and an ad already in this holder is left alone. Otherwise the item is
            // emptied and the ad is added at full width (-1) and wrapped height (-2).
            ViewParent parent = ad.getParent();
            if (parent != itemView) {
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(ad);
                }
                ViewGroup viewGroup = (ViewGroup) itemView;
                viewGroup.removeAllViews();
                viewGroup.addView(ad, -1, -2);
            }
        }
    }
}
