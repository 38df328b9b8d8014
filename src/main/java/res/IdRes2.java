package res;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (view ids), taken from the app's generated R.
 */
public final class IdRes2 {

    private IdRes2() {
    }

    public static final int materialToolbar = R.id.materialToolbar;
}
