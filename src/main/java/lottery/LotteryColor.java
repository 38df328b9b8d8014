package lottery;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (colours), taken from the app's generated R.
 */
public final class LotteryColor {

    private LotteryColor() {
    }

    public static final int divider = R.color.divider;
}
