package res;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (styles), taken from the app's generated R.
 */
public final class Styles {

    private Styles() {
    }

    public static final int dialogTheme = R.style.dialogTheme;

    public static final int popup_animation = R.style.popup_animation;
}
