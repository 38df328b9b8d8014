package res;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (layouts), taken from the app's generated R.
 */
public final class Layouts {

    private Layouts() {
    }

    public static final int activity_group_short_video = R.layout.activity_group_short_video;
    public static final int activity_group_topic_home = R.layout.activity_group_topic_home;
    public static final int activity_lottery_outlets = R.layout.activity_lottery_outlets;
    public static final int activity_lottery_statistics_detail = R.layout.activity_lottery_statistics_detail;
    public static final int activity_lottery_toto_rules = R.layout.activity_lottery_toto_rules;
    public static final int item_member_avatar = R.layout.item_member_avatar;
    public static final int popup_video_quality = R.layout.popup_video_quality;
    public static final int view_video_player = R.layout.view_video_player;

    public static final int activity_poi_detail = R.layout.activity_poi_detail;
    public static final int popup_poi_opening_hours = R.layout.popup_poi_opening_hours;
    public static final int activity_my_group_list = R.layout.activity_my_group_list;
    public static final int date_picker = com.solnevel.lottery.R.layout.date_picker;
    public static final int date_picker_dialog = com.solnevel.lottery.R.layout.date_picker_dialog;
    public static final int activityPaymentPending = R.layout.activity_payment_pending;
    public static final int dialogPaymentPassword = R.layout.dialog_payment_password;
    public static final int activityBasePayment = R.layout.activity_base_payment;
    public static final int activityScratchCard = R.layout.activity_scratch_card;
    public static final int itemScratchWinner = R.layout.item_scratch_winner;
    public static final int activity_lottery_toto_live_notification_loading = R.layout.activity_lottery_toto_live_notification_loading;
}
