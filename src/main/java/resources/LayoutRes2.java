package resources;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (layout), taken from the app's generated R.
 */
public final class LayoutRes2 {

    private LayoutRes2() {
    }

    public static final int activity_otp_verification = R.layout.activity_otp_verification;
    public static final int layout_otp_verification_content = R.layout.layout_otp_verification_content;
    public static final int buttonToolbar = R.layout.buttonToolbar;
    public static final int listitem_ad_free_sku_item = R.layout.listitem_ad_free_sku_item;
    public static final int searchBar = R.layout.search_bar;
    public static final int radioToolbar = R.layout.radio_toolbar;
    public static final int switchSettings = R.layout.switch_settings;
}
