package app.resids;

import com.solnevel.lottery.R;

/**
 * String arrays of the chat screen, taken from the app's generated R.
 */
public final class ArrayIds {

    private ArrayIds() {
    }

    public static final int blockedOptions = R.array.blockedOptions;
    public static final int phoneOptions = R.array.phoneOptions;
    public static final int unblockedOptions = R.array.unblockedOptions;
}
