package app.common;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (animations), taken from the app's generated R.
 */
public final class AnimRes2 {

    private AnimRes2() {
    }

    public static final int close_enter = R.anim.close_enter;
    public static final int close_exit = R.anim.close_exit;
    public static final int open_enter = R.anim.open_enter;
    public static final int open_exit = R.anim.open_exit;
}
