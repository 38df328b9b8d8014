package res;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (strings), taken from the app's generated R.
 */
public final class ReplyStrings {

    private ReplyStrings() {
    }

    public static final int emojiTip = R.string.emojiTip;
    public static final int replyToFormat = R.string.replyToFormat;
    public static final int textTip = R.string.textTip;
}
