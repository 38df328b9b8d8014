package resources;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (menus), taken from the app's generated R.
 */
public final class MenuIds {

    private MenuIds() {
    }

    public static final int reviewDetails = R.menu.review_details;
}
