package app.res2;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers, taken from the app's generated R.
 */
public final class ColorRes2 {

    private ColorRes2() {
    }

    public static final int favorite_active = R.color.favorite_active;
    public static final int favorite_inactive = R.color.favorite_inactive;
    public static final int highlight = R.color.highlight;
    public static final int imagePlaceholder = R.color.imagePlaceholder;
    public static final int amountPrefixColor = com.solnevel.lottery.R.color.amountPrefixColor;
    public static final int password_box = com.solnevel.lottery.R.color.password_box;
    public static final int password_dot = com.solnevel.lottery.R.color.password_dot;
    public static final int selected_card_text = com.solnevel.lottery.R.color.selected_card_text;

    public static final int divider = R.color.divider;
    public static final int linkText = R.color.linkText;
    public static final int statusBar = R.color.statusBar;
    public static final int empty_cell_background = R.color.empty_cell_background;
    public static final int dividerColor = com.solnevel.lottery.R.color.dividerColor;
    public static final int selectedStroke = com.solnevel.lottery.R.color.selectedStroke;
    public static final int refresh_scheme = com.solnevel.lottery.R.color.refresh_scheme;
    public static final int display_status_one = com.solnevel.lottery.R.color.display_status_one;
    public static final int display_status_two = com.solnevel.lottery.R.color.display_status_two;
}
