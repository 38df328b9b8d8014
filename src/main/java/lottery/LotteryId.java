package lottery;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (view ids), taken from the app's generated R.
 */
public final class LotteryId {

    private LotteryId() {
    }

    public static final int action_scan = R.id.action_scan;
    public static final int action_share = R.id.action_share;
}
