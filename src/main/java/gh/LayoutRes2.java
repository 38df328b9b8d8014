package gh;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (layout), taken from the app's generated R.
 */
public final class LayoutRes2 {

    private LayoutRes2() {
    }

    public static final int activity_switch_phone_email = R.layout.activity_switch_phone_email;
    public static final int layout_full_width_phone_input = R.layout.layout_full_width_phone_input;
    public static final int viewCountryCodeItem = R.layout.viewCountryCodeItem;
    public static final int viewInputEditText = R.layout.viewInputEditText;
    public static final int viewUserPointMsgBox = R.layout.viewUserPointMsgBox;
    public static final int activity_point_centre_product_details = R.layout.activity_point_centre_product_details;
    public static final int activity_user_profile = R.layout.activity_user_profile;
}
