package app.res2;

import com.solnevel.lottery.R;

/**
 * Integer constants grouped by name as resLower and resUpper, each with no suffix, "0" or "1". All
 * values are distinct, so any of them can share one switch.
 */
public final class ResourceIds {

    /**
     * These are compile-time constants, so Java inlines them into every class that uses them.
     * Changing a value needs those classes recompiled too. The values do not follow declaration
     * order. For example, resUpperA to resUpperZ (2131559025-2131559050) lie between resLowerZ and
     * resLowerA0. Some runs skip values, such as 2131559069 between resLowerR0 and resLowerS0.
     */
    public static final int
            resLowerA = 2131558998,
            resLowerB = 2131558999,
            resLowerC = 2131559000,
            resLowerD = 2131559001,
            resLowerE = 2131559002,
            resLowerF = 2131559003,
            resLowerG = 2131559004,
            resLowerH = 2131559005,
            resLowerI = 2131559006,
            resLowerJ = 2131559007,
            resLowerK = 2131559008,
            resLowerL = 2131559009,
            resLowerM = 2131559010,
            resLowerN = 2131559011,
            resLowerO = 2131559012,
            resLowerP = 2131559013,
            resLowerQ = 2131559014,
            resLowerR = 2131559015,
            resLowerS = 2131559016,
            resLowerT = 2131559017,
            resLowerU = 2131559018,
            resLowerV = 2131559019,
            resLowerW = 2131559020,
            resLowerX = 2131559021,
            resLowerY = 2131559022,
            resLowerZ = 2131559023,

            resLowerA0 = 2131559051,
            resLowerB0 = 2131559052,
            resLowerC0 = 2131559053,
            resLowerD0 = 2131559054,
            resLowerE0 = 2131559055,
            resLowerF0 = 2131559056,
            resLowerG0 = 2131559057,
            resLowerH0 = 2131559058,
            resLowerI0 = 2131559059,
            resLowerJ0 = 2131559060,
            resLowerK0 = 2131559061,
            resLowerL0 = 2131559062,
            resLowerM0 = 2131559063,
            resLowerN0 = 2131559064,
            resLowerO0 = 2131559065,
            resLowerP0 = 2131559066,
            resLowerQ0 = 2131559067,
            resLowerR0 = 2131559068,
            resLowerS0 = 2131559070,
            resLowerT0 = 2131559072,
            resLowerU0 = 2131559073,
            resLowerV0 = 2131559074,
            resLowerW0 = 2131559075,
            resLowerX0 = 2131559076,
            resLowerY0 = 2131559077,
            resLowerZ0 = 2131559078,

            resLowerA1 = 2131559106,
            resLowerB1 = 2131559107,
            resLowerC1 = 2131559108,
            resLowerD1 = 2131559109,
            resLowerE1 = 2131559110,
            resLowerF1 = 2131559115,
            resLowerG1 = 2131559117,
            resLowerH1 = 2131559118,
            resLowerI1 = 2131559119,
            resLowerJ1 = 2131559120,
            resLowerK1 = 2131559121,
            resLowerL1 = 2131559123,
            resLowerM1 = 2131559124,
            resLowerN1 = 2131559125,
            resLowerO1 = 2131559126,
            resLowerP1 = 2131559127,
            resLowerQ1 = 2131559129,
            resLowerR1 = 2131559130,
            resLowerS1 = 2131559131,
            resLowerT1 = 2131559132,
            resLowerU1 = 2131559133,
            resLowerV1 = 2131559134,
            resLowerW1 = 2131559135,
            resLowerX1 = 2131559136,
            resLowerY1 = 2131559137,
            resLowerZ1 = 2131559138,

            resUpperA = 2131559025,
            resUpperB = 2131559026,
            resUpperC = 2131559027,
            resUpperD = 2131559028,
            resUpperE = 2131559029,
            resUpperF = 2131559030,
            resUpperG = 2131559031,
            resUpperH = 2131559032,
            resUpperI = 2131559033,
            resUpperJ = 2131559034,
            resUpperK = 2131559035,
            resUpperL = 2131559036,
            resUpperM = 2131559037,
            resUpperN = 2131559038,
            resUpperO = 2131559039,
            resUpperP = 2131559040,
            resUpperQ = 2131559041,
            resUpperR = 2131559042,
            resUpperS = 2131559043,
            resUpperT = 2131559044,
            resUpperU = 2131559045,
            resUpperV = 2131559046,
            resUpperW = 2131559047,
            resUpperX = 2131559048,
            resUpperY = 2131559049,
            resUpperZ = 2131559050,

            resUpperA0 = 2131559080,
            resUpperB0 = 2131559081,
            resUpperC0 = 2131559082,
            resUpperD0 = 2131559083,
            resUpperE0 = 2131559084,
            resUpperF0 = 2131559085,
            resUpperG0 = 2131559086,
            resUpperH0 = 2131559087,
            resUpperI0 = 2131559088,
            resUpperJ0 = 2131559089,
            resUpperK0 = 2131559090,
            resUpperL0 = 2131559091,
            resUpperM0 = 2131559092,
            resUpperN0 = 2131559093,
            resUpperO0 = 2131559094,
            resUpperP0 = 2131559095,
            resUpperQ0 = 2131559096,
            resUpperR0 = 2131559097,
            resUpperS0 = 2131559098,
            resUpperT0 = 2131559099,
            resUpperU0 = 2131559100,
            resUpperV0 = 2131559101,
            resUpperW0 = 2131559102,
            resUpperX0 = 2131559103,
            resUpperY0 = 2131559104,
            resUpperZ0 = 2131559105,

