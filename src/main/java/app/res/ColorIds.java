package app.res;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (colours), taken from the app's generated R.
 */
public final class ColorIds {

    private ColorIds() {
    }

    public static final int business_card_background = R.color.business_card_background;
    public static final int colorAccent = R.color.colorAccent;
    public static final int promotion_highlight = R.color.promotion_highlight;
    public static final int promotion_normal = R.color.promotion_normal;
    public static final int refreshColor = R.color.refreshColor;
    public static final int tipBackground = R.color.tipBackground;
    public static final int levelTextDefault = R.color.levelTextDefault;
    public static final int colorPrimary = R.color.colorPrimary;
    public static final int statusDefault = R.color.statusDefault;
    public static final int statusHighlight = R.color.statusHighlight;
    public static final int statusMuted = R.color.statusMuted;
}
