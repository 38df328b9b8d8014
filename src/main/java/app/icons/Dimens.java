package app.icons;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (dimensions), taken from the app's generated R.
 */
public final class Dimens {

    private Dimens() {
    }

    public static final int picker_corner_radius = R.dimen.picker_corner_radius;
    public static final int picker_corner_radius_secondary = R.dimen.picker_corner_radius_secondary;
    public static final int toolbar_elevation = R.dimen.toolbar_elevation;
}
