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
}
