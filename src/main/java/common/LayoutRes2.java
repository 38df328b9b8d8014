package common;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (layouts), taken from the app's generated R.
 */
public final class LayoutRes2 {

    private LayoutRes2() {
    }

    public static final int activity_manual_number_list = R.layout.activity_manual_number_list;
    public static final int activity_manual_toto_number = R.layout.activity_manual_toto_number;
}
