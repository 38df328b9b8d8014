package resource;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (id), taken from the app's generated R.
 */
public final class IdRes {

    private IdRes() {
    }

    public static final int btn_next = R.id.btn_next;
    public static final int sign_up_profile_agency = R.id.sign_up_profile_agency;
    public static final int sign_up_profile_agent_id = R.id.sign_up_profile_agent_id;
    public static final int sign_up_profile_avatar = R.id.sign_up_profile_avatar;
    public static final int sign_up_profile_change_photo = R.id.sign_up_profile_change_photo;
    public static final int sign_up_profile_content = R.id.sign_up_profile_content;
    public static final int sign_up_profile_next_switcher = R.id.sign_up_profile_next_switcher;
    public static final int sign_up_profile_root = R.id.sign_up_profile_root;
}
