package common;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (strings), taken from the app's generated R.
 */
public final class StringIds {

    private StringIds() {
    }

    public static final int boardNumberFormat = R.string.boardNumberFormat;
}
