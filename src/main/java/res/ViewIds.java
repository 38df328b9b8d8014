package res;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (view ids), taken from the app's generated R.
 */
public final class ViewIds {

    private ViewIds() {
    }

    public static final int adView = R.id.adView;
    public static final int commentButton = R.id.commentButton;
    public static final int commentCount = R.id.commentCount;
    public static final int commentInput = R.id.commentInput;
    public static final int favoriteButton = R.id.favoriteButton;
    public static final int praiseButton = R.id.praiseButton;
    public static final int praiseCount = R.id.praiseCount;
    public static final int shareButton = R.id.shareButton;

    public static final int apply_button = R.id.apply_button;
    public static final int category_layout = R.id.category_layout;
    public static final int category_title = R.id.category_title;
    public static final int category_value = R.id.category_value;
    public static final int confirm_button = R.id.confirm_button;
    public static final int confirm_layout = R.id.confirm_layout;
    public static final int filter_expandable_list = R.id.filter_expandable_list;
    public static final int filter_recycler = R.id.filter_recycler;
    public static final int location_layout = R.id.location_layout;
    public static final int location_title = R.id.location_title;
    public static final int location_value = R.id.location_value;
    public static final int multi_state_view = R.id.multi_state_view;
    public static final int other_recycler = R.id.other_recycler;
    public static final int other_title = R.id.other_title;
    public static final int recommend_recycler = R.id.recommend_recycler;
    public static final int recommend_title = R.id.recommend_title;
    public static final int reset_button = R.id.reset_button;
    public static final int country_list = R.id.country_list;
    public static final int discount_amount = R.id.discount_amount;
    public static final int discount_row = R.id.discount_row;
    public static final int exchange_rate = R.id.exchange_rate;
    public static final int first_option = R.id.first_option;
    public static final int order_list = R.id.order_list;
    public static final int payable_amount = R.id.payable_amount;
    public static final int payment_fee = R.id.payment_fee;
    public static final int receive_amount = R.id.receive_amount;
    public static final int receiver_detail = R.id.receiver_detail;
    public static final int receiver_icon = R.id.receiver_icon;
    public static final int receiver_label = R.id.receiver_label;
    public static final int receiver_layout = R.id.receiver_layout;
    public static final int receiver_name = R.id.receiver_name;
    public static final int receiver_prompt = R.id.receiver_prompt;
    public static final int refresh_layout = R.id.refresh_layout;
    public static final int remittance_fee = R.id.remittance_fee;
    public static final int second_option = R.id.second_option;
    public static final int send_amount = R.id.send_amount;
    public static final int sender_id = R.id.sender_id;
    public static final int sender_label = R.id.sender_label;
    public static final int sender_layout = R.id.sender_layout;
    public static final int sender_name = R.id.sender_name;
    public static final int sender_prompt = R.id.sender_prompt;
    public static final int sender_status = R.id.sender_status;
    public static final int submit = R.id.submit;
    public static final int total_amount = R.id.total_amount;
    public static final int voucher = R.id.voucher;
}
