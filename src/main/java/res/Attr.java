package res;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (attributes), taken from the app's generated R.
 */
public final class Attr {

    private Attr() {
    }

    public static final int darkMode = R.attr.darkMode;
}
