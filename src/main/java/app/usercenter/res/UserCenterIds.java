package app.usercenter.res;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (view ids), taken from the app's generated R.
 */
public final class UserCenterIds {

    private UserCenterIds() {
    }

    public static final int badge_count = R.id.badge_count;
    public static final int feed_list = R.id.feed_list;
    public static final int following_list = R.id.following_list;
    public static final int member_rank = R.id.member_rank;
    public static final int membership_level = R.id.membership_level;
    public static final int multi_state_view = R.id.multi_state_view;
    public static final int swipe_refresh = R.id.swipe_refresh;
}
