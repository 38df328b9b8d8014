package res;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers, taken from the app's generated R.
 */
public final class StringIds {

    private StringIds() {
    }

    public static final int filter_category = R.string.filter_category;
    public static final int filter_level = R.string.filter_level;
    public static final int filter_location = R.string.filter_location;
}
