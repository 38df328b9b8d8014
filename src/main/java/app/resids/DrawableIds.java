package app.resids;

import com.solnevel.lottery.R;

/**
 * Drawables of the inbox and chat screens, taken from the app's generated R.
 */
public final class DrawableIds {

    private DrawableIds() {
    }

    public static final int blockedListIcon = R.drawable.inbox_blocked_list_icon;
    public static final int defaultAvatar = R.drawable.default_avatar;
    public static final int divider = R.drawable.divider;
    public static final int iconBlocked = R.drawable.inbox_icon_blocked;
    public static final int iconUnblocked = R.drawable.inbox_icon_unblocked;
    public static final int messageDivider = R.drawable.divider;
    public static final int placeholder = R.drawable.avatar_placeholder;
}
