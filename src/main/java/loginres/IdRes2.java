package loginres;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (id), taken from the app's generated R.
 */
public final class IdRes2 {

    private IdRes2() {
    }

    public static final int codeText = R.id.codeText;
    public static final int countryCodeItem = R.id.countryCodeItem;
    public static final int errorText = R.id.errorText;
    public static final int inputField = R.id.inputField;
    public static final int labelText = R.id.labelText;
    public static final int passwordField = R.id.passwordField;
    public static final int resendText = R.id.resendText;
    public static final int textView = R.id.textView;
    public static final int timerText = R.id.timerText;
    public static final int titleText = R.id.titleText;
}
