package res;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (strings), taken from the app's generated R.
 */
public final class Strings {

    private Strings() {
    }

    public static final int continue_play_message = R.string.continue_play_message;
    public static final int longTerm = R.string.longTerm;
    public static final int mobile_data_tips = R.string.mobile_data_tips;
    public static final int network_error_message = R.string.network_error_message;
    public static final int no_posts = R.string.no_posts;
    public static final int ok = R.string.ok;
    public static final int retry_play_message = R.string.retry_play_message;
    public static final int start_to_play_warning = R.string.start_to_play_warning;
    public static final int sweep_game_rules_title = R.string.sweep_game_rules_title;
    public static final int toto_rules_first_tab = R.string.toto_rules_first_tab;
    public static final int toto_rules_second_tab = R.string.toto_rules_second_tab;
    public static final int vote_options_too_few = R.string.vote_options_too_few;
}
