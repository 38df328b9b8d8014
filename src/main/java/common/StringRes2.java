package common;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (strings), taken from the app's generated R.
 */
public final class StringRes2 {

    private StringRes2() {
    }

    public static final int choice_type_one = R.string.choice_type_one;
    public static final int clear_confirm_message = R.string.clear_confirm_message;
    public static final int clear_confirm_title = R.string.clear_confirm_title;
    public static final int error_invalid_number = R.string.error_invalid_number;
    public static final int error_no_bet = R.string.error_no_bet;
    public static final int error_roll_not_allowed = R.string.error_roll_not_allowed;
    public static final int error_system_numbers = R.string.error_system_numbers;
    public static final int fourd_choice_type_four = R.string.fourd_choice_type_four;
    public static final int fourd_choice_type_two = R.string.fourd_choice_type_two;
    public static final int load_failed = R.string.load_failed;
    public static final int manual_fourd_title = R.string.manual_fourd_title;
    public static final int manual_list_empty = R.string.manual_list_empty;
    public static final int manual_toto_title = R.string.manual_toto_title;
    public static final int toto_choice_type_five = R.string.toto_choice_type_five;
    public static final int toto_choice_type_four = R.string.toto_choice_type_four;
}
