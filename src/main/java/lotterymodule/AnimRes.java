package lotterymodule;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (animations), taken from the app's generated R.
 */
public final class AnimRes {

    private AnimRes() {
    }

    public static final int SLIDE_IN = R.anim.slide_in;
}
