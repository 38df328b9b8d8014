package gh;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (string), taken from the app's generated R.
 */
public final class StringRes2 {

    private StringRes2() {
    }

    public static final int defaultCountryName = R.string.defaultCountryName;
    public static final int hintEmail = R.string.hintEmail;
    public static final int hintFirstName = R.string.hintFirstName;
    public static final int hintPassword = R.string.hintPassword;
    public static final int hintPhone = R.string.hintPhone;
    public static final int hintText = R.string.hintText;
    public static final int login_email_check_error = R.string.login_email_check_error;
    public static final int login_email_check_error_desc = R.string.login_email_check_error_desc;
    public static final int login_email_exists = R.string.login_email_exists;
    public static final int login_email_pw_none = R.string.login_email_pw_none;
    public static final int login_invalid_email = R.string.login_invalid_email;
    public static final int login_invalid_phone = R.string.login_invalid_phone;
    public static final int login_phone_check_error = R.string.login_phone_check_error;
    public static final int login_phone_check_error_desc = R.string.login_phone_check_error_desc;
    public static final int login_phone_exists = R.string.login_phone_exists;
    public static final int login_phone_pw_none = R.string.login_phone_pw_none;
    public static final int login_registered_email_error = R.string.login_registered_email_error;
    public static final int login_registered_phone_error = R.string.login_registered_phone_error;
    public static final int login_switch_email = R.string.login_switch_email;
    public static final int otp_email_link = R.string.otp_email_link;
    public static final int otp_email_reset = R.string.otp_email_reset;
    public static final int otp_new_email_reset = R.string.otp_new_email_reset;
    public static final int otp_new_phone_reset = R.string.otp_new_phone_reset;
    public static final int otp_phone_link = R.string.otp_phone_link;
    public static final int otp_phone_reset = R.string.otp_phone_reset;
    public static final int otp_phone_title = R.string.otp_phone_title;
    public static final int select_and_crop_photo_fail = R.string.select_and_crop_photo_fail;
    public static final int profile_block_user = R.string.profile_block_user;
    public static final int profile_end_block_user = R.string.profile_end_block_user;
    public static final int profile_have_been_blocked = R.string.profile_have_been_blocked;
    public static final int profile_have_been_unblocked = R.string.profile_have_been_unblocked;
}
