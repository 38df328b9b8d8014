package res;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (animations), taken from the app's generated R.
 */
public final class AnimRes2 {

    private AnimRes2() {
    }

    public static final int page_in = R.anim.page_in;
    public static final int page_out = R.anim.page_out;
}
