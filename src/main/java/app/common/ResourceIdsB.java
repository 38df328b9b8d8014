package app.common;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (menus), taken from the app's generated R.
 */
public final class ResourceIdsB {

    private ResourceIdsB() {
    }

    public static final int firstResourceId = R.menu.first_resource_id;
}
