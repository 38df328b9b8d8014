/*
 * Turns a promotion type code and its description into display text from string resources. Each
 * code reads its own description fields, and when a needed field is missing or formats to empty,
 * the method falls through to an empty string. Codes 4, 9 and 10 return spannable text, and the
 * others return plain strings.
 */
package app.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;

import androidx.core.content.ContextCompat;

import com.solnevel.android.restfulapi.promotion.model.PromotionType;
import com.solnevel.android.restfulapi.promotion.model.TypeDesc;
import com.solnevel.lottery.R;

public class PromotionText {
    public static CharSequence buildPriceText(Context context, PromotionType promotionType) {
        CharSequence result = "";
        if (promotionType == null || promotionType.getDesc() == null) {
            return result;
        }
        int code = promotionType.getCode();
        TypeDesc desc = promotionType.getDesc();

        // PromotionViews formats the numbers: percentages with one optional decimal, amounts with
        // up to two.
        if (code == 1) { // percentage
            String percent = PromotionViews.formatPercent(desc.getPercentage());
            if (!TextUtils.isEmpty(percent)) {
                return context.getString(R.string.percentFormat, percent);
            }
        } else if (code == 2) { // discount percentage
            String percent = PromotionViews.formatPercent(desc.getDiscountPercentage());
            if (!TextUtils.isEmpty(percent)) {
                return context.getString(R.string.discountPercentFormat, percent);
            }
        } else if (code == 3) { // decimal value
            String amount = PromotionViews.formatDecimal(desc.getDecimalValue());
            if (!TextUtils.isEmpty(amount)) {
                return context.getString(R.string.decimalValueFormat, amount);
            }
        } else if (code == 4) { // min price, followed by the struck-through max price
            String minPrice = PromotionViews.formatDecimal(desc.getMinPrice());
            String maxPrice = PromotionViews.formatDecimal(desc.getMaxPrice());
            SpannableStringBuilder ss = new SpannableStringBuilder();
            // Without a min price this code yields an empty string, even if a max price is
            // present. Without a max price, only the min price text is returned.
            if (!TextUtils.isEmpty(minPrice)) {
                String text = context.getString(R.string.priceFormat, minPrice);
                ss.append(text);
                if (!TextUtils.isEmpty(maxPrice)) {
                    String maxPriceText = context.getString(R.string.priceFormat, maxPrice);
                    ss.append(" ").append(maxPriceText);
                    // Both spans start at text.length() + 1 to skip the joining space. So with a
                    // 3-char min price text, the colour and strikethrough cover index 4 to the
                    // end, which is only the max price.
                    ss.setSpan(
                            new ForegroundColorSpan(ContextCompat.getColor(context, R.color.highlight)),
                            text.length() + 1, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    ss.setSpan(
                            new StrikethroughSpan(),
                            text.length() + 1, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                return ss;
            }
        } else if (code == 9 || code == 10) { // max price
            String newPrice = PromotionViews.formatDecimal(desc.getMaxPrice());
            // A null max price is passed to the format as an empty string.
            return new SpannableStringBuilder(context.getString(R.string.priceFormat, newPrice));
        } else if (code == 5) { // amount
            String gift = PromotionViews.formatDecimal(desc.getAmount());
            if (!TextUtils.isEmpty(gift)) {
                // Promotions for new customers only use their own format for the same amount.
                return desc.isNewCustomerOnly() ?
                        context.getString(R.string.newCustomerPriceFormat, gift)
                        : context.getString(R.string.priceFormat, gift);
            }
        } else if (code == 6) { // buy X get Y
            Integer buyQuantity = desc.getBuyQuantity();
            Integer getQuantity = desc.getGetQuantity();
            // Both quantities are required, and if either is null the text is empty.
            if (buyQuantity != null && getQuantity != null) {
                return context.getString(R.string.buyGetFormat, buyQuantity, getQuantity);
            }
        } else if (code == 7) { // min spend and min items
            Integer minSpend = desc.getMinSpend();
            Integer minItems = desc.getMinItems();
            if (minSpend != null && minItems != null) {
                return context.getString(R.string.minSpendFormat, minSpend, minItems);
            }
        } else if (code == 8) { // fixed label
            // Needs no description fields, though a null description has already returned early
            // above.
            return context.getString(R.string.plainPromotionLabel);
        }
        return "";
    }
}
