/*
 * One row of a car-parking price list, showing a PriceTable entry's item as the title and its
 * price as the subtitle. The constructor stores the entry and clears showPlaceholder before
 * initView reads both, so the price branch is taken.
 */
package com.solnevel.android.poi.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnevel.android.restfulapi.poi.model.PriceTable;

import res.R;

public class PoiCarParkingSubItem extends RelativeLayout {

    private String placeholderText;
    private boolean showPlaceholder;
    private PriceTable priceTable;
    private TextView titleView, subtitleView;

    public PoiCarParkingSubItem(Context context, PriceTable priceTable) {
        super(context);
        this.priceTable = priceTable;
        this.showPlaceholder = false;
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_poi_car_parking_sub_item, this, false);
        titleView = view.findViewById(R.id.title_text);
        subtitleView = view.findViewById(R.id.subtitle_text);

        if (showPlaceholder) {
            titleView.setText(placeholderText);
            subtitleView.setVisibility(GONE);
        } else {
            // The title is limited to one line and cut with an ellipsis at its end. The subtitle
            // is made visible with no line limit set here.
            titleView.setText(priceTable.getItem());
            titleView.setMaxLines(1);
            titleView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            subtitleView.setText(priceTable.getPrice());
            subtitleView.setVisibility(VISIBLE);
        }

        addView(view);
    }
}
