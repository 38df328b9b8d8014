package res;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (strings), taken from the app's generated R.
 */
public final class StringRes {

    private StringRes() {
    }
    public static final int ad_load_failed = R.string.ad_load_failed;
    public static final int exchange_failed_message = R.string.exchange_failed_message;
    public static final int exchange_failed_title = R.string.exchange_failed_title;
    public static final int exchange_success_message = R.string.exchange_success_message;
    public static final int exchange_success_title = R.string.exchange_success_title;
    public static final int invite_button_format = R.string.invite_button_format;
    public static final int invite_reward_format = R.string.invite_reward_format;
    public static final int invite_share_content = R.string.invite_share_content;
    public static final int invite_share_title = R.string.invite_share_title;
    public static final int invite_title = R.string.invite_title;
    public static final int DRAW_NUMBER_DATE_TEXT = R.string.draw_number_date_text;
    public static final int DRAW_NUMBER_DESCRIPTION = R.string.draw_number_description;
    public static final int DRAW_NUMBER_TIME = R.string.draw_number_time;
    public static final int LABEL_TODAY = R.string.label_today;
    public static final int booking_fee = R.string.booking_fee;
    public static final int currency_price_text = R.string.currency_price_text;
    public static final int orderlist_tab_all = R.string.orderlist_tab_all;
    public static final int orderlist_tab_booking = R.string.orderlist_tab_booking;
    public static final int orderlist_tab_membership = R.string.orderlist_tab_membership;
    public static final int orderlist_tab_ticket = R.string.orderlist_tab_ticket;
    public static final int orderlist_tab_tours = R.string.orderlist_tab_tours;
    public static final int proxy_order_seats_quantity = R.string.proxy_order_seats_quantity;
    public static final int NO_RESULT = R.string.lottery_outlets_no_result;
    public static final int NO_OUTLETS = R.string.lottery_outlets_none;
}
