package res;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (colours), taken from the app's generated R.
 */
public final class ColorRes {

    private ColorRes() {
    }

    public static final int dividerColor = R.color.dividerColor;
    public static final int HIGHLIGHT = R.color.lottery_highlight;
}
