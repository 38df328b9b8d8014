package app.ids2;

import com.solnevel.lottery.R;

public final class ViewIds {
    /**
     * Compile-time constant, so code that uses it gets the value inlined when compiled.
     */
    public static final int viewId = 2131100471;

    // Fields read by the present callers, against the app's generated R.
    public static final int aspect_ratio_layout = R.id.aspect_ratio_layout;
    public static final int back_button = R.id.back_button;
    public static final int controls_panel = R.id.controls_panel;
    public static final int duration_text = R.id.duration_text;
    public static final int message_panel = R.id.message_panel;
    public static final int mini_seek_bar = R.id.mini_seek_bar;
    public static final int path1 = R.id.path1;
    public static final int play_button = R.id.play_button;
    public static final int player_loading_bar = R.id.player_loading_bar;
    public static final int position_text = R.id.position_text;
    public static final int quality_button = R.id.quality_button;
    public static final int quality_container = R.id.quality_container;
    public static final int screen_switch_button = R.id.screen_switch_button;
    public static final int seek_bar = R.id.seek_bar;
    public static final int text1 = R.id.text1;
    public static final int text2 = R.id.text2;
    public static final int texture_view = R.id.texture_view;
    public static final int thumb_image = R.id.thumb_image;
    public static final int touch_layer = R.id.touch_layer;
}
