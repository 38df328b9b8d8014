package resources;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (layouts), taken from the app's generated R.
 */
public final class LayoutIds {

    private LayoutIds() {
    }

    public static final int compactReviewLayout = R.layout.compact_review_layout;
    public static final int reviewLayout = R.layout.review_layout;

    public static final int activityFilterLevel = R.layout.activity_filter_level;
    public static final int activityFilterLocation = R.layout.activity_filter_location;
    public static final int businessLineLayout = R.layout.business_line_layout;
    public static final int activityLotteryWinningHistory = R.layout.activity_lottery_winning_history;
}
