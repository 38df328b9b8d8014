package galleryutil;

import android.content.Context;
import android.text.TextUtils;

/**
 * Small helpers of the image gallery: sizes in pixels, and telling a number (a resource id, an
 * author id) from other text.
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    /** dp to whole pixels for the context's display density. */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** True for a non-empty text made of digits only. */
    public static boolean isNumeric(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isDigit(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
