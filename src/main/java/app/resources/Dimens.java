package app.resources;

import com.solnevel.lottery.R;

/**
 * Dimension resource ids of the news lists, taken from the app's generated R.
 */
public final class Dimens {

    private Dimens() {
    }

    public static final int dividerHeight = R.dimen.dividerHeight;
}
