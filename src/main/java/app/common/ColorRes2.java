package app.common;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (colours), taken from the app's generated R.
 */
public final class ColorRes2 {

    private ColorRes2() {
    }

    public static final int badge_background = R.color.badge_background;
    public static final int dividerColor = R.color.dividerColor;
    public static final int o = R.color.o;
    public static final int black = R.color.black;
    public static final int group_number_text = R.color.group_number_text;
    public static final int single_choice_blue_text = R.color.single_choice_blue_text;
}
