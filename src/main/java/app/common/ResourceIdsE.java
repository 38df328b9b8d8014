package app.common;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (styles), taken from the app's generated R.
 */
public final class ResourceIdsE {

    private ResourceIdsE() {
    }

    public static final int resourceId = R.style.resourceId;
}
