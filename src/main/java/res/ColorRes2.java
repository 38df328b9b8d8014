package res;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (the empty-state icon), taken from the app's generated R.
 */
public final class ColorRes2 {

    private ColorRes2() {
    }

    public static final int ic_generic_empty = R.drawable.ic_generic_empty;
    public static final int ic_map_compass_new = R.drawable.ic_map_compass_new;
}
