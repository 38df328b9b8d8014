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
    public static final int LATEST_LOTTERY_RESULT = R.layout.latest_lottery_result;
    public static final int LATEST_4D_RESULT = R.layout.latest_4d_result;
    public static final int LATEST_TOTO_RESULT = R.layout.latest_toto_result;
    public static final int activity_movie_booking_order_detail = R.layout.activity_movie_booking_order_detail;
    public static final int LOTTERY_OUTLETS = R.layout.view_lottery_outlets;
}
