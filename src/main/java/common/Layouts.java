package common;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (layouts), taken from the app's generated R.
 */
public final class Layouts {

    private Layouts() {
    }

    public static final int dashboard = R.layout.dashboard;
}
