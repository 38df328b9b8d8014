package common;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (layouts), taken from the app's generated R.
 */
public final class LayoutRes {

    private LayoutRes() {
    }

    public static final int activityScanResult = R.layout.activity_scan_result;
}