            resUpperA1 = 2131559139,
            resUpperB1 = 2131559140,
            resUpperC1 = 2131559142,
            resUpperD1 = 2131559206,
            resUpperE1 = 2131559207;

    public static final int activity_poi_flagship_detail = R.layout.activity_poi_flagship_detail;
    public static final int itemClassifyCategory = R.layout.item_classify_category;
    public static final int itemClassifyRecommend = R.layout.item_classify_recommend;
    public static final int itemPriceTable = R.layout.item_price_table;
    public static final int itemRecommendPoi = R.layout.item_recommend_poi;
    public static final int itemShortcut = R.layout.item_shortcut;
    public static final int itemShortcutTag = R.layout.item_shortcut_tag;
    public static final int item_filter_check = R.layout.item_filter_check;
    public static final int item_filter_child = R.layout.item_filter_child;
    public static final int item_filter_group = R.layout.item_filter_group;
    public static final int item_multi_choice = R.layout.item_multi_choice;
    public static final int item_opening_hours = R.layout.item_opening_hours;
    public static final int item_single_choice = R.layout.item_single_choice;
    public static final int popup_opening_hours = R.layout.popup_opening_hours;
    public static final int suggestionItem = R.layout.suggestion_item;
    public static final int viewPoiCard = R.layout.view_poi_card;
    public static final int viewPoiFlagshipCard = R.layout.view_poi_flagship_card;
    public static final int solnevel_wallet_transaction_item = com.solnevel.lottery.R.layout.solnevel_wallet_transaction_item;
    public static final int activity_add_new_card = com.solnevel.lottery.R.layout.activity_add_new_card;
    public static final int activity_my_bank_card_list = com.solnevel.lottery.R.layout.activity_my_bank_card_list;
    public static final int dialog_cvv_help = com.solnevel.lottery.R.layout.dialog_cvv_help;
    public static final int widget_password_input = com.solnevel.lottery.R.layout.widget_password_input;

    public static final int viewPoiHomeItem = R.layout.view_poi_home_item;

    public static final int viewPoiHomeCell = R.layout.view_poi_home_cell;
    public static final int activityMyInfoPollingStatus = R.layout.activity_my_info_polling_status;
    public static final int activityWalletConfirmAmount = R.layout.activity_wallet_confirm_amount;
    public static final int activityWalletForgetPaymentPassword = R.layout.activity_wallet_forget_payment_password;
    public static final int activityWalletPayCodeDetail = R.layout.activity_wallet_pay_code_detail;
    public static final int activityWalletPaymentSetting = R.layout.activity_wallet_payment_setting;
    public static final int activityWalletSetUpNestPay = R.layout.activity_wallet_set_up_nest_pay;
    public static final int activityWalletUpdateInfo = R.layout.activity_wallet_update_info;
    public static final int activity_receiver_list = R.layout.activity_receiver_list;
    public static final int activity_wallet_homepage = R.layout.activity_wallet_homepage;
    public static final int activity_wallet_input_amount = R.layout.activity_wallet_input_amount;
    public static final int dialogPaymentPassword = R.layout.dialog_payment_password;
    public static final int dialog_add_receiver = R.layout.dialog_add_receiver;
    public static final int dialog_deposit_options = R.layout.dialog_deposit_options;
    public static final int item_deposit_option = R.layout.item_deposit_option;
    public static final int item_wallet_benefit = R.layout.item_wallet_benefit;
    public static final int paymentMethodItem = R.layout.payment_method_item;
    public static final int photoSourceSheet = R.layout.photo_source_sheet;
    public static final int remittanceOrderItem = R.layout.remittance_order_item;
    public static final int remittanceReceiverItem = R.layout.remittance_receiver_item;
    public static final int supportCountryItem = R.layout.support_country_item;
    public static final int itemServiceDetail = R.layout.item_service_detail;
    public static final int itemNews = R.layout.item_news;
    public static final int activityRemittanceSuccess = R.layout.activity_remittance_success;
    public static final int activity_umbrella_borrow = R.layout.activity_umbrella_borrow;
    public static final int activity_wechat_top_up = R.layout.activity_wechat_top_up;
    public static final int itemAddCard = R.layout.item_add_card;
    public static final int itemPaymentChannelTitle = R.layout.item_payment_channel_title;
    public static final int itemPaymentMethod = R.layout.item_payment_method;
    public static final int itemPaymentMethodFull = R.layout.item_payment_method_full;
    public static final int item_top_up_type = R.layout.item_top_up_type;
    public static final int item_wechat_top_up_product = R.layout.item_wechat_top_up_product;
    public static final int profile_header = R.layout.profile_header;
    public static final int state_list = R.layout.state_list;
    public static final int titled_list = R.layout.titled_list;
    public static final int topup_product_payment_detail = R.layout.topup_product_payment_detail;
    public static final int umbrellaRentingOrder = R.layout.umbrella_renting_order;
    public static final int umbrellaReturn = R.layout.umbrella_return;
    public static final int umbrellaReturnGuidePage = R.layout.umbrella_return_guide_page;
    public static final int umbrellaSelect = R.layout.umbrella_select;
    public static final int umbrellaTakeAway = R.layout.umbrella_take_away;
    public static final int umbrellaTurnOn = R.layout.umbrella_turn_on;
    public static final int picker = com.solnevel.lottery.R.layout.picker;
    public static final int address_edit = com.solnevel.lottery.R.layout.address_edit;
    public static final int umbrella_map = com.solnevel.lottery.R.layout.umbrella_map;
    public static final int umbrella_manage = com.solnevel.lottery.R.layout.umbrella_manage;
    public static final int item_lottery_history = com.solnevel.lottery.R.layout.item_lottery_history;
}
