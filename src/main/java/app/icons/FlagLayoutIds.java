package app.icons;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (layouts), taken from the app's generated R.
 */
public final class FlagLayoutIds {

    private FlagLayoutIds() {
    }

    public static final int number_picker = R.layout.number_picker;
    public static final int number_picker_secondary = R.layout.number_picker_secondary;
    public static final int solnevel_toast = R.layout.solnevel_toast;
    public static final int toolbar = R.layout.toolbar;
    public static final int view_base_toolbar = R.layout.view_base_toolbar;
    public static final int view_empty = R.layout.view_empty;
    public static final int view_error = R.layout.view_error;
    public static final int view_loading = R.layout.view_loading;
    public static final int pullRefreshLayout = com.solnevel.lottery.R.layout.pull_refresh_layout;
    public static final int searchViewLayout = com.solnevel.lottery.R.layout.search_view_layout;
    public static final int number_keyboard = R.layout.number_keyboard;
    public static final int number_keyboard_with_button = R.layout.number_keyboard_with_button;
    public static final int view_editing_toolbar = R.layout.view_editing_toolbar;
    public static final int flagItem = com.solnevel.lottery.R.layout.flag_item;
    public static final int view_news_style_loading = R.layout.view_news_style_loading;
}
