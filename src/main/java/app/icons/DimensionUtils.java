package app.icons;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

/**
 * Size conversions and screen measures.
 */
public final class DimensionUtils {

    private DimensionUtils() {
    }

    /** dp to pixels, rounded; a non-zero size is at least one pixel. */
    public static int dpToPx(Context context, float dp) {
        return sizeOf(context, dp);
    }

    /** Same as dpToPx. */
    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /** dp to pixels, truncated (as an offset). */
    public static int dpToPxOffset(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /** The size of the whole display in pixels. */
    public static Point getScreenSize(Context context) {
        Point size = new Point();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getSize(size);
        } else {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            size.set(metrics.widthPixels, metrics.heightPixels);
        }
        return size;
    }

    /** The status bar height the system declares, or 0. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    private static int sizeOf(Context context, float dp) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
        int size = Math.round(px);
        if (size == 0 && px != 0) {
            return px > 0 ? 1 : -1;
        }
        return size;
    }
}
