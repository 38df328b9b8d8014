package res;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (layouts), taken from the app's generated R.
 */
public final class LayoutIds {

    private LayoutIds() {
    }

    public static final int commentFrameView = R.layout.comment_frame_view;
    public static final int activityFiction = R.layout.activity_fiction;

    public static final int activity_filter_category = R.layout.activity_filter_category;
    public static final int activity_filter_detail_category = R.layout.activity_filter_detail_category;
    public static final int activity_filter_home = R.layout.activity_filter_home;
    public static final int activity_remittance_country_list = R.layout.activity_remittance_country_list;
    public static final int activity_remittance_info = R.layout.activity_remittance_info;
    public static final int activity_remittance_order_list = R.layout.activity_remittance_order_list;
    public static final int activityUmbrellaFailed = R.layout.activity_umbrella_failed;
    public static final int activityUmbrellaPayDeposit = R.layout.activity_umbrella_pay_deposit;
    public static final int activityUmbrellaPurchaseSubmit = R.layout.activity_umbrella_purchase_submit;
    public static final int solnevelRatingBar = R.layout.solnevelRatingBar;
}
