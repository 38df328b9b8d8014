package gh;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (plurals), taken from the app's generated R.
 */
public final class FourDRulesPageOne {

    private FourDRulesPageOne() {
    }
    public static final int points = R.plurals.points;
    public static final int redeemed_users_count = R.plurals.redeemed_users_count;
}
