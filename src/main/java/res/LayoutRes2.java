package res;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (layout), taken from the app's generated R.
 */
public final class LayoutRes2 {

    private LayoutRes2() {
    }

    public static final int activity_recover_new_password = R.layout.activity_recover_new_password;
    public static final int reviewActivity = R.layout.reviewActivity;
    public static final int reviewList = R.layout.reviewList;
    public static final int ac_about_us = R.layout.ac_about_us;
    public static final int ac_about_us_lite = R.layout.ac_about_us_lite;
    public static final int ACTIVITY_AD_FREE_SKU_LIST = R.layout.ACTIVITY_AD_FREE_SKU_LIST;
    public static final int ACTIVITY_AD_FREE_STATUS = R.layout.ACTIVITY_AD_FREE_STATUS;
    public static final int ACTIVITY_AD_FREE_REGISTER = R.layout.ACTIVITY_AD_FREE_REGISTER;
    public static final int ACTIVITY_AD_FREE_PAYMENT_SUCC = R.layout.ACTIVITY_AD_FREE_PAYMENT_SUCC;
    public static final int activity_point_center_order = R.layout.activity_point_center_order;
    public static final int order_item = R.layout.order_item;
    public static final int tab_item = R.layout.tab_item;
    public static final int ad_item = R.layout.ad_item;
    public static final int ad_item_compact = R.layout.ad_item_compact;
    public static final int product_item = R.layout.product_item;
    public static final int product_item_compact = R.layout.product_item_compact;
    public static final int ITEM_USER_FEED_GROUP = R.layout.item_user_feed_group;
    public static final int ITEM_USER_FEED_HEADER = R.layout.item_user_feed_header;
    public static final int ac_account_manage_info = R.layout.ac_account_manage_info;
    public static final int activity_forgot_payment_pwd = R.layout.activity_forgot_payment_pwd;
    public static final int activity_manual_authentication = R.layout.activity_manual_authentication;
    public static final int activity_point_center_collected = R.layout.activity_point_center_collected;
    public static final int activity_set_payment_pwd = R.layout.activity_set_payment_pwd;
    public static final int dialog_badge_detail = R.layout.dialog_badge_detail;
    public static final int fragment_badge_list = R.layout.fragment_badge_list;
    public static final int fragment_joined_groups = R.layout.fragment_joined_groups;
    public static final int item_pack_channel_tab = R.layout.item_pack_channel_tab;
    public static final int manual_auth_country_code_view = R.layout.manual_auth_country_code_view;
    public static final int membership_privilege_list_item = R.layout.membership_privilege_list_item;
    public static final int membership_ranking_list_item = R.layout.membership_ranking_list_item;
    public static final int user_point_record_item = R.layout.user_point_record_item;
    public static final int view_foundation_item = R.layout.view_foundation_item;
    public static final int view_payment_pwd_page = R.layout.view_payment_pwd_page;
    public static final int view_simple_group_info = R.layout.view_simple_group_info;
    public static final int reviewItem = R.layout.reviewItem;
    public static final int title = R.layout.title;
    public static final int activity_order_detail = R.layout.activity_order_detail;
    public static final int item_movie_booking = R.layout.item_movie_booking;
    public static final int reward_task_item = R.layout.reward_task_item;
}
