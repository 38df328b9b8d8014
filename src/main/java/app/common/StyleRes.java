package app.common;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (styles), taken from the app's generated R.
 */
public final class StyleRes {

    private StyleRes() {
    }

    public static final int alert_dialog = R.style.alert_dialog;
}
