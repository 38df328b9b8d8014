/*
 * Horizontal card view that fills itself from a BusinessCard: a circular cover image, a title, an
 * optional promotion label and a deep-link click action. setData chooses and inflates one of two
 * layouts, looks up the child views, and then builds the label. setPromotionLabel writes the label
 * into the shared labelText builder one segment at a time. After each append it styles the range
 * from the previous end to the new length through setColorSpan, setSizeSpan and applyTypeface.
 * Codes 4, 9 and 10 use the same sale-price-and-struck-usual-price layout in
 * setReducePriceUsualPrice.
 */
package com.solnevel.android.group.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.solnevel.android.restfulapi.group.model.BusinessCard;
import com.solnevel.android.restfulapi.group.model.Props;
import com.solnevel.android.restfulapi.promotion.model.PromotionType;
import com.solnevel.android.restfulapi.promotion.model.TypeDesc;
import com.solnevel.lottery.R;

import deeplink.DeepLinkRouter;

import font.FontLoader;

import app.util2.CommonUtils;

import app.image.ImageLoader;

import app.image.overlay.ImageTransformation;

import app.image.transform.CircleCropTransformation;

import app.util.AppUtils;
import app.util.CustomTypefaceSpan;

public class GroupFeedBusinessCardView extends LinearLayout
{
    private TextView title;
    private TextView promotionLabel;
    private ImageView image;

    private SpannableStringBuilder labelText;

