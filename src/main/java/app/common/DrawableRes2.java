package app.common;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (drawables), taken from the app's generated R.
 */
public final class DrawableRes2 {

    private DrawableRes2() {
    }

    public static final int HIGHLIGHT_BACKGROUND = R.drawable.highlight_background;
    public static final int ICON_OFF = R.drawable.icon_off;
    public static final int ICON_ON = R.drawable.icon_on;
    public static final int avatarPlaceholder = R.drawable.avatar_placeholder;
    public static final int bg_tts_dashboard = R.drawable.bg_tts_dashboard;
    public static final int four_d_icon = R.drawable.four_d_icon;
    public static final int ic_no_prize = R.drawable.ic_no_prize;
    public static final int ic_prize = R.drawable.ic_prize;
    public static final int ic_tts_pause = R.drawable.ic_tts_pause;
    public static final int ic_tts_play = R.drawable.ic_tts_play;
    public static final int ic_tts_play_disabled = R.drawable.ic_tts_play_disabled;
    public static final int outlet_placeholder = R.drawable.outlet_placeholder;
    public static final int placeholder = R.drawable.placeholder;
    public static final int rankFirst = R.drawable.rank_first;
    public static final int rankSecond = R.drawable.rank_second;
    public static final int rankThird = R.drawable.rank_third;
    public static final int rank_first = R.drawable.rank_first;
    public static final int rank_second = R.drawable.rank_second;
    public static final int rank_third = R.drawable.rank_third;
    public static final int scan_guide_image_one = R.drawable.scan_guide_image_one;
    public static final int scan_guide_image_two = R.drawable.scan_guide_image_two;
    public static final int tab_background_first = R.drawable.tab_background_first;
    public static final int tab_background_other = R.drawable.tab_background_other;
    public static final int tab_bg_first = R.drawable.tab_bg_first;
    public static final int tab_bg_other = R.drawable.tab_bg_other;
    public static final int toto_icon = R.drawable.toto_icon;
    public static final int bg_single_choice_blue_first = R.drawable.bg_single_choice_blue_first;
    public static final int bg_single_choice_blue_last = R.drawable.bg_single_choice_blue_last;
    public static final int bg_single_choice_blue_middle = R.drawable.bg_single_choice_blue_middle;
    public static final int crop_guide_first = R.drawable.crop_guide_first;
    public static final int crop_guide_second = R.drawable.crop_guide_second;
    public static final int ic_error = R.drawable.ic_error;
    public static final int ic_scan_fourd = R.drawable.ic_scan_fourd;
    public static final int ic_scan_toto = R.drawable.ic_scan_toto;
    public static final int number_item_background = R.drawable.number_item_background;
}
