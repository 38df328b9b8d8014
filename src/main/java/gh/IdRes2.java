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
    public static final int login_switch_email = R.id.login_switch_email;
    public static final int login_switch_phone = R.id.login_switch_phone;
    public static final int login_title_text = R.id.login_title_text;
    public static final int root_container = R.id.root_container;
    public static final int userPointText = R.id.userPointText;
    public static final int view_switcher = R.id.view_switcher;
}
