package res;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (view ids), taken from the app's generated R.
 */
public final class Ids {

    private Ids() {
    }

    public static final int actionShare = R.id.actionShare;
    public static final int action_done = R.id.action_done;
    public static final int ad_view = R.id.ad_view;
    public static final int app_bar = R.id.app_bar;
    public static final int bottom_container = R.id.bottom_container;
    public static final int collapsing_toolbar = R.id.collapsing_toolbar;
    public static final int member_avatars = R.id.member_avatars;
    public static final int member_count = R.id.member_count;
    public static final int multi_state_view = R.id.multi_state_view;
    public static final int outlets_list = R.id.outlets_list;
    public static final int outlets_state_view = R.id.outlets_state_view;
    public static final int post_button = R.id.post_button;
    public static final int recycler_view = R.id.recycler_view;
    public static final int swipe_refresh = R.id.swipe_refresh;
    public static final int tab_layout = R.id.tab_layout;
    public static final int video_player = R.id.video_player;
    public static final int view_pager = R.id.view_pager;

    public static final int address_text_sub_view = R.id.address_text_sub_view;
    public static final int address_text_view = R.id.address_text_view;
    public static final int close_popup = R.id.close_popup;
    public static final int contact_layout = R.id.contact_layout;
    public static final int email_layout = R.id.email_layout;
    public static final int email_view = R.id.email_view;
    public static final int favorite_button = R.id.favorite_button;
    public static final int hours_list = R.id.hours_list;
    public static final int hours_view = R.id.hours_view;
    public static final int location_section = R.id.location_section;
    public static final int more_reviews_layout = R.id.more_reviews_layout;
    public static final int no_hours_view = R.id.no_hours_view;
    public static final int no_reviews_view = R.id.no_reviews_view;
    public static final int open_map_view = R.id.open_map_view;
    public static final int opening_hours_layout = R.id.opening_hours_layout;
    public static final int parking_availability_layout = R.id.parking_availability_layout;
    public static final int parking_availability_view = R.id.parking_availability_view;
    public static final int parking_info_view = R.id.parking_info_view;
    public static final int parking_layout = R.id.parking_layout;
    public static final int parking_layout_link = R.id.parking_layout_link;
    public static final int parking_note_layout = R.id.parking_note_layout;
    public static final int parking_prices_container = R.id.parking_prices_container;
    public static final int parking_prices_layout = R.id.parking_prices_layout;
    public static final int phone_view = R.id.phone_view;
    public static final int photo_container = R.id.photo_container;
    public static final int photo_count_view = R.id.photo_count_view;
    public static final int photo_view = R.id.photo_view;
    public static final int poi_address = R.id.poi_address;
    public static final int poi_address_layout = R.id.poi_address_layout;
    public static final int poi_name = R.id.poi_name;
    public static final int poi_price_section = R.id.poi_price_section;
    public static final int price_list = R.id.price_list;
    public static final int review_count_view = R.id.review_count_view;
    public static final int review_layout = R.id.review_layout;
    public static final int reviews_list = R.id.reviews_list;
    public static final int scroll_view = R.id.scroll_view;
    public static final int share_2_button = R.id.share_2_button;
    public static final int share_button = R.id.share_button;
    public static final int show_more_button = R.id.show_more_button;
    public static final int state_view = R.id.state_view;
    public static final int status_view = R.id.status_view;
    public static final int toolbar = R.id.toolbar;
    public static final int verified_icon = R.id.verified_icon;
    public static final int website_url_view = R.id.website_url_view;
    public static final int date_picker = com.solnevel.lottery.R.id.date_picker;
    public static final int day_picker = com.solnevel.lottery.R.id.day_picker;
    public static final int month_picker = com.solnevel.lottery.R.id.month_picker;
    public static final int year_picker = com.solnevel.lottery.R.id.year_picker;
    public static final int forgotPassword = R.id.forgotPassword;
    public static final int leftButton = R.id.leftButton;
    public static final int passwordView = R.id.passwordView;
    public static final int rightButton = R.id.rightButton;
    public static final int amountText = R.id.amountText;
    public static final int confirmButton = R.id.confirmButton;
    public static final int hint = R.id.hint;
    public static final int methodList = R.id.methodList;
    public static final int playButton = R.id.playButton;
    public static final int prizeDetail = R.id.prizeDetail;
    public static final int prizeName = R.id.prizeName;
    public static final int prizeTitle = R.id.prizeTitle;
    public static final int scratchCard = R.id.scratchCard;
    public static final int shareButton = R.id.shareButton;
    public static final int stateView = R.id.stateView;
    public static final int titleText = R.id.titleText;
    public static final int winnerList = R.id.winnerList;
    public static final int open_button = R.id.open_button;
}
