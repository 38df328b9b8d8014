package res;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (strings), taken from the app's generated R.
 */
public final class StringRes {

    private StringRes() {
    }
    public static final int ad_load_failed = R.string.ad_load_failed;
    public static final int exchange_failed_message = R.string.exchange_failed_message;
    public static final int exchange_failed_title = R.string.exchange_failed_title;
    public static final int exchange_success_message = R.string.exchange_success_message;
    public static final int exchange_success_title = R.string.exchange_success_title;
    public static final int invite_button_format = R.string.invite_button_format;
    public static final int invite_reward_format = R.string.invite_reward_format;
    public static final int invite_share_content = R.string.invite_share_content;
    public static final int invite_share_title = R.string.invite_share_title;
    public static final int invite_title = R.string.invite_title;
}
