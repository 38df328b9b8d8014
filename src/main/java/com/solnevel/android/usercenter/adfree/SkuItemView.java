/*
 * Shows one SkuDetails item as a checkable row. It inflates a layout with title, description,
 * price, struck-through price and badge views and hides them until setSkuDetails fills them. The
 * checked flag is added to the drawable state as state_checked, so the background drawable set in
 * the constructor can show selection. Each setter decides visibility from whether its text is
 * empty.
 */
package com.solnevel.android.usercenter.adfree;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.billingclient.api.SkuDetails;
import com.solnevel.lottery.R;

public class SkuItemView extends RelativeLayout implements Checkable {

    /**
     * Merged into the drawable state while checked, so the background drawable can match
     * state_checked.
     */
    private static final int[] CHECKED_STATE_SET = new int[] {
            android.R.attr.state_checked
    };

    private TextView titleView;
    private TextView descriptionView;
    private TextView priceView;
    private TextView strikePriceView;
    private TextView badgeView;

    private boolean checked;
    private SkuDetails skuDetails;

    public SkuItemView(Context context) {
        this(context, null);
    }

    public SkuItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkuItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates the row layout with this view as its parent, so the lookups below find the
        // child views.
        inflate(context, R.layout.listitem_ad_free_sku_item, this);
        titleView = (TextView) findViewById(R.id.tv_title);
        descriptionView = (TextView) findViewById(R.id.tv_description);
        priceView = (TextView) findViewById(R.id.tv_price);
        strikePriceView = (TextView) findViewById(R.id.tv_strike_price);
        badgeView = (TextView) findViewById(R.id.tv_badge);
        setBackgroundResource(R.drawable.sku_item_background);
        // INVISIBLE hides a view but keeps its space, while GONE removes it from layout, so the
        // row keeps its size before data arrives.
        badgeView.setVisibility(INVISIBLE);
        titleView.setVisibility(INVISIBLE);
        descriptionView.setVisibility(GONE);
        priceView.setVisibility(INVISIBLE);
        strikePriceView.setVisibility(GONE);
    }

    public void setBadgeVisible(boolean visible) {
        // A hidden badge uses GONE here, unlike the INVISIBLE set in the constructor, so hiding it
        // frees its space.
        badgeView.setVisibility(visible ? VISIBLE : GONE);
    }

    public SkuDetails getSkuDetails() {
        return skuDetails;
    }

    /**
     * A non-empty introductory price selects the two-price layout, with the price as the
     * undiscounted one. Otherwise only the price is shown.
     */
    public void setSkuDetails(SkuDetails details) {
        skuDetails = details;
        this.setTitle(details.getTitle());
        this.setDescription(details.getDescription());
        // For example, an introductory price of 0.99 with a price of 4.99 shows 0.99 as the main
        // price and 4.99 struck through.
        if(TextUtils.isEmpty(details.getIntroductoryPrice())) {
            this.setPrice(details.getPrice());
        } else {
            this.setPriceWithStrike(details.getIntroductoryPrice(), details.getPrice());
        }
    }

    private void setTitle(CharSequence title) {
        titleView.setText(title);
        // INVISIBLE keeps the row height stable when the title is empty.
        titleView.setVisibility(TextUtils.isEmpty(title) ? INVISIBLE : VISIBLE);
    }

    private void setPrice(CharSequence price) {
        priceView.setText(price);
        priceView.setVisibility(TextUtils.isEmpty(price) ? INVISIBLE : VISIBLE);
        // Hides any struck-through price left over from an earlier two-price call on this view.
        strikePriceView.setVisibility(GONE);
    }

    private void setPriceWithStrike(CharSequence price, CharSequence undiscountedPrice) {
        priceView.setText(price);
        if(TextUtils.isEmpty(undiscountedPrice)) {
            strikePriceView.setText(null);
        } else {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(undiscountedPrice);
            // The strike-through covers the whole text, from index 0 to its length.
            spannableStringBuilder.setSpan(new StrikethroughSpan(), 0, undiscountedPrice.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            strikePriceView.setText(spannableStringBuilder);
        }
        priceView.setVisibility(TextUtils.isEmpty(price) ? INVISIBLE : VISIBLE);
        strikePriceView.setVisibility(TextUtils.isEmpty(undiscountedPrice) ? INVISIBLE : GONE);
    }

    private void setDescription(CharSequence description) {
        descriptionView.setText(description);
        // An empty description is removed from layout entirely, not just hidden.
        descriptionView.setVisibility(TextUtils.isEmpty(description) ? GONE : VISIBLE);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved for the single state merged below, which mergeDrawableStates
        // needs room for.
        int[] drawableStates = super.onCreateDrawableState(extraSpace + 1);
        if(isChecked()) {
            mergeDrawableStates(drawableStates, CHECKED_STATE_SET);
        }
        return drawableStates;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // Refreshes only on an actual change, so repeated calls with the same value skip
        // redrawing.
        if(this.checked != checked) {
            this.checked = checked;
            // Causes onCreateDrawableState to run again, so the background reflects the new
            // checked state.
            refreshDrawableState();
        }
    }

    @Override
    public void toggle() {
        // Goes through setChecked, so toggling also refreshes the drawable state.
        this.setChecked(!this.checked);
    }
}
