package app.resourceids;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (layouts), taken from the app's generated R.
 */
public final class AdLayoutIds {

    private AdLayoutIds() {
    }

    public static final int activity_interstitial_ad = R.layout.activity_interstitial_ad;
    public static final int ad_banner_item = R.layout.ad_banner_item;
    public static final int ad_banner_slide_view = R.layout.ad_banner_slide_view;
    public static final int ad_banner_view = R.layout.ad_banner_view;
    public static final int ad_countdown_overlay = R.layout.ad_countdown_overlay;
    public static final int ad_interstitial = R.layout.ad_interstitial;
    public static final int ad_native = R.layout.ad_native;
    public static final int ad_native_small = R.layout.ad_native_small;
    public static final int fanNativeBannerLayout = R.layout.fan_native_banner_layout;
    public static final int fanNativeLayout = R.layout.fan_native_layout;
    public static final int inmobi_native_ad = R.layout.inmobi_native_ad;
    public static final int inmobi_native_banner_ad = R.layout.inmobi_native_banner_ad;
    public static final int item_native_ad = R.layout.item_native_ad;
    public static final int l2_ad_loading_activity = R.layout.l2_ad_loading_activity;
    /** The launch splash view inflates the L2 loading screen's layout (the same screen under its short name). */
    public static final int l2_ad_loading = R.layout.l2_ad_loading_activity;
    public static final int nativeAd = R.layout.native_ad;
    public static final int nativeBannerAd = R.layout.native_banner_ad;
    public static final int nativeBannerLayout = R.layout.native_banner_layout;
    public static final int nativeLayout = R.layout.native_layout;
    public static final int activity_lucky_draw = R.layout.activity_lucky_draw;
    public static final int fragment_lucky_draw_6_slots = R.layout.fragment_lucky_draw_6_slots;
    public static final int fragment_lucky_draw_8_slots = R.layout.fragment_lucky_draw_8_slots;
    public static final int preview_activity_thanks = R.layout.preview_activity_thanks;
}
