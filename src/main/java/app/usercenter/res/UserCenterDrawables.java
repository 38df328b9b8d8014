package app.usercenter.res;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (drawables), taken from the app's generated R.
 */
public final class UserCenterDrawables {

    private UserCenterDrawables() {
    }

    public static final int ic_empty_following = R.drawable.ic_empty_following;
}
