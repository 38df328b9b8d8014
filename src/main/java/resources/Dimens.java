package resources;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (dimensions), taken from the app's generated R.
 */
public final class Dimens {

    private Dimens() {
    }

    public static final int avatarSize = R.dimen.avatarSize;
}
