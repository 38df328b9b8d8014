package lottery;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (strings), taken from the app's generated R.
 */
public final class LotteryString {

    private LotteryString() {
    }

    public static final int lottery_cold_numbers = R.string.lottery_cold_numbers;
    public static final int lottery_draw_statistics = R.string.lottery_draw_statistics;
    public static final int lottery_hot_numbers = R.string.lottery_hot_numbers;
    public static final int lottery_next_jackpot = R.string.lottery_next_jackpot;
    public static final int lottery_no_outlets = R.string.lottery_no_outlets;
    public static final int lottery_no_top_prize_winner = R.string.lottery_no_top_prize_winner;
}
