/*
 * Input filter that accepts an edit only if the field's text after the edit, passed through
 * CardUtils.removeCommas, matches a number with limited digits before and after the decimal point.
 */
package app.remittance;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.Locale;
import java.util.regex.Pattern;

import app.payment2.CardUtils;

/**
 * 数字(含小数)输入框输入类型过滤器
 */
public class DecimalInputFilter implements InputFilter {

    private Pattern pattern;

    public DecimalInputFilter(int digitsBeforeZero, int digitsAfterZero) {
        // With 5 and 2 the pattern is [0-9]{0,5}+(\.[0-9]{0,2})?, so 12345.67 and 12. pass, but
        // 123456 and 1.234 do not.
        pattern = Pattern.compile(String.format(Locale.US, "[0-9]{0,%d}+(\\.[0-9]{0,%d})?", digitsBeforeZero, digitsAfterZero));
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if(source.length() == 0 && dend > dstart) {
            // Deletion: let it through; the call that follows is still checked
            return null;
        }

        String input = CardUtils.removeCommas(source.toString());
        String before = CardUtils.removeCommas(dest.toString());

        if(".".equals(input) && "".equals(before)){
            // Adds "0." if no other characters present
            return "0.";
        }
        String result;
        if("".equals(input)){
            // Delete char
            result = "";
        }else{
            // Insert or paste
            result = CardUtils.removeCommas(dest.subSequence(0, dstart).toString() + input + dest.subSequence(dend, dest.length()).toString());
        }

        // Returning null keeps the edit as typed; returning an empty string replaces the typed
        // text with nothing, so a rejected insert leaves the field unchanged.
        return pattern.matcher(result).matches() ? null : "";
    }
}
