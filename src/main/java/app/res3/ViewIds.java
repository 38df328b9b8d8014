package app.res3;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (view ids), taken from the app's generated R.
 */
public final class ViewIds {

    private ViewIds() {
    }

    public static final int backButton = R.id.backButton;
    public static final int closeButton = R.id.closeButton;
    public static final int notificationIcon = R.id.notificationIcon;
    public static final int notificationImage = R.id.notificationImage;
    public static final int notificationPrimaryText = R.id.notificationPrimaryText;
    public static final int notificationSecondaryText = R.id.notificationSecondaryText;
    public static final int progressView = R.id.progressView;
    public static final int titleView = R.id.titleView;
    public static final int toolbar = R.id.toolbar;
    public static final int webView = R.id.webView;
}
