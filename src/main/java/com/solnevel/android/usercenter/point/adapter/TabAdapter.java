/*
 * Shows a row of point-shop tabs with an icon and name, and tracks one selected position. setTabs
 * replaces the tabs and resets the selection to the first tab. A tap asks RecyclerView to rebind
 * the old and new selected rows, updates selectedPosition, and then notifies the listener. When
 * those rows rebind, bind styles the selected tab with its active color and a white background,
 * and the others with the secondary color and tab background.
 */
package com.solnevel.android.usercenter.point.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageLoader;

import com.solnevel.android.restfulapi.usercenter.point.model.Tab;
import com.solnevel.lottery.R;

import java.util.ArrayList;
import java.util.List;

import transform.TabIconTransformation;

public class TabAdapter extends RecyclerView.Adapter<TabAdapter.TabViewHolder> {
    /**
     * A private copy of the tabs. setTabs clears and refills it rather than keeping the caller's
     * list.
     */
    private List<Tab> tabs = new ArrayList<>();
    private OnTabSelectedListener listener;
    /**
     * Index of the highlighted tab. It is reset to 0 by setTabs, even when the new list is empty.
     */
    private int selectedPosition;

    public void setTabs(List<Tab> tabs) {
        this.tabs.clear();
        selectedPosition = 0;
        if (tabs != null && tabs.size() > 0) {
            this.tabs.addAll(tabs);
        }
        this.notifyDataSetChanged();
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }

    class TabViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView nameView;
        private View indicatorView;
        private Tab tab;
        private int position;

        TabViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.tab_icon);
            nameView = itemView.findViewById(R.id.name);
            indicatorView = itemView.findViewById(R.id.indicator);
            itemView.setOnClickListener(v -> onTabClick(v));
        }

        private void onTabClick(View v) {
            // notifyItemChanged only schedules a rebind, so setting selectedPosition right after
            // still takes effect. The old row then redraws as unselected and the tapped row as
            // selected.
            notifyItemChanged(selectedPosition);
            notifyItemChanged(position);
            selectedPosition = position;
            if (listener != null) {
                listener.onTabSelected(position);
            }
        }

        /**
         * The position is stored so the click handler knows which tab this row shows.
         */
        void bind(int position) {
            this.position = position;
            tab = tabs.get(position);
            ImageLoader.with(itemView.getContext())
                    .fromUrl(tab.getImage())
                    .transform(new TabIconTransformation())
                    .into(iconView);
            nameView.setText(tab.getName());
            int color = ContextCompat.getColor(itemView.getContext(), R.color.text_secondary);
            // The active color is stored without '#'. For example, "FF5722" becomes "#FF5722". Any
            // parse failure, including a null value, leaves the secondary text color.
            try {
                color = Color.parseColor("#" + tab.getActiveColor());
            } catch (Exception e) {

            }

            // The selected tab tints its icon and name with the active color and hides the
            // indicator. Unselected tabs clear the tint and show the indicator.
            if (selectedPosition == position) {
                iconView.setImageTintList(ColorStateList.valueOf(color));
                nameView.setTextColor(color);
                itemView.setBackgroundColor(Color.WHITE);
                indicatorView.setVisibility(View.GONE);
            } else {
                iconView.setImageTintList(null);
                nameView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.text_secondary));
                itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.tab_background));
                indicatorView.setVisibility(View.VISIBLE);
            }
        }
    }

    @NonNull
    @Override
    public TabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TabViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.tab_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TabViewHolder holder, int position) {
        holder.bind(position);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }
}
