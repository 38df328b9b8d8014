package app.common;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (dimensions), taken from the app's generated R.
 */
public final class DimenIds {

    private DimenIds() {
    }

    public static final int slot_item_height = R.dimen.slot_item_height;
}
