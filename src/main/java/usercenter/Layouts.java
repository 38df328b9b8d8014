package usercenter;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (layouts), taken from the app's generated R.
 */
public final class Layouts {

    private Layouts() {
    }

    public static final int notificationSwitchView = R.layout.notification_switch_view;
}
