package app.icons;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers, taken from the app's generated R.
 */
public final class DrawableRes2 {

    private DrawableRes2() {
    }

    public static final int searchIcon = R.drawable.search_icon;
    public static final int pullRefreshIndicator = com.solnevel.lottery.R.drawable.pull_refresh_indicator;
    public static final int pullRefreshLoading = com.solnevel.lottery.R.drawable.pull_refresh_loading;
    public static final int switchBack = com.solnevel.lottery.R.drawable.pay_switch_back;
    public static final int switchThumb = com.solnevel.lottery.R.drawable.pay_switch_thumb;
}
