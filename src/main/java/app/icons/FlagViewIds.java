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
    public static final int action = R.id.action;
    public static final int cancel = R.id.cancel;
    public static final int delete = R.id.delete;
    public static final int done = R.id.done;
    public static final int number_0 = R.id.number_0;
    public static final int number_1 = R.id.number_1;
    public static final int number_2 = R.id.number_2;
    public static final int number_3 = R.id.number_3;
    public static final int number_4 = R.id.number_4;
    public static final int number_5 = R.id.number_5;
    public static final int number_6 = R.id.number_6;
    public static final int number_7 = R.id.number_7;
    public static final int number_8 = R.id.number_8;
    public static final int number_9 = R.id.number_9;
    public static final int number_del = R.id.number_del;
    public static final int title = R.id.title;
    public static final int view1 = com.solnevel.lottery.R.id.view1;
    public static final int view2 = com.solnevel.lottery.R.id.view2;
    public static final int view3 = com.solnevel.lottery.R.id.view3;
    public static final int view4 = com.solnevel.lottery.R.id.view4;
    public static final int view5 = com.solnevel.lottery.R.id.view5;
    public static final int view6 = com.solnevel.lottery.R.id.view6;
    public static final int view7 = com.solnevel.lottery.R.id.view7;
    public static final int view8 = com.solnevel.lottery.R.id.view8;
    public static final int view9 = com.solnevel.lottery.R.id.view9;
    public static final int view10 = com.solnevel.lottery.R.id.view10;
    public static final int view11 = com.solnevel.lottery.R.id.view11;
    public static final int view12 = com.solnevel.lottery.R.id.view12;
    public static final int view13 = com.solnevel.lottery.R.id.view13;
    public static final int flagImage = com.solnevel.lottery.R.id.flagImage;
}
