package app.icons;

import com.solnevel.lottery.R;

/**
 * String ids for this package's callers (MessageDisplays), taken from the app's generated R.
 */
public final class StringIds {

    private StringIds() {
    }

    public static final int message = R.string.message;
    public static final int positiveButton = R.string.positiveButton;
}
