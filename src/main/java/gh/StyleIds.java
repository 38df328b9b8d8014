package gh;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (style), taken from the app's generated R.
 */
public final class StyleIds {

    private StyleIds() {
    }

    public static final int inputTextAppearance = R.style.inputTextAppearance;
}
