/*
 * Shows native ad views as a plain RecyclerView list, one per item, with no width adjustment.
 * setAds copies the given ads into the adapter's own list and rebinds everything, and each
 * holder's inflated layout is a frame the ad view is moved into on bind.
 */
package com.solnevel.android.ads.adview.solnevel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.lottery.R;

import java.util.ArrayList;
import java.util.List;

public class NativeAdListAdapter extends RecyclerView.Adapter<NativeAdListAdapter.NativeAdViewHolder> {

    private final List<SolnevelNativeAdView> ads = new ArrayList<>();

    /**
     * Returns the source API id of the first ad, or null when there are none.
     */
    public String getFirstAdId() {
        return ads.size() > 0
                ? ads.get(0).getNativeAd().getSourceApiId()
                : null;
    }

    public void setAds(List<SolnevelNativeAdView> ads) {
        this.ads.clear();
        if (ads != null)
            this.ads.addAll(ads);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public NativeAdViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NativeAdViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_native_ad, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NativeAdViewHolder holder, int position) {
        holder.bind(ads.get(position));
    }

    @Override
    public int getItemCount() {
        return ads.size();
    }

    static class NativeAdViewHolder extends RecyclerView.ViewHolder {
        public NativeAdViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public void bind(SolnevelNativeAdView ad) {
            // The ad is detached from any other parent before it is added, since a view has only
            // one parent; an ad already in this holder is left as is. Otherwise the frame is
            // cleared and the ad is added with width -1 and height -2.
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
