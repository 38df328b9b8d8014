package app.res;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (string), taken from the app's generated R.
 */
public final class StringRes {

    private StringRes() {
    }

    public static final int login_failed = R.string.login_failed;
    public static final int login_no_result = R.string.login_no_result;
    public static final int login_password_title = R.string.login_password_title;
}
