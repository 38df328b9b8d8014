package res;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (drawables), taken from the app's generated R.
 */
public final class DrawableRes2 {

    private DrawableRes2() {
    }
    public static final int image_placeholder = R.drawable.image_placeholder;
    public static final int ic_clear = R.drawable.ic_clear;
    public static final int account_default = R.drawable.account_default;
    public static final int default_image = R.drawable.default_image;
    public static final int ic_arrow = R.drawable.ic_arrow;
    public static final int ic_error = R.drawable.ic_error;
    public static final int ic_group_placeholder = R.drawable.ic_group_placeholder;
    public static final int ic_tip = R.drawable.ic_tip;
    public static final int ic_user_center_user_feed_business_card_default_avatar = R.drawable.ic_user_center_user_feed_business_card_default_avatar;
    public static final int no_group = R.drawable.no_group;
    public static final int rank_one_icon = R.drawable.rank_one_icon;
    public static final int rank_three_icon = R.drawable.rank_three_icon;
    public static final int rank_two_icon = R.drawable.rank_two_icon;
    public static final int ic_good_green = R.drawable.ic_good_green;
    public static final int ic_load_error = R.drawable.ic_load_error;
    public static final int ic_qrcode_placeholder = R.drawable.ic_qrcode_placeholder;
    public static final int placeholder_image = R.drawable.placeholder_image;
}
