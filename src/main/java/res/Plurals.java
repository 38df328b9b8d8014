package res;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (plurals), taken from the app's generated R.
 */
public final class Plurals {

    private Plurals() {
    }

    public static final int topic_member_count = R.plurals.topic_member_count;
}
