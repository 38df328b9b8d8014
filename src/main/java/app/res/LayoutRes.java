package app.res;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (layout), taken from the app's generated R.
 */
public final class LayoutRes {

    private LayoutRes() {
    }

    public static final int activity_login_identity = R.layout.activity_login_identity;
    public static final int activity_login_password = R.layout.activity_login_password;
    public static final int activity_login_starter = R.layout.activity_login_starter;
}
