package app.common;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (layouts), taken from the app's generated R.
 */
public final class LayoutRes {

    private LayoutRes() {
    }

    public static final int item_winning_situation = R.layout.item_winning_situation;
    public static final int item_winning_situation_white = R.layout.item_winning_situation_white;
    public static final int item_board_number = R.layout.item_board_number;
}
