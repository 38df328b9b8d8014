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
}
