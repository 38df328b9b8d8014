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

    public static final int copy_clipboard = R.string.copy_clipboard;
    public static final int review = R.string.review;
    public static final int str_call = R.string.str_call;
    public static final int str_cancel = R.string.str_cancel;
    public static final int str_open_24h = R.string.str_open_24h;
    public static final int str_open_now = R.string.str_open_now;
    public static final int str_parking_available = R.string.str_parking_available;
    public static final int str_parking_unavailable = R.string.str_parking_unavailable;
    public static final int str_phone = R.string.str_phone;
    public static final int str_photo_loading_error = R.string.str_photo_loading_error;
    public static final int str_photo_overview = R.string.str_photo_overview;
    public static final int str_photo_product = R.string.str_photo_product;
    public static final int str_today_closed = R.string.str_today_closed;
    public static final int str_whatsapp = R.string.str_whatsapp;
    public static final int toast_added_to_favorites = R.string.toast_added_to_favorites;
    public static final int toast_favorite_failed = R.string.toast_favorite_failed;
    public static final int toast_message = R.string.toast_message;
    public static final int toast_removed_from_favorites = R.string.toast_removed_from_favorites;
    public static final int cancel = com.solnevel.lottery.R.string.cancel;
    public static final int present = com.solnevel.lottery.R.string.present;
}
