package loginres;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (drawable), taken from the app's generated R.
 */
public final class DrawableRes2 {

    private DrawableRes2() {
    }

    public static final int errorIcon = R.drawable.errorIcon;
    public static final int tipIcon = R.drawable.tipIcon;
}
