package res;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (web page strings), taken from the app's generated R.
 */
public final class WebConstants {

    private WebConstants() {
    }

    public static final int fictionTitle = R.string.fictionTitle;
}
