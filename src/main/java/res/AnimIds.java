package res;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (window transitions), taken from the app's generated R.
 */
public final class AnimIds {

    private AnimIds() {
    }

    public static final int openEnter = R.anim.open_enter;
    public static final int openExit = R.anim.open_exit;
    public static final int closeEnter = R.anim.close_enter;
    public static final int closeExit = R.anim.close_exit;
}
