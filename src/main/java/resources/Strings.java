package resources;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (strings), taken from the app's generated R.
 */
public final class Strings {

    private Strings() {
    }

    public static final int reply = R.string.reply;
}
