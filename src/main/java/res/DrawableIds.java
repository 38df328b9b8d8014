package res;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (drawables), taken from the app's generated R.
 */
public final class DrawableIds {

    private DrawableIds() {
    }

    public static final int starLow = R.drawable.rating_low;
    public static final int starMedium = R.drawable.rating_medium;
    public static final int starHigh = R.drawable.rating_high;
    public static final int starEmpty = R.drawable.rating_empty;
    public static final int grouponUsed = R.drawable.groupon_used;
}
