package res;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (plurals), taken from the app's generated R.
 */
public final class PluralsRes2 {

    private PluralsRes2() {
    }
    public static final int product_pickup_stock = R.plurals.product_pickup_stock;
    public static final int usercenter_points_expiry_notice = R.plurals.usercenter_points_expiry_notice;
}
