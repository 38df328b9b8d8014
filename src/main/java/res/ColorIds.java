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
    public static final int arrow_tint = R.color.arrow_tint;
    public static final int bottom_loading_color = R.color.bottom_loading_color;
    public static final int colorDividerNormal = R.color.colorDividerNormal;
    public static final int colorStatusBar = R.color.colorStatusBar;
    public static final int divider_color = R.color.divider_color;
    public static final int photo_placeholder = R.color.photo_placeholder;
    public static final int text_light = R.color.text_light;
    public static final int text_medium = R.color.text_medium;
    public static final int order_label = R.color.order_label;
    public static final int order_value = R.color.order_value;
    public static final int primary = R.color.primary;
    public static final int refresh_scheme = R.color.refresh_scheme;
}
