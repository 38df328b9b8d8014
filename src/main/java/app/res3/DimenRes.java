package app.res3;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (dimensions), taken from the app's generated R.
 */
public final class DimenRes {

    private DimenRes() {
    }

    public static final int defaultButtonSize = R.dimen.defaultButtonSize;
    public static final int dividerHeight = R.dimen.dividerHeight;
    public static final int dividerInset = R.dimen.dividerInset;
    public static final int divider_size = R.dimen.divider_size;
}
