package res;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (colours), taken from the app's generated R.
 */
public final class Colors {

    private Colors() {
    }

    public static final int action_bar_text = R.color.action_bar_text;
    public static final int balloonTextColor = R.color.balloonTextColor;
    public static final int divider = R.color.divider;
    public static final int refresh_indicator = R.color.refresh_indicator;
}
