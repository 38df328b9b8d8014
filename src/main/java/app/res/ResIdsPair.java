package app.res;

import app.R;

public final class ResIdsPair {

    /**
     * Both values are copies of the generated R constants for the two splash strings.
     */
    public static final int idFirst = R.string.splash_first;
    public static final int idSecond = R.string.splash_second;

    // Fields read by the present callers, against the app's generated R.
    public static final int detailMenu = R.menu.detail_menu;
    public static final int groupFeedMenu = R.menu.group_feed_menu;
}
