package app.usercenter.res;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (strings), taken from the app's generated R.
 */
public final class UserCenterStrings {

    private UserCenterStrings() {
    }

    public static final int rank_prefix = R.string.rank_prefix;
    public static final int tab_badges = R.string.tab_badges;
    public static final int tab_membership = R.string.tab_membership;
    public static final int tab_posts = R.string.tab_posts;
}
