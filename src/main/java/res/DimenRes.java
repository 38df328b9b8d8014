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
    public static final int BUSINESS_CARD_ITEM_IMAGE_SIZE = R.dimen.BUSINESS_CARD_ITEM_IMAGE_SIZE;
    public static final int badge_icon_size = R.dimen.badge_icon_size;
    public static final int common_spacing_normal = R.dimen.common_spacing_normal;
    public static final int divider_height = R.dimen.divider_height;
    public static final int movreviews_poster_poster_height = R.dimen.movreviews_poster_poster_height;
    public static final int movreviews_poster_qrcode_height = R.dimen.movreviews_poster_qrcode_height;
    public static final int order_list_divider = R.dimen.order_list_divider;
}
