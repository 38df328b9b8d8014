package res;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (layouts), taken from the app's generated R.
 */
public final class LayoutRes {

    private LayoutRes() {
    }
    public static final int activity_point_centre = R.layout.activity_point_centre;
    public static final int activity_point_centre_exchange_history = R.layout.activity_point_centre_exchange_history;
    public static final int activity_point_centre_exchange_result = R.layout.activity_point_centre_exchange_result;
    public static final int activity_invite_user = R.layout.activity_invite_user;
}
