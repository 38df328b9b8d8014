package res;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (layout), taken from the app's generated R.
 */
public final class LayoutRes2 {

    private LayoutRes2() {
    }

    public static final int activity_recover_new_password = R.layout.activity_recover_new_password;
    public static final int reviewActivity = R.layout.reviewActivity;
    public static final int reviewList = R.layout.reviewList;
    public static final int ac_about_us = R.layout.ac_about_us;
    public static final int ac_about_us_lite = R.layout.ac_about_us_lite;
}
