package resources;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (colours), taken from the app's generated R.
 */
public final class Colors {

    private Colors() {
    }

    public static final int highlighted = R.color.highlighted;
    public static final int normal = R.color.normal;
}
