/*
 * Builds one clickable grid cell that shows a ConfigItem's icon and name and reports the item to a
 * listener when tapped. The constructor stores the item before setupView, which reads it to load
 * the icon, set the name and answer clicks. The listener is read at click time, so it can be set
 * after construction, and a click with no listener does nothing.
 */
package com.solnevel.android.poi.view;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.image.ImageLoader;
import app.util.AppUtils;

import com.solnevel.android.restfulapi.poi.model.ConfigItem;
import com.solnevel.lottery.R;

import app.image.overlay.ImageTransformation;

public class PoiHomeCell extends LinearLayout{
    private ImageView iconView;
    private TextView nameView;

    private OnPoiCellClickListener listener;
    private ConfigItem item;

    public PoiHomeCell(Context context, ConfigItem item) {
        super(context);
        this.item = item;

        setupView(context);
    }

    private void setupView(Context context) {
        // Inflating with a null root drops the XML root's layout params, so the explicit params
        // below are set on the view before addView.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.view_poi_home_cell, null);

        // Four cells share the screen width minus 12dp padding on each side
        Point size = AppUtils.getRealDisplaySize(context);
        // Integer division drops any remainder: a 1080-pixel width with 12dp at 36 pixels gives
        // (1080 - 72) / 4 = 252.
        int cellWidth = (size.x - AppUtils.dpToPx(context, 12) * 2) / 4;
        LayoutParams params = new LayoutParams(cellWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = 1.0f;

        iconView = view.findViewById(R.id.cellIcon);
        nameView = view.findViewById(R.id.cellName);
        ImageLoader.with(context)
                .setOverlay(new ImageTransformation())
                .fromUrl(item.getIcon())
                .into(iconView);
        nameView.setText(item.getName());

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCellClick(item);
                }
            }
        });

        view.setLayoutParams(params);
        addView(view);
    }

    public void setOnPoiCellClickListener(OnPoiCellClickListener listener) {
        this.listener = listener;
    }

    public interface OnPoiCellClickListener{
        void onCellClick(ConfigItem item);
    }

}
