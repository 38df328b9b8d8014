package app.res;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (drawable), taken from the app's generated R.
 */
public final class DrawableRes {

    private DrawableRes() {
    }

    public static final int default_avatar = R.drawable.default_avatar;
    public static final int ic_back = R.drawable.ic_back;
}
