package lotteryres;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (strings), taken from the app's generated R.
 */
public final class StringRes2 {

    private StringRes2() {
    }

    public static final int lottery_remark_format = R.string.lottery_remark_format;
}
