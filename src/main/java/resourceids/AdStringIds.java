package resourceids;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (strings), taken from the app's generated R.
 */
public final class AdStringIds {

    private AdStringIds() {
    }

    public static final int countdown_seconds = R.string.countdown_seconds;
    public static final int skip_ad = R.string.skip_ad;
    public static final int lucky_draw_first_tab = R.string.lucky_draw_first_tab;
    public static final int lucky_draw_second_tab = R.string.lucky_draw_second_tab;
}
