package theme;

import com.solnevel.lottery.R;

/**
 * Colour resource ids of the news popups, taken from the app's generated R.
 */
public final class ThemeResources {

    private ThemeResources() {
    }

    public static final int popupBackground = R.color.popupBackground;
}
