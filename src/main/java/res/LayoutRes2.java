package res;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (layout), taken from the app's generated R.
 */
public final class LayoutRes2 {

    private LayoutRes2() {
    }

    public static final int activity_recover_new_password = R.layout.activity_recover_new_password;
    public static final int reviewActivity = R.layout.reviewActivity;
    public static final int reviewList = R.layout.reviewList;
    public static final int ac_about_us = R.layout.ac_about_us;
    public static final int ac_about_us_lite = R.layout.ac_about_us_lite;
    public static final int ACTIVITY_AD_FREE_SKU_LIST = R.layout.ACTIVITY_AD_FREE_SKU_LIST;
    public static final int ACTIVITY_AD_FREE_STATUS = R.layout.ACTIVITY_AD_FREE_STATUS;
    public static final int ACTIVITY_AD_FREE_REGISTER = R.layout.ACTIVITY_AD_FREE_REGISTER;
    public static final int ACTIVITY_AD_FREE_PAYMENT_SUCC = R.layout.ACTIVITY_AD_FREE_PAYMENT_SUCC;
    public static final int activity_point_center_order = R.layout.activity_point_center_order;
    public static final int order_item = R.layout.order_item;
    public static final int tab_item = R.layout.tab_item;
    public static final int ad_item = R.layout.ad_item;
    public static final int ad_item_compact = R.layout.ad_item_compact;
    public static final int product_item = R.layout.product_item;
    public static final int product_item_compact = R.layout.product_item_compact;
}
