package res;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (view ids), taken from the app's generated R.
 */
public final class LotteryViewIds {

    private LotteryViewIds() {
    }

    public static final int FOUR_D_RESULT = R.id.four_d_result;
    public static final int TOTO_RESULT = R.id.toto_result;
    public static final int DRAW_INFO = R.id.draw_info;
    public static final int FIRST_PRIZE = R.id.first_prize;
    public static final int SECOND_PRIZE = R.id.second_prize;
    public static final int THIRD_PRIZE = R.id.third_prize;
    public static final int NUMBERS_CONTAINER = R.id.numbers_container;
    public static final int TOTO_NUMBER_1 = R.id.toto_number_1;
    public static final int TOTO_NUMBER_2 = R.id.toto_number_2;
    public static final int TOTO_NUMBER_3 = R.id.toto_number_3;
    public static final int TOTO_NUMBER_4 = R.id.toto_number_4;
    public static final int TOTO_NUMBER_5 = R.id.toto_number_5;
    public static final int TOTO_NUMBER_6 = R.id.toto_number_6;
    public static final int TOTO_NUMBER_7 = R.id.toto_number_7;
    public static final int ERROR_TEXT = R.id.outlets_error_text;
    public static final int OUTLETS_RECYCLER = R.id.outlets_recycler;
    public static final int MORE_CONTAINER = R.id.outlets_more_container;
    public static final int EMPTY_TEXT = R.id.outlets_empty_text;
    public static final int LOADING_VIEW = R.id.outlets_loading_view;
}
