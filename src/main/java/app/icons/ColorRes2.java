package app.icons;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (colours), taken from the app's generated R.
 */
public final class ColorRes2 {

    private ColorRes2() {
    }

    public static final int picker_border = R.color.picker_border;
    public static final int picker_disabled_background = R.color.picker_disabled_background;
    public static final int picker_disabled_icon = R.color.picker_disabled_icon;
    public static final int picker_disabled_text = R.color.picker_disabled_text;
    public static final int picker_enabled = R.color.picker_enabled;
    public static final int status_bar_spacer = R.color.status_bar_spacer;
    public static final int password_box = com.solnevel.lottery.R.color.password_box;
    public static final int password_dot = com.solnevel.lottery.R.color.password_dot;
    public static final int pullRefreshBackground = com.solnevel.lottery.R.color.pullRefreshBackground;
    public static final int pullRefreshTint = com.solnevel.lottery.R.color.pullRefreshTint;
}
