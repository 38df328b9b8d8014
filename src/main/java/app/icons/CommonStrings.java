package app.icons;

import com.solnevel.lottery.R;

/**
 * String ids for this package's callers (NetworkErrors), taken from the app's generated R.
 */
public final class CommonStrings {

    private CommonStrings() {
    }

    public static final int general_network_error = R.string.general_network_error;
    public static final int ok = R.string.ok;
}
