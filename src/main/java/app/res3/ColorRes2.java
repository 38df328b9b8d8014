package app.res3;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (colours), taken from the app's generated R.
 */
public final class ColorRes2 {

    private ColorRes2() {
    }

    public static final int defaultNotificationColor = R.color.defaultNotificationColor;
    public static final int dividerColor = R.color.dividerColor;
    public static final int resTextColor = R.color.resTextColor;
    public static final int state_background = R.color.state_background;
    public static final int content_background = R.color.content_background;
}
