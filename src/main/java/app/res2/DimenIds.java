package app.res2;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers, taken from the app's generated R.
 */
public final class DimenIds {

    private DimenIds() {
    }

    public static final int divider_size = R.dimen.divider_size;
}
