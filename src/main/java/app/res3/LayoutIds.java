package app.res3;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (layouts), taken from the app's generated R.
 */
public final class LayoutIds {

    private LayoutIds() {
    }

    public static final int activityWebView = R.layout.activity_web_view;
    public static final int notificationSingleText = R.layout.notification_single_text;
    public static final int notificationWithTitle = R.layout.notification_with_title;
    public static final int shareButton = R.layout.share_button;
    public static final int activityLocationLayout = R.layout.activity_location_map;
    public static final int infoWindowLayout = R.layout.location_info_window;
    public static final int activityCountrySelection = R.layout.activityCountrySelection;
    public static final int itemCountry = R.layout.itemCountry;
    public static final int itemCountryLetter = R.layout.itemCountryLetter;
    public static final int view_address = R.layout.view_address;
}
