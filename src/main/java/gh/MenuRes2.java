package gh;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (menus), taken from the app's generated R.
 */
public final class MenuRes2 {

    private MenuRes2() {
    }

    public static final int menu_activity_other_user_profile = R.menu.menu_activity_other_user_profile;
    public static final int menu_activity_self_profile = R.menu.menu_activity_self_profile;
}
