package app.usercenter.res;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (plurals), taken from the app's generated R.
 */
public final class UserCenterPlurals {

    private UserCenterPlurals() {
    }

    public static final int badge_count = R.plurals.badge_count;
}
