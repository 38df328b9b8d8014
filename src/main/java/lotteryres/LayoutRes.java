package lotteryres;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (layouts), taken from the app's generated R.
 */
public final class LayoutRes {

    private LayoutRes() {
    }

    public static final int view_number_history_header = R.layout.view_number_history_header;
    public static final int view_post = R.layout.view_post;
}
