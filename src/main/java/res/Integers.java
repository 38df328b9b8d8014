package res;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (integers), taken from the app's generated R.
 */
public final class Integers {

    private Integers() {
    }

    public static final int maxLength = R.integer.maxLength;
    public static final int tipDuration = R.integer.tipDuration;
}
