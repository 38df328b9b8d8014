package app.icons;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (attributes), taken from the app's generated R.
 */
public final class DefaultAttrs {

    private DefaultAttrs() {
    }

    public static final int baseToolbarStyle = R.attr.baseToolbarStyle;
    public static final int toolbarStyle = R.attr.toolbarStyle;
}
