package app.usercenter.res;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (layouts), taken from the app's generated R.
 */
public final class UserCenterLayouts {

    private UserCenterLayouts() {
    }

    public static final int fragment_following = R.layout.fragment_following;
    public static final int fragment_user_feed = R.layout.fragment_user_feed;
    public static final int fragment_user_profile = R.layout.fragment_user_profile;
}
