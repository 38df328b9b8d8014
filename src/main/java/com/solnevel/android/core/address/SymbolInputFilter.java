/*
 * An InputFilter that strips every character found in its fixed symbol list from newly typed or
 * pasted text and keeps all other characters in order.
 */
package com.solnevel.android.core.address;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

public class SymbolInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        SpannableStringBuilder builder = null;
        int deleteIndex = 0;

        for( int i = start; i < end; ++i) {
            // deleteIndex is the position in the builder where the next symbol sits. Kept
            // characters advance it and deleted ones do not. For "a#b", the '#' is removed at
            // index 1 and the result is "ab". When no symbol appears the builder stays null, which
            // leaves the input unchanged.
            if( "`~!@#$%^&*()_+=[]\\{}|;':\"<>/?".indexOf(source.charAt(i)) == -1) {
                deleteIndex++;
            } else {
                if( builder == null) {
                    builder = new SpannableStringBuilder(source, start, end);
                    deleteIndex = i - start;
                }

                builder.delete(deleteIndex, deleteIndex + 1);
            }
        }

        return builder;

    }
}
