/*
 * Limits edited text to a maximum length by trimming inserted text, and calls the listener only
 * when an insertion is rejected entirely.
 */
package app.util2;

import android.text.InputFilter;
import android.text.Spanned;

public class MaxLengthFilter implements InputFilter{
    private final int maxLength;
    public MaxLengthFilter(int maxLength, TruncateListener listener){
        this.maxLength = maxLength;
        this.listener = listener;
    }

    private TruncateListener listener;

    public interface TruncateListener {
        void onTruncated(CharSequence source);
    }


    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Room left once the replaced range is removed: with max 10, dest length 8, nothing
        // replaced and 5 chars inserted, keep is 2, so only the first two chars go in.
        int keep = maxLength - (dest.length() - (dend - dstart));
        if (keep <= 0) {
            if (listener != null) {
                listener.onTruncated(source);
            }
            return "";
        } else if (keep >= end - start) {
            return null; // keep original
        } else {
            keep = keep + start;
            // Backs off one char so a surrogate pair is never split. If that leaves nothing, the
            // insertion is rejected as in the keep <= 0 case.
            if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                --keep;
                if (keep == start) {
                    if (listener != null) {
                        listener.onTruncated(source);
                    }
                    return "";
                }
            }
            return source.subSequence(start, keep);
        }
    }

}
