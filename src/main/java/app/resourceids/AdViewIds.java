package app.resourceids;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (view ids), taken from the app's generated R.
 */
public final class AdViewIds {

    private AdViewIds() {
    }

    public static final int adBody = R.id.adBody;
    public static final int adIcon = R.id.adIcon;
    public static final int adMedia = R.id.adMedia;
    public static final int adOptionsContainer = R.id.adOptionsContainer;
    public static final int adSource = R.id.adSource;
    public static final int ad_button = R.id.ad_button;
    public static final int ad_container = R.id.ad_container;
    public static final int ad_desc = R.id.ad_desc;
    public static final int ad_description = R.id.ad_description;
    public static final int ad_icon = R.id.ad_icon;
    public static final int ad_image = R.id.ad_image;
    public static final int ad_sponsor = R.id.ad_sponsor;
    public static final int ad_title = R.id.ad_title;
    public static final int ad_view = R.id.ad_view;
    public static final int adsLabelContainer = R.id.adsLabelContainer;
    public static final int advertiser = R.id.advertiser;
    public static final int advertiserName = R.id.advertiserName;
    public static final int body = R.id.body;
    public static final int callToAction = R.id.callToAction;
    public static final int countdown_progress = R.id.countdown_progress;
    public static final int countdown_text = R.id.countdown_text;
    public static final int description = R.id.description;
    public static final int icon = R.id.icon;
    public static final int iconCard = R.id.iconCard;
    public static final int iconContainer = R.id.iconContainer;
    public static final int media = R.id.media;
    public static final int mediaCard = R.id.mediaCard;
    public static final int mediaContainer = R.id.mediaContainer;
    public static final int media_layout = R.id.media_layout;
    public static final int ratingLayout = R.id.ratingLayout;
    public static final int recycler_view = R.id.recycler_view;
    public static final int skip_container = R.id.skip_container;
    public static final int spacer = R.id.spacer;
    public static final int star1 = R.id.star1;
    public static final int star2 = R.id.star2;
    public static final int star3 = R.id.star3;
    public static final int star4 = R.id.star4;
    public static final int star5 = R.id.star5;
    public static final int unavailableAd = R.id.unavailableAd;
    public static final int view_pager = R.id.view_pager;
    public static final int afWheel = R.id.afWheel;
    public static final int clWheel = R.id.clWheel;
    public static final int btnSpin = R.id.btnSpin;
    public static final int imgPrize1 = R.id.imgPrize1;
    public static final int imgPrize2 = R.id.imgPrize2;
    public static final int imgPrize3 = R.id.imgPrize3;
    public static final int imgPrize4 = R.id.imgPrize4;
    public static final int imgPrize5 = R.id.imgPrize5;
    public static final int imgPrize6 = R.id.imgPrize6;
    public static final int imgPrize7 = R.id.imgPrize7;
    public static final int imgPrize8 = R.id.imgPrize8;
    public static final int flPrize1 = R.id.flPrize1;
    public static final int flPrize2 = R.id.flPrize2;
    public static final int flPrize3 = R.id.flPrize3;
    public static final int flPrize4 = R.id.flPrize4;
    public static final int flPrize5 = R.id.flPrize5;
    public static final int flPrize6 = R.id.flPrize6;
    public static final int flPrize7 = R.id.flPrize7;
    public static final int flPrize8 = R.id.flPrize8;
    public static final int tab_layout = R.id.tab_layout;
}
