package loginres;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (string), taken from the app's generated R.
 */
public final class StringRes2 {

    private StringRes2() {
    }

    public static final int countdownFormat = R.string.countdownFormat;
    public static final int emptyFieldError = R.string.emptyFieldError;
    public static final int emptyInputError = R.string.emptyInputError;
    public static final int emptyPasswordError = R.string.emptyPasswordError;
    public static final int invalidEmailError = R.string.invalidEmailError;
    public static final int resendLabel = R.string.resendLabel;
    public static final int shortPasswordError = R.string.shortPasswordError;
    public static final int verifyErrorMessage = R.string.verifyErrorMessage;
}
