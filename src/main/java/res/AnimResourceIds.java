package res;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (window transitions), taken from the app's generated R.
 */
public final class AnimResourceIds {

    private AnimResourceIds() {
    }

    public static final int enterAnim = R.anim.enter_anim;
    public static final int exitAnim = R.anim.exit_anim;
    public static final int popEnterAnim = R.anim.back_enter;
    public static final int popExitAnim = R.anim.finish_exit;
}
