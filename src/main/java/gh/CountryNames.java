package gh;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (strings), taken from the app's generated R.
 */
public final class CountryNames {

    private CountryNames() {
    }
    public static final int insufficient_points = R.string.insufficient_points;
    public static final int redeem_now = R.string.redeem_now;
    public static final int sold_out = R.string.sold_out;
}
