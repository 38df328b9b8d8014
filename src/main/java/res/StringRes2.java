package res;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (strings), taken from the app's generated R.
 */
public final class StringRes2 {

    private StringRes2() {
    }

    public static final int empty_message = R.string.empty_message;
    public static final int cancel = R.string.cancel;
    public static final int change_password_title = R.string.change_password_title;
    public static final int contact_exists_hint = R.string.contact_exists_hint;
    public static final int dealer_tips_no_user = R.string.dealer_tips_no_user;
    public static final int diff_password_confirm = R.string.diff_password_confirm;
    public static final int login = R.string.login;
    public static final int phone_registered = R.string.phone_registered;
    public static final int recover_password_email = R.string.recover_password_email;
    public static final int recover_password_phone = R.string.recover_password_phone;
    public static final int reset_password_title = R.string.reset_password_title;
    public static final int sign_up = R.string.sign_up;
    public static final int sign_up_by_email = R.string.sign_up_by_email;
    public static final int sign_up_by_phone = R.string.sign_up_by_phone;
    public static final int sign_up_term_link = R.string.sign_up_term_link;
    public static final int tip_email_invalid = R.string.tip_email_invalid;
    public static final int tip_email_registered = R.string.tip_email_registered;
    public static final int tip_network_unexpected_error = R.string.tip_network_unexpected_error;
    public static final int tip_no_user = R.string.tip_no_user;
    public static final int tip_password_invalid = R.string.tip_password_invalid;
    public static final int tip_phone_error_401 = R.string.tip_phone_error_401;
    public static final int tip_phone_error_402 = R.string.tip_phone_error_402;
    public static final int tip_phone_error_403 = R.string.tip_phone_error_403;
    public static final int tip_phone_invalid = R.string.tip_phone_invalid;
    public static final int tip_phone_registered = R.string.tip_phone_registered;
    public static final int tip_sign_up = R.string.tip_sign_up;
    public static final int tip_validation_password = R.string.tip_validation_password;
    public static final int verification_tip_set_password = R.string.verification_tip_set_password;
    public static final int unavailable = R.string.unavailable;
    public static final int AD_FREE_EXPIRY_FORMAT = R.string.AD_FREE_EXPIRY_FORMAT;
    public static final int AD_FREE_EXPIRY_NONE = R.string.AD_FREE_EXPIRY_NONE;
    public static final int BILLING_CLIENT_CONNECT_ERROR = R.string.BILLING_CLIENT_CONNECT_ERROR;
    public static final int BILLING_CLIENT_ERROR = R.string.BILLING_CLIENT_ERROR;
    public static final int BILLING_CLIENT_PURCHASE_ERROR = R.string.BILLING_CLIENT_PURCHASE_ERROR;
    public static final int coin_type_primary = R.string.coin_type_primary;
    public static final int coin_type_secondary = R.string.coin_type_secondary;
    public static final int order_no_label = R.string.order_no_label;
    public static final int order_status_pending = R.string.order_status_pending;
    public static final int order_status_shipped = R.string.order_status_shipped;
    public static final int product_points_insufficient = R.string.product_points_insufficient;
    public static final int product_points_required = R.string.product_points_required;
    public static final int product_stock_insufficient = R.string.product_stock_insufficient;
    public static final int title_product_pickup = R.string.title_product_pickup;
    public static final int GROUP_POST_MORE_IMAGE_FORMAT = R.string.GROUP_POST_MORE_IMAGE_FORMAT;
    public static final int GROUP_POST_MORE_VIDEO_FORMAT = R.string.GROUP_POST_MORE_VIDEO_FORMAT;
    public static final int badge_worn = R.string.badge_worn;
    public static final int balance_tab_first_title = R.string.balance_tab_first_title;
    public static final int balance_tab_second_title = R.string.balance_tab_second_title;
    public static final int balance_unbilled_amount = R.string.balance_unbilled_amount;
    public static final int com_cancel = R.string.com_cancel;
    public static final int com_comment_blank = R.string.com_comment_blank;
    public static final int confirm_pay_pwd_tips = R.string.confirm_pay_pwd_tips;
    public static final int confirm_pay_pwd_title = R.string.confirm_pay_pwd_title;
    public static final int forgot_password = R.string.forgot_password;
    public static final int locked = R.string.locked;
    public static final int manual_apply_submitted = R.string.manual_apply_submitted;
    public static final int members_count_format = R.string.members_count_format;
    public static final int otp_invalid_message = R.string.otp_invalid_message;
    public static final int otp_invalid_title = R.string.otp_invalid_title;
    public static final int pay_pwd_not_set_message = R.string.pay_pwd_not_set_message;
    public static final int pay_pwd_not_set_title = R.string.pay_pwd_not_set_title;
    public static final int pay_pwd_unauthorized = R.string.pay_pwd_unauthorized;
    public static final int posts_count_format = R.string.posts_count_format;
    public static final int reset_pay_pwd_tips = R.string.reset_pay_pwd_tips;
    public static final int reset_pay_pwd_title = R.string.reset_pay_pwd_title;
    public static final int send_code_rejected = R.string.send_code_rejected;
    public static final int send_code_too_frequent = R.string.send_code_too_frequent;
    public static final int set_pay_pwd_bad_request = R.string.set_pay_pwd_bad_request;
    public static final int set_pay_pwd_forbidden = R.string.set_pay_pwd_forbidden;
    public static final int set_pay_pwd_tips = R.string.set_pay_pwd_tips;
    public static final int set_pay_pwd_title = R.string.set_pay_pwd_title;
    public static final int too_many_attempts_message = R.string.too_many_attempts_message;
    public static final int too_many_attempts_title = R.string.too_many_attempts_title;
    public static final int um_account_item_unbind = R.string.um_account_item_unbind;
    public static final int um_account_item_unverified = R.string.um_account_item_unverified;
    public static final int um_account_modify_info_toast_link_email = R.string.um_account_modify_info_toast_link_email;
    public static final int um_account_modify_info_toast_link_phone = R.string.um_account_modify_info_toast_link_phone;
    public static final int um_account_modify_info_toast_modify_invite_email = R.string.um_account_modify_info_toast_modify_invite_email;
    public static final int um_account_modify_info_toast_modify_invite_phone = R.string.um_account_modify_info_toast_modify_invite_phone;
    public static final int um_account_modify_info_toast_modify_phone = R.string.um_account_modify_info_toast_modify_phone;
    public static final int um_account_modify_info_toast_verify_email = R.string.um_account_modify_info_toast_verify_email;
    public static final int um_account_verify_info_toast_bind_first = R.string.um_account_verify_info_toast_bind_first;
    public static final int um_account_verify_info_toast_verify_phone = R.string.um_account_verify_info_toast_verify_phone;
    public static final int um_notify_window_toast_word1 = R.string.um_notify_window_toast_word1;
    public static final int um_notify_window_toast_word2 = R.string.um_notify_window_toast_word2;
    public static final int um_notify_window_toast_word3 = R.string.um_notify_window_toast_word3;
    public static final int un_locked = R.string.un_locked;
    public static final int usercenter_point_help = R.string.usercenter_point_help;
    public static final int verify_code_sent = R.string.verify_code_sent;
    public static final int verify_code_wrong = R.string.verify_code_wrong;
    public static final int verify_pay_pwd_tips = R.string.verify_pay_pwd_tips;
    public static final int verify_pay_pwd_title = R.string.verify_pay_pwd_title;
    public static final int win_payment_security_action_change_payment_password = R.string.win_payment_security_action_change_payment_password;
    public static final int win_payment_security_action_set_payment_password = R.string.win_payment_security_action_set_payment_password;
    public static final int win_payment_security_toast_success = R.string.win_payment_security_toast_success;
}
