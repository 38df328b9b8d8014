package app.res;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (strings), taken from the app's generated R.
 */
public final class StringRes2 {

    private StringRes2() {
    }

    public static final int LIKE_FAILED = R.string.LIKE_FAILED;
    public static final int PLAYER_COUNT = R.string.PLAYER_COUNT;
    public static final int ageLimitConfirm = R.string.ageLimitConfirm;
    public static final int ageLimitDecline = R.string.ageLimitDecline;
    public static final int ageLimitMessage = R.string.ageLimitMessage;
    public static final int banUserConfirm = R.string.banUserConfirm;
    public static final int cancel = R.string.cancel;
    public static final int commentPosted = R.string.commentPosted;
    public static final int confirm = R.string.confirm;
    public static final int createPostTip = R.string.createPostTip;
    public static final int deletePostConfirm = R.string.deletePostConfirm;
    public static final int disputePostConfirm = R.string.disputePostConfirm;
    public static final int drawPlayersHeader = R.string.drawPlayersHeader;
    public static final int drawWinnersHeader = R.string.drawWinnersHeader;
    public static final int groupDescriptionTitle = R.string.groupDescriptionTitle;
    public static final int groupNotFound = R.string.groupNotFound;
    public static final int groupRulesTitle = R.string.groupRulesTitle;
    public static final int hint_asterisk = R.string.hint_asterisk;
    public static final int hint_dot = R.string.hint_dot;
    public static final int join_group_failed = R.string.join_group_failed;
    public static final int memberCountFormat = R.string.memberCountFormat;
    public static final int membersHeader = R.string.membersHeader;
    public static final int noContent = R.string.noContent;
    public static final int normalPostConfirm = R.string.normalPostConfirm;
    public static final int ownerHeader = R.string.ownerHeader;
    public static final int postDeleted = R.string.postDeleted;
    public static final int prizeText = R.string.prizeText;
    public static final int sort_newest = R.string.sort_newest;
    public static final int sort_recent = R.string.sort_recent;
    public static final int sort_recommend = R.string.sort_recommend;
    public static final int sort_smart = R.string.sort_smart;
    public static final int verifyPostConfirm = R.string.verifyPostConfirm;
    public static final int voteReplyHint = R.string.voteReplyHint;
    public static final int membershipDefaultDescription = R.string.membershipDefaultDescription;
    public static final int membershipDiff = R.string.membershipDiff;
    public static final int membershipExpToUpgrade = R.string.membershipExpToUpgrade;
    public static final int membershipHigher = R.string.membershipHigher;
    public static final int membershipSurpassed = R.string.membershipSurpassed;
    public static final int membershipTopLevel = R.string.membershipTopLevel;
    public static final int placeholder = R.string.placeholder;
    public static final int see_more = R.string.see_more;
}
