/*
 * Extends ReviewAdapter with one more row type: a BusinessLineData item shown as a tappable slogan
 * that opens a deep link. Its view type, -4000, is checked before ReviewAdapter's, and binding and
 * holder creation fall through to ReviewAdapter for every other item.
 */
package com.solnevel.android.review.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import deeplink.DeepLinkRouter;
import app.icons.BaseListAdapter.ListHost;

import com.solnevel.android.restfulapi.review.model.BusinessLineData;
import com.solnevel.lottery.R;

public class ReviewListAdapter extends ReviewAdapter {

    public ReviewListAdapter(@NonNull Context context, @NonNull LifecycleOwner lifecycleOwner, ListHost listHost) {
        super(context, lifecycleOwner, listHost);
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        if (item instanceof BusinessLineData) {
            return -4000;
        }

        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BusinessLineViewHolder) {
            ((BusinessLineViewHolder) holder).bind((BusinessLineData) getItem(position));
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == -4000) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.business_line_layout, parent, false);
            return new BusinessLineViewHolder(itemView);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * The inflated layout root is itself the TextView, so bind casts itemView directly.
     */
    static class BusinessLineViewHolder extends RecyclerView.ViewHolder {

        BusinessLineViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(@Nullable BusinessLineData businessLineData) {
            TextView slogan = (TextView) itemView;
            // With no data or empty content the row is hidden instead of showing blank text; the
            // click listener is set only when the row is shown.
            if (businessLineData != null && !TextUtils.isEmpty(businessLineData.getContent())) {
                slogan.setVisibility(View.VISIBLE);
                slogan.setText(businessLineData.getContent());
                slogan.setOnClickListener(view -> openBusinessLine(businessLineData, view));
            } else {
                slogan.setVisibility(View.GONE);
            }
        }

        /**
         * Opens the scheme at the item's highlight id; an empty scheme makes the tap do nothing.
         */
        private static void openBusinessLine(BusinessLineData businessLineData, View view) {
            String scheme = businessLineData.getScheme();
            if (!TextUtils.isEmpty(scheme)) {
                DeepLinkRouter.openUrlAtIndex(view.getContext(), scheme, businessLineData.getHighlightId());
            }
        }
    }
}
