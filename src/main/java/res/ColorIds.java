package res;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (color), taken from the app's generated R.
 */
public final class ColorIds {

    private ColorIds() {
    }

    public static final int link_text = R.color.link_text;
}
