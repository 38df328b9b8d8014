package app.usercenter.res;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (colors), taken from the app's generated R.
 */
public final class UserCenterColors {

    private UserCenterColors() {
    }

    public static final int divider = R.color.divider;
    public static final int refresh_indicator = R.color.refresh_indicator;
}
