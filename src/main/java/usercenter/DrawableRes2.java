package usercenter;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (drawables), taken from the app's generated R.
 */
public final class DrawableRes2 {

    private DrawableRes2() {
    }

    public static final int avatar_placeholder = R.drawable.avatar_placeholder;
}
