package res;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (color), taken from the app's generated R.
 */
public final class ColorIds {

    private ColorIds() {
    }

    public static final int link_text = R.color.link_text;
    public static final int divider = R.color.divider;
    public static final int page_background = R.color.page_background;
    public static final int refresh_indicator = R.color.refresh_indicator;
    public static final int accent = R.color.accent;
    public static final int point_centre_status_bar = R.color.point_centre_status_bar;
    public static final int tab_background = R.color.tab_background;
    public static final int tab_divider = R.color.tab_divider;
    public static final int text_secondary = R.color.text_secondary;
}
