package app.res2;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers, taken from the app's generated R.
 */
public final class DimenIds {

    private DimenIds() {
    }

    public static final int divider_size = R.dimen.divider_size;
    public static final int photoSpacing = com.solnevel.lottery.R.dimen.photoSpacing;
    public static final int map_floating_button_size = com.solnevel.lottery.R.dimen.map_floating_button_size;
    public static final int card_item_height = com.solnevel.lottery.R.dimen.card_item_height;
    public static final int sheet_padding = com.solnevel.lottery.R.dimen.sheet_padding;
    public static final int vertical_padding = com.solnevel.lottery.R.dimen.vertical_padding;
    public static final int divider_height = com.solnevel.lottery.R.dimen.divider_height;
}