    public GroupFeedBusinessCardView(Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    /**
     * Background colour and horizontal orientation are set here, before setData inflates any
     * content into the view.
     */
    public GroupFeedBusinessCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.business_card_background));
        setOrientation(HORIZONTAL);
    }

    /**
     * Must run before the label helpers are used, because it creates labelText and looks up
     * promotionLabel, which they write to. getResourceType() is unboxed with intValue(), so it
     * must not be null.
     */
    public void setData(final BusinessCard businessCard)
    {
        int layoutId = R.layout.group_feed_business_card;
        // Resource type 7 selects the alternative layout; every other value uses the default one.
        if (businessCard.getResourceType().intValue() == 7) {
            layoutId = R.layout.group_feed_business_card_alt;
        }

        // inflate attaches the chosen layout's views under this LinearLayout, so the findViewById
        // calls that follow resolve inside it.
        inflate(getContext(), layoutId, this);
        image = findViewById(R.id.business_card_icon);
        title = findViewById(R.id.business_card_title);
        // This can be null when the inflated layout has no promotion view; the check below skips
        // the label in that case.
        promotionLabel = findViewById(R.id.business_card_promotion);
        labelText = new SpannableStringBuilder();

        int size = getContext().getResources().getDimensionPixelSize(R.dimen.business_card_icon_size);
        // The cover is requested at a square size taken from the icon dimension and cropped to a
        // circle with an overlay applied. The placeholder drawable is shown while loading and also
        // on error.
        ImageLoader.with(getContext()).fromUrl(businessCard.getCover())
                .overrideSize(size, size).setOverlay(new ImageTransformation())
                .transform(new CircleCropTransformation())
                .error(R.drawable.business_card_placeholder)
                .placeholder(R.drawable.business_card_placeholder).into(image);

        title.setText(businessCard.getTitle());
        if (promotionLabel != null) {
            setPromotionLabel(businessCard.getProps());
        }

        final String scheme = businessCard.getScheme();
        // The card only becomes clickable when a scheme is present; with an empty or null scheme
        // no listener is set.
        if (!TextUtils.isEmpty(scheme)) {
            setOnClickListener(view -> onCardClick(scheme, view));
        }
    }

    private void onCardClick(String scheme, View view)
    {
        DeepLinkRouter.openUrlWithoutTitle(getContext(), scheme);
    }

    /**
     * If props, its type or the type's description is missing, the method returns before setText,
     * so the label keeps whatever text it already had. A code outside 1–10 skips every case and
     * sets the label to the empty builder.
     */
    private void setPromotionLabel(final Props props)
    {
        if (props == null || props.getType() == null || props.getType().getDesc() == null) {
            return;
        }

        // Clears both the text and any spans, so nothing from an earlier build carries over into
        // this label.
        labelText.clearSpans();
        labelText.clear();

        final PromotionType type = props.getType();
        final int tagId = type.getCode();
        final TypeDesc desc = type.getDesc();
        switch (tagId) {
            case 1: {
                // Example: if formatPercent returns a three-character string, it is highlighted at
                // size 14 over 0–3, and " OFF" then takes 3–7 in the normal colour at size 10.
                labelText.append(CommonUtils.formatPercent(desc.getDiscountPercent()));

                int startIndex = 0;
                int endIndex = labelText.length();
                setColorSpan(ContextCompat.getColor(getContext(), R.color.promotion_highlight), startIndex, endIndex);
                applyTypeface(startIndex, endIndex);
                setSizeSpan(14, startIndex, endIndex);

                labelText.append(" OFF");
                startIndex = endIndex;
                endIndex = labelText.length();
                setColorSpan(ContextCompat.getColor(getContext(), R.color.promotion_normal), startIndex, endIndex);
                setSizeSpan(10, startIndex, endIndex);
                break;
            }

            case 2: {
                // The label reads "UP TO " in small normal text, then the maximum percent large
                // and highlighted, then " OFF" small. Each span starts where the previous segment
                // ended.
                labelText.append("UP TO ");
                int startIndex = 0;
                int endIndex = labelText.length();
                setColorSpan(ContextCompat.getColor(getContext(), R.color.promotion_normal), startIndex, endIndex);
                setSizeSpan(10, startIndex, endIndex);

                labelText.append(CommonUtils.formatPercent(desc.getMaxDiscountPercent()));
                startIndex = endIndex;
                endIndex = labelText.length();
                setColorSpan(ContextCompat.getColor(getContext(), R.color.promotion_highlight), startIndex, endIndex);
                applyTypeface(startIndex, endIndex);
                setSizeSpan(14, startIndex, endIndex);

                labelText.append(" OFF");
                startIndex = endIndex;
                endIndex = labelText.length();
                setColorSpan(ContextCompat.getColor(getContext(), R.color.promotion_normal), startIndex, endIndex);
                setSizeSpan(10, startIndex, endIndex);
                break;
            }

            case 3: {
                // The "$" sign is highlighted but kept at size 10; only the formatted amount after
                // it gets size 14 and the custom typeface.
                labelText.append("$");
                int startIndex = 0;
                int endIndex = labelText.length();
                setColorSpan(ContextCompat.getColor(getContext(), R.color.promotion_highlight), startIndex, endIndex);
                setSizeSpan(10, startIndex, endIndex);

                labelText.append(CommonUtils.formatNumber(desc.getDiscountAmount()));

                startIndex = endIndex;
                endIndex = labelText.length();
                setColorSpan(ContextCompat.getColor(getContext(), R.color.promotion_highlight), startIndex, endIndex);
                applyTypeface(startIndex, endIndex);
                setSizeSpan(14, startIndex, endIndex);

                labelText.append(" OFF");
                startIndex = endIndex;
                endIndex = labelText.length();
                setColorSpan(ContextCompat.getColor(getContext(), R.color.promotion_normal), startIndex, endIndex);
                setSizeSpan(10, startIndex, endIndex);
                break;
            }

            case 4: {
                setReducePriceUsualPrice(desc);
                break;
            }

            case 5: {
                // startIndex stays 0 when there is no "From " prefix. With the prefix, "From "
                // covers 0–5, "$" covers 5–6 and the price runs from 6 to the end.
                int startIndex = 0;
                if (desc.isFromPrice()) {
                    labelText.append("From ");
                    startIndex = labelText.length();
                    setColorSpan(ContextCompat.getColor(getContext(), R.color.promotion_normal), 0, startIndex);
                    setSizeSpan(10, 0, startIndex);
                }

                labelText.append("$");
                int endIndex = labelText.length();
                setColorSpan(ContextCompat.getColor(getContext(), R.color.promotion_highlight), startIndex, endIndex);
                setSizeSpan(10, startIndex, endIndex);

                labelText.append(CommonUtils.formatNumber(desc.getLowestPrice()));
                startIndex = endIndex;
                endIndex = labelText.length();
                setColorSpan(ContextCompat.getColor(getContext(), R.color.promotion_highlight), startIndex, endIndex);

                applyTypeface(startIndex, endIndex);
                setSizeSpan(14, startIndex, endIndex);
                break;
            }

            case 6: {
                // A null buy or discount count is shown as 0 instead of being unboxed into an
                // exception.
                int buy = desc.getBuyCount() != null ? desc.getBuyCount() : 0;
                int discount = desc.getDiscountCount() != null ? desc.getDiscountCount() : 0;

                labelText.append(String.valueOf(buy));
                int startInex = 0;
                int endInex = labelText.length();
                setColorSpan(ContextCompat.getColor(getContext(), R.color.promotion_highlight), startInex, endInex);
                applyTypeface(startInex, endInex);
                setSizeSpan(14, startInex, endInex);

                // " FOR " and the second count form one segment, highlighted at size 10 without
                // the typeface; only the first count gets size 14.
                labelText.append(" FOR ");
                labelText.append(String.valueOf(discount));
                startInex = endInex;
                endInex = labelText.length();
                setColorSpan(ContextCompat.getColor(getContext(), R.color.promotion_highlight), startInex, endInex);
                setSizeSpan(10, startInex, endInex);
                break;
            }

            case 7: {
                // Reads the per-each counts instead of the buy and discount counts, but uses the
                // same two-segment styling as code 6.
                int buy = desc.getEachBuyCount() != null ? desc.getEachBuyCount() : 0;
                int each = desc.getEachCount() != null ? desc.getEachCount() : 0;

                labelText.append(String.valueOf(buy));
                int startInex = 0;
                int endInex = labelText.length();
                setColorSpan(ContextCompat.getColor(getContext(), R.color.promotion_highlight), startInex, endInex);
                applyTypeface(startInex, endInex);
                setSizeSpan(14, startInex, endInex);

                labelText.append(" FOR ");
                labelText.append(String.valueOf(each));
                startInex = endInex;
                endInex = labelText.length();
                setColorSpan(ContextCompat.getColor(getContext(), R.color.promotion_highlight), startInex, endInex);
                setSizeSpan(10, startInex, endInex);
                break;
            }

            case 8: {
                labelText.append("PROMO");

                int startIndex = 0;
                int endIndex = labelText.length();
                setColorSpan(ContextCompat.getColor(getContext(), R.color.promotion_highlight), startIndex, endIndex);
                applyTypeface(startIndex, endIndex);
                setSizeSpan(14, startIndex, endIndex);
                break;
            }

            case 9: {
                setReducePriceUsualPrice(desc);
                break;
            }

            case 10: {
                setReducePriceUsualPrice(desc);
                break;
            }
        }

        // The builder is passed to setText directly, so its spans decide how each segment looks.
        promotionLabel.setText(labelText);
    }

    /**
     * Appends "$", then the reduced price with a trailing space, then "$" and the usual price.
     * Example: reduced "5" and usual "8" give "$5 $8", with "$" at 0–1 small, "5 " at 1–3 large,
     * and "$8" at 3–5 small, in the normal colour and struck through.
     */
    private void setReducePriceUsualPrice(final TypeDesc desc)
    {
        labelText.append("$");
        int startIndex = 0;
        int endIndex = labelText.length();
        setColorSpan(ContextCompat.getColor(getContext(), R.color.promotion_highlight), startIndex, endIndex);
        setSizeSpan(10, startIndex, endIndex);

        labelText.append(CommonUtils.formatNumber(desc.getReducePrice()));
        labelText.append(" ");

        startIndex = endIndex;
        endIndex = labelText.length();
        setColorSpan(ContextCompat.getColor(getContext(), R.color.promotion_highlight), startIndex, endIndex);
        applyTypeface(startIndex, endIndex);
        setSizeSpan(14, startIndex, endIndex);

        // full price.
        labelText.append("$");
        labelText.append(CommonUtils.formatNumber(desc.getUsualPrice()));
        startIndex = endIndex;
        endIndex = labelText.length();
        setColorSpan(ContextCompat.getColor(getContext(), R.color.promotion_normal), startIndex, endIndex);
        setSizeSpan(10, startIndex, endIndex);
        // The strikethrough covers only the usual-price segment, which is the last one appended.
        labelText.setSpan(new StrikethroughSpan(), startIndex, endIndex,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /**
     * Spans use SPAN_EXCLUSIVE_EXCLUSIVE, so text appended later at a segment's edge does not pick
     * up its colour.
     */
    private void setColorSpan(@ColorInt int color, int startIndex, int endIndex)
    {
        labelText.setSpan(new ForegroundColorSpan(color), startIndex,
                endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * The given number is converted by AppUtils.dpToPx, and the result is used as an absolute size
     * in pixels.
     */
    private void setSizeSpan(int ptSize, int startIndex, int endIndex)
    {
        labelText.setSpan(new AbsoluteSizeSpan(AppUtils.dpToPx(getContext(), ptSize)),
                startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void applyTypeface(int startIndex, int endIndex)
    {
        // If FontLoader returns no typeface, the range is left in the view's default font.
        Typeface typeface = FontLoader.getTypeface(getContext());
        if (typeface != null) {
            CustomTypefaceSpan typefaceSpan = new CustomTypefaceSpan(typeface);
            labelText.setSpan(typefaceSpan, startIndex, endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
