package app.common;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (view ids, layouts), taken from the app's generated R.
 */
public final class ResourceIdsA {

    private ResourceIdsA() {
    }

    public static final int LAYOUT_LIVE = R.layout.layout_live;
    public static final int LAYOUT_LIVE_OVER = R.layout.layout_live_over;
    public static final int activityLotteryFourDRules = R.layout.activity_lottery_four_d_rules;
    public static final int activityLotteryLuckyNumberEntry = R.layout.activity_lottery_lucky_number_entry;
    public static final int bettedRecordsFooter = R.layout.betted_records_footer;
    public static final int button = R.layout.button;
    public static final int buttonList = R.layout.button_list;
    public static final int buttonTextLayout = R.layout.button_text_layout;
    public static final int dialog_scan_guide = R.layout.dialog_scan_guide;
    public static final int edit_profile = R.layout.edit_profile;
    public static final int flowControlsLayout = R.layout.flow_controls_layout;
    public static final int flow_layout = R.layout.flow_layout;
    public static final int four_d_item = R.layout.four_d_item;
    public static final int fragment_lottery_web = R.layout.fragment_lottery_web;
    public static final int frame = R.layout.frame;
    public static final int grid_item = R.layout.grid_item;
    public static final int image_text_item = R.layout.image_text_item;
    public static final int item_card = R.layout.item_card;
    public static final int leaderboardTypeItem = R.layout.leaderboard_type_item;
    public static final int listState = R.layout.list_state_button;
    public static final int loading = R.layout.loading;
    public static final int lottery_draw = R.layout.lottery_draw;
    public static final int lottery_history = R.layout.lottery_history;
    public static final int main = R.layout.main;
    public static final int mainScreen = R.layout.main_screen;
    public static final int radioChoice = R.layout.radio_choice;
    public static final int radioGroupLayout = R.layout.radio_group_layout;
    public static final int radioOptions = R.layout.radio_options;
    public static final int search_toolbar = R.layout.search_toolbar;
    public static final int singleButton = R.layout.single_button;
    public static final int single_text = R.layout.single_text;
    public static final int tabWithCountLayout = R.layout.tab_with_count_layout;
    public static final int tab_pager = R.layout.tab_pager_linear;
    public static final int tabsScreen = R.layout.tabs_screen;
    public static final int textViewLayout = R.layout.text_view_layout;
    public static final int text_item = R.layout.text_item;
    public static final int toto_item = R.layout.toto_item;
    public static final int view_lottery_scan_guide = R.layout.view_lottery_scan_guide;
    public static final int view_tts_dashboard = R.layout.view_tts_dashboard;
    public static final int activityLotteryLiveHome = R.layout.activity_lottery_live_home;
    public static final int activity_crop_lottery_image = R.layout.activity_crop_lottery_image;
    public static final int activity_manual_four_d_number = R.layout.activity_manual_four_d_number;
    public static final int dialog_scan_result = R.layout.dialog_scan_result;
    public static final int activityLotteryFourDLiveNotificationLoading = R.layout.activity_lottery_four_d_live_notification_loading;
    public static final int numberPicker = R.layout.number_picker_labels;
}
