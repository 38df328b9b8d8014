package app.icons;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (view ids), taken from the app's generated R.
 */
public final class FlagViewIds {

    private FlagViewIds() {
    }

    public static final int container = R.id.container;
    public static final int icon = R.id.icon;
    public static final int loading_content = R.id.loading_content;
    public static final int loading_image = R.id.loading_image;
    public static final int picker_decrement = R.id.picker_decrement;
    public static final int picker_increment = R.id.picker_increment;
    public static final int picker_value = R.id.picker_value;
    public static final int text = R.id.text;
    public static final int toast_close = R.id.toast_close;
    public static final int toast_content = R.id.toast_content;
    public static final int toast_message = R.id.toast_message;
    public static final int toolbar_nav_button = R.id.toolbar_nav_button;
    public static final int toolbar_title = R.id.toolbar_title;
    public static final int pullRefreshHeader = com.solnevel.lottery.R.id.pullRefreshHeader;
    public static final int pullRefreshProgress = com.solnevel.lottery.R.id.pullRefreshProgress;
    public static final int pullRefreshContent = com.solnevel.lottery.R.id.pullRefreshContent;
    public static final int searchEditText = com.solnevel.lottery.R.id.searchEditText;
    public static final int searchClearButton = com.solnevel.lottery.R.id.searchClearButton;
}
