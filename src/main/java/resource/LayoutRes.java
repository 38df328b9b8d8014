package resource;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (layout), taken from the app's generated R.
 */
public final class LayoutRes {

    private LayoutRes() {
    }

    public static final int activity_sign_up_profile = R.layout.activity_sign_up_profile;
    public static final int layout_login_input_form = R.layout.layout_login_input_form;
}
