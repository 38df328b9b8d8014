/*
 * Inserts a space after the first and the second group of four characters, so "1234567890" becomes
 * "1234 5678 90". Input of four or fewer characters comes back unchanged, and null or empty input
 * returns null.
 */
package app.ui;

import android.text.TextUtils;

public class CardNumberFormatter {
    public static String groupDigits(String number) {
        if (TextUtils.isEmpty(number)) {
            return null;
        }
        if (number.length() <= 4) {
            return number;
        }
        if (number.length() <= 8) {
            String s1 = number.substring(0, 4) + " ";
            return s1 + number.substring(4, number.length());
        } else {
            String s1 = number.substring(0, 4) + " ";
            String s2 = number.substring(4, 8) + " ";
            return s1 + s2 + number.substring(8, number.length());
        }
    }
}
