package app.common;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (strings), taken from the app's generated R.
 */
public final class StringRes2 {

    private StringRes2() {
    }

    public static final int amount_format = R.string.amount_format;
    public static final int amount_hidden = R.string.amount_hidden;
    public static final int group_number_format = R.string.group_number_format;
}
