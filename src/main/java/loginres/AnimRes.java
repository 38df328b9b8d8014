package loginres;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (anim), taken from the app's generated R.
 */
public final class AnimRes {

    private AnimRes() {
    }

    public static final int backEnter = R.anim.backEnter;
    public static final int commonEnter = R.anim.commonEnter;
    public static final int commonExit = R.anim.commonExit;
    public static final int finishExit = R.anim.finishExit;
    public static final int forwardEnter = R.anim.forwardEnter;
    public static final int nextExit = R.anim.nextExit;
    public static final int switcherIn = R.anim.switcherIn;
    public static final int switcherOut = R.anim.switcherOut;
}
