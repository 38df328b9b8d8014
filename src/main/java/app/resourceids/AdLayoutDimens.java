package app.resourceids;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (dimensions), taken from the app's generated R.
 */
public final class AdLayoutDimens {

    private AdLayoutDimens() {
    }

    public static final int ad_inmobi_banner_height = R.dimen.ad_inmobi_banner_height;
    public static final int ad_inmobi_banner_width = R.dimen.ad_inmobi_banner_width;
    public static final int banner_slide_spacing = R.dimen.banner_slide_spacing;
    public static final int interstitial_ad_container_min_height = R.dimen.interstitial_ad_container_min_height;
    public static final int launch_ad_container_min_height = R.dimen.launch_ad_container_min_height;
    public static final int native_ad_grid_spacing = R.dimen.native_ad_grid_spacing;
    public static final int spacerHeight = R.dimen.spacerHeight;
    public static final int unavailableAdHeight = R.dimen.unavailableAdHeight;
}
