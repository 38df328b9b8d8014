package resources;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (string), taken from the app's generated R.
 */
public final class StringRes2 {

    private StringRes2() {
    }

    public static final int call_hotline = R.string.call_hotline;
    public static final int otp_code_invalid = R.string.otp_code_invalid;
    public static final int otp_send_error = R.string.otp_send_error;
    public static final int otp_sent = R.string.otp_sent;
    public static final int otp_verify_failed = R.string.otp_verify_failed;
    public static final int register_code_error = R.string.register_code_error;
    public static final int register_contact_error = R.string.register_contact_error;
    public static final int register_failed = R.string.register_failed;
    public static final int title_recover_password = R.string.title_recover_password;
    public static final int title_reset_password = R.string.title_reset_password;
    public static final int title_set_password = R.string.title_set_password;
    public static final int title_sign_up = R.string.title_sign_up;
    public static final int title_verify_account = R.string.title_verify_account;
    public static final int title_verify_email = R.string.title_verify_email;
    public static final int title_verify_phone = R.string.title_verify_phone;
}
