package usercenter;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (strings), taken from the app's generated R.
 */
public final class StringRes2 {

    private StringRes2() {
    }

    public static final int order_tab_all = R.string.order_tab_all;
    public static final int order_tab_updates = R.string.order_tab_updates;
}
