/*
 * Matches phone numbers against regex lists from PhoneFormatter models and inserts separators at
 * configured group lengths. It also formats top-up product prices. The phone methods first pass
 * the input through AppUtils.digitsOnly and test it with String.matches, which must match the
 * whole string. The first formatter in list order with a matching regex wins.
 */
package app.view;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.solnevel.android.restfulapi.topup.model.PhoneFormatter;
import com.solnevel.android.restfulapi.topup.model.TopUpProduct;
import com.solnevel.lottery.R;

import java.text.DecimalFormat;
import java.util.List;

import app.util.AppUtils;

public class PhoneNumberFormatter {
    /**
     * Returns the number formatted by the first matching formatter. When none matches, or the list
     * is null or empty, it returns the digitsOnly result unchanged.
     */
    public static String formatPhone(@Nullable String phone, List<PhoneFormatter> phoneFormatters) {
        String p = AppUtils.digitsOnly(phone);
        if (phoneFormatters != null && !phoneFormatters.isEmpty()) {
            for (PhoneFormatter formatter : phoneFormatters) {
                List<String> regexList = formatter.getPhoneRegex();
                if (regexList != null && !regexList.isEmpty()) {
                    for (String regex : regexList) {
                        if (p.matches(regex)) {
                            return applyFormat(p, formatter);
                        }
                    }
                }
            }
        }
        return p;
    }

    public static PhoneFormatter findFormatter(@Nullable String phone, List<PhoneFormatter> phoneFormatters) {
        String p = AppUtils.digitsOnly(phone);
        // Unlike formatPhone, an empty number returns null before any regex is tried.
        if (TextUtils.isEmpty(p)) return null;

        if (phoneFormatters != null && !phoneFormatters.isEmpty()) {
            for (PhoneFormatter formatter : phoneFormatters) {
                List<String> regexList = formatter.getPhoneRegex();
                if (regexList != null && !regexList.isEmpty()) {
                    for (int i=0; i < regexList.size(); i++) {
                        if (p.matches(regexList.get(i))) {
                            return formatter;
                        }
                    }
                }
            }
        }
        return null;
    }

    public static String applyFormat(String input, PhoneFormatter formatter) {
        String str = input;

        List<Integer> splitter = formatter.getSplitter();
        List<String> separator = formatter.getSeparator();

        if (splitter == null || splitter.isEmpty()
                || separator == null || separator.isEmpty()) return str;

        int numberPointer = 0;
        // The last splitter entry never causes an insertion, since no separator follows the final
        // group. When there are more groups than separators, the last separator is reused.
        for (int i = 0; i < splitter.size() - 1; i++) {
            int sepIndex = i < separator.size() ? i : separator.size() - 1;
            numberPointer = numberPointer + splitter.get(i);
            // format with separator by splitter and separator
            String sep = separator.get(sepIndex);
            // insert separator to phone only phone length > split length
            if (str.length() > numberPointer && !sep.contains(str.charAt(numberPointer) + "")) {
                str = new StringBuilder(str).insert(numberPointer, sep).toString();
            }
            // The pointer moves past the separator whether or not it was inserted, which keeps
            // later offsets aligned with the formatted text.
            numberPointer = numberPointer + sep.length();
        }
        return str;
    }

    public static boolean isValidFor(@Nullable String phone, PhoneFormatter phoneFormatter) {
        String p = AppUtils.digitsOnly(phone);
        if (TextUtils.isEmpty(p)) return false;

        if (phoneFormatter != null && phoneFormatter.getPhoneRegex() != null
                && !phoneFormatter.getPhoneRegex().isEmpty()) {
            List<String> regexList = phoneFormatter.getPhoneRegex();
            for (String regex : regexList) {
                if (p.matches(regex)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String formatPrice(Context context, TopUpProduct topUpProduct) {
        if (topUpProduct == null) return "";
        return context.getString(R.string.topUpPricePrefix) + new DecimalFormat("0.00").format(topUpProduct.getPrice());
    }

    public static String formatPriceSgd(TopUpProduct topUpProduct) {
        return new DecimalFormat("0.00").format(topUpProduct.getPrice()) + " SGD";
    }

    public static boolean hasFormatter(@Nullable String phone, List<PhoneFormatter> phoneFormatters) {
        return findFormatter(phone, phoneFormatters) != null;
    }
}
