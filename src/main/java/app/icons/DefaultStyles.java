package app.icons;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (styles), taken from the app's generated R.
 */
public final class DefaultStyles {

    private DefaultStyles() {
    }

    public static final int Widget_BaseToolbar = R.style.Widget_BaseToolbar;
    public static final int Widget_Toolbar = R.style.Widget_Toolbar;
}
