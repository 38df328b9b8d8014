package common;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (drawables), taken from the app's generated R.
 */
public final class DrawableRes {

    private DrawableRes() {
    }

    public static final int header_toto = R.drawable.header_toto;
    public static final int toolbarIconDark = R.drawable.toolbar_icon_dark;
    public static final int toolbarIconLight = R.drawable.toolbar_icon_light;
}
