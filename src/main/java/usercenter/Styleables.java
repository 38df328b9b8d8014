package usercenter;

import com.solnevel.lottery.R;

/**
 * Styleable attribute arrays and indexes for this package's callers, taken from the app's
 * generated R.
 */
public final class Styleables {

    private Styleables() {
    }

    public static final int[] notificationSwitchView = R.styleable.NotificationSwitchView;
    public static final int notificationSwitchViewLabel = R.styleable.NotificationSwitchView_label;
    public static final int notificationSwitchViewShowDivider = R.styleable.NotificationSwitchView_switchShowDivider;
}
