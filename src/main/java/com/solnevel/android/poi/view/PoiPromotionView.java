/*
 * Fills a promotion row from a Promotion: a price text built from its type, its title, and an info
 * line made from the type code and a promoted flag.
 */
package com.solnevel.android.poi.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.view.PromotionText;
import app.view.PromotionViews;

import com.solnevel.android.restfulapi.promotion.model.Promotion;
import com.solnevel.android.restfulapi.promotion.model.PromotionType;
import com.solnevel.lottery.R;

public class PoiPromotionView extends FrameLayout {
    private TextView typeView;
    private TextView titleView;
    private TextView infoView;

    public void setData(@NonNull Promotion promotion) {

        CharSequence text = PromotionText.buildPriceText(getContext(), promotion.getType());
        typeView.setText(text);
        // An empty price text makes the type view INVISIBLE and keeps its space, while an empty
        // title below uses GONE and frees it.
        typeView.setVisibility(TextUtils.isEmpty(text) ? View.INVISIBLE : View.VISIBLE);

        titleView.setText(promotion.getTitle());
        titleView.setVisibility(TextUtils.isEmpty(promotion.getTitle()) ? View.GONE : View.VISIBLE);

        StringBuilder info = new StringBuilder();
        PromotionType type = promotion.getType();
        if (type != null) {
            // Only codes 10 and 9 add a label; any other code starts the info line empty.
            if (type.getCode() == 10) {
                info.append(getContext().getString(R.string.promotionType10));
            } else if (type.getCode() == 9) {
                info.append(getContext().getString(R.string.promotionType9));
            }
            // Boolean.TRUE.equals counts only a TRUE result, so null or false add nothing. The ' ·
            // ' goes in only after a code label: code 10 promoted gives the type-10 label, ' · ',
            // then the promoted label, and code 5 promoted gives the promoted label alone.
            if (Boolean.TRUE.equals(PromotionViews.isPromoted(type))) {
                if (!TextUtils.isEmpty(info)) {
                    info.append(" · ");
                }
                info.append(getContext().getString(R.string.promotedLabel));
            }
        }

        // A null type, or a type with no matching label and no promotion, leaves info empty and
        // hides the line.
        infoView.setText(info);
        infoView.setVisibility(TextUtils.isEmpty(info) ? View.GONE : View.VISIBLE);
    }

    protected PoiPromotionView() {
        super(null);
    }
}
