package lotteryres;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (view ids), taken from the app's generated R.
 */
public final class LotteryViewIds {

    private LotteryViewIds() {
    }

    public static final int tv_numbers = R.id.tv_numbers;
    public static final int tv_toto_numbers_first = R.id.tv_toto_numbers_first;
    public static final int tv_toto_numbers_second = R.id.tv_toto_numbers_second;
    public static final int tv_bonus = R.id.tv_bonus;
    public static final int ll_prize = R.id.ll_prize;
    public static final int tv_prize_large = R.id.tv_prize_large;
    public static final int tv_prize_small = R.id.tv_prize_small;
    public static final int tv_remark = R.id.tv_remark;
    public static final int tv_hint = R.id.tv_hint;
    public static final int tv_post_title = R.id.tv_post_title;
    public static final int fl_post_more = R.id.fl_post_more;
    public static final int rv_posts = R.id.rv_posts;
}
