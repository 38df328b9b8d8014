package resources;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers, taken from the app's generated R.
 */
public final class DrawableIds {

    private DrawableIds() {
    }

    public static final int tipDrawable = R.drawable.tip_drawable;
}
