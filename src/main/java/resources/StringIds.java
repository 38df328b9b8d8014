package resources;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers, taken from the app's generated R.
 */
public final class StringIds {

    private StringIds() {
    }

    public static final int filterLevelTitle = R.string.filterLevelTitle;
    public static final int load_failed = R.string.load_failed;
}
