package app.common;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (animations), taken from the app's generated R.
 */
public final class AnimationRes {

    private AnimationRes() {
    }

    public static final int winning_alert_icon = R.anim.winning_alert_icon;
}
