package lottery;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (menus), taken from the app's generated R.
 */
public final class LotteryMenu {

    private LotteryMenu() {
    }

    public static final int menu_share = R.menu.menu_share;
}
