package app.common;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (plurals), taken from the app's generated R.
 */
public final class PluralsRes {

    private PluralsRes() {
    }

    public static final int b = R.plurals.b;
    public static final int board_count = R.plurals.board_count;
    public static final int nestcoinBalance = R.plurals.nestcoinBalance;
    public static final int permutation_count = R.plurals.permutation_count;
}
