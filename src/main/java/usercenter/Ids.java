package usercenter;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (view ids), taken from the app's generated R.
 */
public final class Ids {

    private Ids() {
    }

    public static final int notificationSwitchButton = R.id.notificationSwitchButton;
    public static final int notificationSwitchDivider = R.id.notificationSwitchDivider;
    public static final int notificationSwitchLabel = R.id.notificationSwitchLabel;
}
