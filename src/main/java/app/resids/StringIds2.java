package app.resids;

import com.solnevel.lottery.R;

/**
 * Strings of the inbox and chat screens, taken from the app's generated R.
 */
public final class StringIds2 {

    private StringIds2() {
    }

    public static final int PLACEHOLDER = R.string.chat_placeholder;
    public static final int blockedListHint = R.string.blockedListHint;
    public static final int clear_all = R.string.clear_all;
    public static final int commentsTitle = R.string.commentsTitle;
    public static final int delete_conversation = R.string.delete_conversation;
    public static final int loadFailed = R.string.loadFailed;
    public static final int message_blocked = R.string.message_blocked;
    public static final int message_denied = R.string.message_denied;
    public static final int notificationsTitle = R.string.notificationsTitle;
    public static final int price_format = R.string.price_format;
    public static final int systemActionType1 = R.string.systemActionType1;
    public static final int systemActionType2 = R.string.systemActionType2;
    public static final int systemMessageFormat = R.string.systemMessageFormat;
    public static final int systemTargetType1 = R.string.systemTargetType1;
    public static final int systemTargetType2 = R.string.systemTargetType2;
    public static final int systemTargetType3 = R.string.systemTargetType3;
    public static final int systemTargetType4 = R.string.systemTargetType4;
    public static final int inboxTitle = R.string.inboxTitle;
}
