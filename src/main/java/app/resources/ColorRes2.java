package app.resources;

import com.solnevel.lottery.R;

/**
 * Colour resource ids of the news screens, taken from the app's generated R.
 */
public final class ColorRes2 {

    private ColorRes2() {
    }

    public static final int accent = R.color.accent;
    public static final int activeTint = R.color.activeTint;
    public static final int countDownText = R.color.countDownText;
    public static final int divider = R.color.divider;
    public static final int dividerColor = R.color.dividerColor;
    public static final int followText = R.color.followText;
    public static final int inactiveTint = R.color.inactiveTint;
    public static final int loadingDivider = R.color.loadingDivider;
    public static final int loadingDividerColor = R.color.loadingDividerColor;
    public static final int loadingPlaceholder = R.color.loadingPlaceholder;
    public static final int refreshColor = R.color.refreshColor;
    public static final int tabIndicator = R.color.tabIndicator;
    public static final int tabNormal = R.color.tabNormal;
    public static final int tabSelected = R.color.tabSelected;
    public static final int tagDividerColor = R.color.tagDividerColor;
    public static final int unfollowProgress = R.color.unfollowProgress;
    public static final int unfollowText = R.color.unfollowText;
}
