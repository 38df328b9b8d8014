package res;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (menus), taken from the app's generated R.
 */
public final class Menus {

    private Menus() {
    }

    public static final int menuShare = R.menu.menu_share;
}
