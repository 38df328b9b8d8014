package resources;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers, taken from the app's generated R.
 */
public final class ColorIds {

    private ColorIds() {
    }

    public static final int refreshIndicator = R.color.refreshIndicator;
    public static final int tipBackground = R.color.tipBackground;
    public static final int c7 = R.color.c7;
    public static final int pantone_color = R.color.pantone_color;
    public static final int list_divider = R.color.list_divider;
}
