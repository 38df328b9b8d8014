package usercenter;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (layouts), taken from the app's generated R.
 */
public final class LayoutRes2 {

    private LayoutRes2() {
    }

    public static final int list_item_badge = R.layout.list_item_badge;
    public static final int list_item_balance_history = R.layout.list_item_balance_history;
    public static final int list_item_following = R.layout.list_item_following;
}
