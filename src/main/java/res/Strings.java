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
    public static final int feedback = R.string.feedback;
    public static final int fingerprintSetupConfirm = R.string.fingerprintSetupConfirm;
    public static final int fingerprintSetupMessage = R.string.fingerprintSetupMessage;
    public static final int fingerprintSetupTitle = R.string.fingerprintSetupTitle;
    public static final int loadingMessage = R.string.loadingMessage;
    public static final int loadingTitle = R.string.loadingTitle;
    public static final int orderError = R.string.orderError;
    public static final int passwordRequiredMessage = R.string.passwordRequiredMessage;
    public static final int passwordRequiredTitle = R.string.passwordRequiredTitle;
    public static final int paymentFailedMessage = R.string.paymentFailedMessage;
    public static final int paymentFailedTitle = R.string.paymentFailedTitle;
    public static final int paymentMethodLoadFailedMessage = R.string.paymentMethodLoadFailedMessage;
    public static final int paymentMethodLoadFailedTitle = R.string.paymentMethodLoadFailedTitle;
    public static final int paymentUnavailable = R.string.paymentUnavailable;
    public static final int remittanceRemark = R.string.remittanceRemark;
    public static final int requestFailedMessage = R.string.requestFailedMessage;
    public static final int requestFailedTitle = R.string.requestFailedTitle;
    public static final int retry = R.string.retry;
    public static final int setPassword = R.string.setPassword;
    public static final int wrongPassword = R.string.wrongPassword;
    public static final int adLoadFailed = R.string.adLoadFailed;
    public static final int noChancesLeft = R.string.noChancesLeft;
    public static final int noChancesShare = R.string.noChancesShare;
    public static final int noChancesWatchAd = R.string.noChancesWatchAd;
    public static final int noChancesWatchAdOrShare = R.string.noChancesWatchAdOrShare;
    public static final int noPrizeTitle = R.string.noPrizeTitle;
    public static final int payAmountFormat = R.string.payAmountFormat;
    public static final int playAgain = R.string.playAgain;
    public static final int prizeWonTitle = R.string.prizeWonTitle;
    public static final int requestFailed = R.string.requestFailed;
    public static final int share = R.string.share;
    public static final int shareForChance = R.string.shareForChance;
    public static final int watchAdForChance = R.string.watchAdForChance;
    public static final int winnerItemFormat = R.string.winnerItemFormat;
    public static final int order_action_pay = R.string.order_action_pay;
    public static final int order_action_resume_payment = R.string.order_action_resume_payment;
    public static final int order_pay_countdown = R.string.order_pay_countdown;
    public static final int order_payment_expired = R.string.order_payment_expired;
    public static final int order_phone_prefix = R.string.order_phone_prefix;
    public static final int order_price = R.string.order_price;
    public static final int order_quantity = R.string.order_quantity;
    public static final int order_rental_time = R.string.order_rental_time;
    public static final int order_total_quantity = R.string.order_total_quantity;
    public static final int order_type_1 = R.string.order_type_1;
    public static final int order_type_4 = R.string.order_type_4;
    public static final int order_type_7 = R.string.order_type_7;
    public static final int order_type_8 = R.string.order_type_8;
    public static final int order_type_mart = R.string.order_type_mart;
    public static final int order_type_mart_shop = R.string.order_type_mart_shop;
    public static final int order_type_remittance = R.string.order_type_remittance;
    public static final int order_type_top_up = R.string.order_type_top_up;
    public static final int order_type_umbrella = R.string.order_type_umbrella;
    public static final int order_voucher_amount = R.string.order_voucher_amount;
    public static final int privacy_policy_title = R.string.privacy_policy_title;
    public static final int rent_plan_description = R.string.rent_plan_description;
    public static final int rent_plan_unit_suffix = R.string.rent_plan_unit_suffix;
    public static final int rental_price = R.string.rental_price;
    public static final int umbrella_in_progress = R.string.umbrella_in_progress;
    public static final int umbrella_price = R.string.umbrella_price;
}
