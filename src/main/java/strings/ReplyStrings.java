package strings;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (strings), taken from the app's generated R.
 */
public final class ReplyStrings {

    private ReplyStrings() {
    }

    public static final int defaultName = R.string.defaultName;
}
