package resource;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (string), taken from the app's generated R.
 */
public final class StringRes {

    private StringRes() {
    }

    public static final int choose_avatar_title = R.string.choose_avatar_title;
    public static final int network_not_connected = R.string.network_not_connected;
    public static final int photo_path_empty = R.string.photo_path_empty;
    public static final int request_failed = R.string.request_failed;
    public static final int sign_up_error_1 = R.string.sign_up_error_1;
    public static final int sign_up_error_2 = R.string.sign_up_error_2;
    public static final int sign_up_error_4 = R.string.sign_up_error_4;
    public static final int sign_up_error_5 = R.string.sign_up_error_5;
    public static final int sign_up_next = R.string.sign_up_next;
    public static final int upload_avatar_failed = R.string.upload_avatar_failed;
    public static final int verify_email_dialog_header = R.string.verify_email_dialog_header;
    public static final int verify_email_dialog_title = R.string.verify_email_dialog_title;
    public static final int verify_email_error_1 = R.string.verify_email_error_1;
    public static final int verify_email_switch_link = R.string.verify_email_switch_link;
    public static final int verify_option_cancel = R.string.verify_option_cancel;
    public static final int verify_option_contact = R.string.verify_option_contact;
    public static final int verify_option_send_code = R.string.verify_option_send_code;
    public static final int verify_phone_dialog_header = R.string.verify_phone_dialog_header;
    public static final int verify_phone_dialog_title = R.string.verify_phone_dialog_title;
    public static final int verify_phone_error_1 = R.string.verify_phone_error_1;
    public static final int verify_phone_switch_link = R.string.verify_phone_switch_link;
    public static final int verify_switch_hint = R.string.verify_switch_hint;
    public static final int verify_title_email = R.string.verify_title_email;
    public static final int verify_title_phone = R.string.verify_title_phone;
}
