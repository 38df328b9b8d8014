package app.res2;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers, taken from the app's generated R.
 */
public final class DrawableIds {

    private DrawableIds() {
    }

    public static final int bgHeaderOnly = R.drawable.bg_header_only;
    public static final int bgHeaderTop = R.drawable.bg_header_top;
    public static final int bgLastRow = R.drawable.bg_last_row;
    public static final int bgRow = R.drawable.bg_row;
    public static final int certifiedBadge = R.drawable.certified_badge;
    public static final int defaultIcon = R.drawable.default_icon;
    public static final int dividerDrawable = R.drawable.divider_drawable;
    public static final int ic_favorite_filled = R.drawable.ic_favorite_filled;
    public static final int ic_favorite_outline = R.drawable.ic_favorite_outline;
    public static final int ic_score_high = R.drawable.ic_score_high;
    public static final int ic_score_low = R.drawable.ic_score_low;
    public static final int ic_score_medium = R.drawable.ic_score_medium;
    public static final int img_placeholder = R.drawable.img_placeholder;
    public static final int list_divider = R.drawable.list_divider;
    public static final int placeholder = R.drawable.placeholder;
    public static final int ratingHigh = R.drawable.rating_high;
    public static final int ratingLow = R.drawable.rating_low;
    public static final int ratingMedium = R.drawable.rating_medium;
    public static final int payment_icon_type_11 = com.solnevel.lottery.R.drawable.payment_icon_type_11;
    public static final int payment_icon_type_12 = com.solnevel.lottery.R.drawable.payment_icon_type_12;
    public static final int payment_icon_type_2 = com.solnevel.lottery.R.drawable.payment_icon_type_2;
    public static final int payment_icon_type_20 = com.solnevel.lottery.R.drawable.payment_icon_type_20;
    public static final int payment_icon_type_25 = com.solnevel.lottery.R.drawable.payment_icon_type_25;
    public static final int payment_icon_type_3 = com.solnevel.lottery.R.drawable.payment_icon_type_3;
    public static final int payment_icon_type_6 = com.solnevel.lottery.R.drawable.payment_icon_type_6;
    public static final int payment_icon_type_7 = com.solnevel.lottery.R.drawable.payment_icon_type_7;
    public static final int bankTransferIcon = R.drawable.bank_transfer_icon;
    public static final int defaultReceiverIcon = R.drawable.default_receiver_icon;
    public static final int image_placeholder = R.drawable.image_placeholder;
    public static final int qrCodeLogo = R.drawable.qr_code_logo;
    public static final int receiver_icon_default = R.drawable.receiver_icon_default;
    public static final int receiver_icon_type_2 = R.drawable.receiver_icon_type_2;
    public static final int servicePlaceholder = R.drawable.service_placeholder;
    public static final int certifiedIcon = R.drawable.certified_icon;
    public static final int newsPlaceholder = R.drawable.news_placeholder;
    public static final int navIcon = R.drawable.nav_icon;
    public static final int noticeImage = R.drawable.notice_image;
    public static final int voucherArrow = R.drawable.voucher_arrow;
    public static final int cabinetMarkerDefault = com.solnevel.lottery.R.drawable.umbrella_cabinet_marker_default;
    public static final int cabinetMarkerSecondary = com.solnevel.lottery.R.drawable.umbrella_cabinet_marker_secondary;
    public static final int cabinetMarkerPrimary = com.solnevel.lottery.R.drawable.umbrella_cabinet_marker_primary;
    public static final int ic_rank_first = com.solnevel.lottery.R.drawable.ic_rank_first;
    public static final int ic_rank_second = com.solnevel.lottery.R.drawable.ic_rank_second;
}
