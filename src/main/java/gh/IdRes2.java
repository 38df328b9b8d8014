package gh;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (id), taken from the app's generated R.
 */
public final class IdRes2 {

    private IdRes2() {
    }

    public static final int countryCodeArrow = R.id.countryCodeArrow;
    public static final int countryCodeText = R.id.countryCodeText;
    public static final int inputClear = R.id.inputClear;
    public static final int inputContent = R.id.inputContent;
    public static final int inputEdit = R.id.inputEdit;
    public static final int inputToggle = R.id.inputToggle;
    public static final int inputUnderline = R.id.inputUnderline;
    public static final int login_acitivity_toolbar = R.id.login_acitivity_toolbar;
    public static final int login_next = R.id.login_next;
    public static final int login_switch_email = R.id.labelText;
    public static final int login_switch_phone = R.id.titleText;
    public static final int login_title_text = R.id.login_title_text;
    public static final int root_container = R.id.root_container;
    public static final int userPointText = R.id.userPointText;
    public static final int view_switcher = R.id.view_switcher;
    public static final int action_redeem = R.id.action_redeem;
    public static final int avatar_1 = R.id.avatar_1;
    public static final int avatar_2 = R.id.avatar_2;
    public static final int avatar_3 = R.id.avatar_3;
    public static final int avatar_4 = R.id.avatar_4;
    public static final int avatar_5 = R.id.avatar_5;
    public static final int exchange_count = R.id.exchange_count;
    public static final int group_redeemed_users = R.id.group_redeemed_users;
    public static final int image_pager = R.id.image_pager;
    public static final int owner_info = R.id.owner_info;
    public static final int owner_name = R.id.owner_name;
    public static final int page = R.id.page;
    public static final int redeemed_count = R.id.redeemed_count;
    public static final int remaining = R.id.remaining;
    public static final int remaining_text = R.id.remaining_text;
    public static final int status_view = R.id.status_view;
    public static final int title = R.id.title;
    public static final int fragment_user_homepage_container = R.id.fragment_user_homepage_container;
    public static final int menu__activity_other_user_profile__block = R.id.menu__activity_other_user_profile__block;
    public static final int menu__activity_other_user_profile__report = R.id.menu__activity_other_user_profile__report;
    public static final int menu__activity_self_profile__edit = R.id.menu__activity_self_profile__edit;
    public static final int menu__activity_self_profile__notification = R.id.menu__activity_self_profile__notification;
    public static final int menu__activity_self_profile__privacy = R.id.menu__activity_self_profile__privacy;
    public static final int state_view = R.id.state_view;
}
