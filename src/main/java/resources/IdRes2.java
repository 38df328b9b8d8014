package resources;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (id), taken from the app's generated R.
 */
public final class IdRes2 {

    private IdRes2() {
    }

    public static final int otp_code_input = R.id.otp_code_input;
    public static final int otp_content = R.id.otp_content;
    public static final int otp_countdown = R.id.otp_countdown;
    public static final int otp_resend = R.id.otp_resend;
    public static final int otp_root = R.id.otp_root;
    public static final int otp_title = R.id.otp_title;
    public static final int ctaButton = R.id.ctaButton;
    public static final int mapview = R.id.mapview;
    public static final int btn_map_locate = R.id.btn_map_locate;
    public static final int toolbar = R.id.toolbar;
    public static final int tvBody = R.id.tvBody;
    public static final int tvDescription = R.id.tvDescription;
    public static final int tvFooter = R.id.tvFooter;
    public static final int tvTitle = R.id.tvTitle;
    public static final int tv_title = R.id.tv_title;
    public static final int tv_description = R.id.tv_description;
    public static final int tv_price = R.id.tv_price;
    public static final int tv_strike_price = R.id.tv_strike_price;
    public static final int tv_badge = R.id.tv_badge;
    public static final int appBar = R.id.appBar;
    public static final int etSearch = R.id.etSearch;
    public static final int tvHint = R.id.tvHint;
    public static final int contentGroup = R.id.contentGroup;
    public static final int details = R.id.details;
    public static final int divider2 = R.id.divider2;
    public static final int divider3 = R.id.divider3;
    public static final int divider4 = R.id.divider4;
    public static final int dividerOne = R.id.dividerOne;
    public static final int multiStateView = R.id.multiStateView;
    public static final int optionGroup = R.id.optionGroup;
    public static final int radioFirst = R.id.radioFirst;
    public static final int radioGroup = R.id.radioGroup;
    public static final int radioSecond = R.id.radioSecond;
    public static final int switchControl = R.id.switchControl;
    public static final int tv1 = R.id.tv1;
    public static final int tv2 = R.id.tv2;
    public static final int tvLabel = R.id.tvLabel;
    public static final int tvNoticeBullet = R.id.tvNoticeBullet;
    public static final int tvNoticeStrong = R.id.tvNoticeStrong;
    public static final int tvSubtitle = R.id.tvSubtitle;
    public static final int tvValue = R.id.tvValue;
}
