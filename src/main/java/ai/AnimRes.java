package ai;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (animations), taken from the app's generated R.
 */
public final class AnimRes {

    private AnimRes() {
    }

    public static final int exitAnim = R.anim.exit_anim;
}
