package app.res;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (id), taken from the app's generated R.
 */
public final class IdRes {

    private IdRes() {
    }

    public static final int avatar_image = R.id.avatar_image;
    public static final int contact_text = R.id.contact_text;
    public static final int facebook_button = R.id.facebook_button;
    public static final int google_button = R.id.google_button;
    public static final int identity_view_switcher = R.id.identity_view_switcher;
    public static final int login_button = R.id.login_button;
    public static final int password_view_switcher = R.id.password_view_switcher;
    public static final int point_msg_box = R.id.point_msg_box;
    public static final int root_layout = R.id.root_layout;
    public static final int sign_up_button = R.id.sign_up_button;
    public static final int switch_to_otp_text = R.id.switch_to_otp_text;
    public static final int switch_to_password_text = R.id.switch_to_password_text;
    public static final int switch_user_text = R.id.switch_user_text;
    public static final int title_text = R.id.title_text;
    public static final int toolbar = R.id.toolbar;
    public static final int user_info_layout = R.id.user_info_layout;
    public static final int wechat_button = R.id.wechat_button;
}
