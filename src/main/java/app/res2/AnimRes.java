package app.res2;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers, taken from the app's generated R.
 */
public final class AnimRes {

    private AnimRes() {
    }

    public static final int slide_in = R.anim.slide_in;
    public static final int slide_out = R.anim.slide_out;
    public static final int stay = R.anim.stay;
}
