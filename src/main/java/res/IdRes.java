package res;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (ids), taken from the app's generated R.
 */
public final class IdRes {

    private IdRes() {
    }
    public static final int ad_view = R.id.ad_view;
    public static final int exchange_history_entry = R.id.exchange_history_entry;
    public static final int order_list = R.id.order_list;
    public static final int points_balance = R.id.points_balance;
    public static final int result_history_button = R.id.result_history_button;
    public static final int result_home_button = R.id.result_home_button;
    public static final int result_message = R.id.result_message;
    public static final int result_product_icon = R.id.result_product_icon;
    public static final int result_status_icon = R.id.result_status_icon;
    public static final int result_title = R.id.result_title;
    public static final int state_view = R.id.state_view;
    public static final int tab_list = R.id.tab_list;
    public static final int tab_pager = R.id.tab_pager;
    public static final int invite_banner = R.id.invite_banner;
    public static final int invite_button = R.id.invite_button;
    public static final int invite_first_item = R.id.invite_first_item;
    public static final int invite_points_entry = R.id.invite_points_entry;
    public static final int invite_second_item = R.id.invite_second_item;
    public static final int invite_state_view = R.id.invite_state_view;
    public static final int invite_title = R.id.invite_title;
    public static final int poster_image = R.id.poster_image;
    public static final int price_text = R.id.price_text;
    public static final int recycler_view = R.id.recycler_view;
    public static final int ref_container = R.id.ref_container;
    public static final int ticket_card = R.id.ticket_card;
    public static final int title = R.id.title;
}
