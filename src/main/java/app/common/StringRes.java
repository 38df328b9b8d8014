package app.common;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (strings), taken from the app's generated R.
 */
public final class StringRes {

    private StringRes() {
    }

    public static final int draw_date = R.string.draw_date;
    public static final int draw_summary = R.string.draw_summary;
    public static final int draw_title = R.string.draw_title;
    public static final int payout_amount = R.string.payout_amount;
    public static final int share_four_d_title = R.string.share_four_d_title;
    public static final int share_sweep_title = R.string.share_sweep_title;
    public static final int share_toto_title = R.string.share_toto_title;
    public static final int today = R.string.today;
    public static final int board_number = R.string.board_number;
}
