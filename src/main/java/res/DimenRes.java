package res;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (dimensions), taken from the app's generated R.
 */
public final class DimenRes {

    private DimenRes() {
    }

    public static final int dividerHeight = R.dimen.dividerHeight;
    public static final int avatarSize = R.dimen.avatarSize;
    public static final int SKU_ITEM_HEIGHT = R.dimen.SKU_ITEM_HEIGHT;
    public static final int order_divider_height = R.dimen.order_divider_height;
    public static final int tab_divider_height = R.dimen.tab_divider_height;
}
