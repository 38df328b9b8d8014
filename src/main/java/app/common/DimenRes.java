package app.common;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (dimensions), taken from the app's generated R.
 */
public final class DimenRes {

    private DimenRes() {
    }

    public static final int SIZE_8 = R.dimen.SIZE_8;
    public static final int avatarSize = R.dimen.avatarSize;
    public static final int badge_horizontal_offset = R.dimen.badge_horizontal_offset;
    public static final int badge_vertical_offset = R.dimen.badge_vertical_offset;
    public static final int dividerInset = R.dimen.dividerInset;
    public static final int dividerSize = R.dimen.dividerSize;
    public static final int divider_inset = R.dimen.divider_inset;
    public static final int horizontalDividerSize = R.dimen.horizontalDividerSize;
    public static final int outlet_image_size = R.dimen.outlet_image_size;
    public static final int paddingEnd = R.dimen.paddingEnd;
    public static final int paddingStart = R.dimen.paddingStart;
    public static final int paddingVertical = R.dimen.paddingVertical;
    public static final int photoSize = R.dimen.photoSize;
    public static final int verticalDividerSize = R.dimen.verticalDividerSize;
    public static final int divider_size = R.dimen.divider_size;
    public static final int scan_number_spacing = R.dimen.scan_number_spacing;
}
