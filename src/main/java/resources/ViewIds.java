package resources;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (view ids), taken from the app's generated R.
 */
public final class ViewIds {

    private ViewIds() {
    }

    public static final int authorName = R.id.authorName;
    public static final int historyListId = R.id.historyListId;
    public static final int avatarImage = R.id.avatarImage;
    public static final int badgeImage = R.id.badgeImage;
    public static final int content = R.id.content;
    public static final int createTime = R.id.createTime;
    public static final int likeButton = R.id.likeButton;
    public static final int partnerName = R.id.partnerName;
    public static final int replyButton = R.id.replyButton;
    public static final int roleName = R.id.roleName;
    public static final int thumbnailImage = R.id.thumbnailImage;
    public static final int userName = R.id.userName;

    public static final int actionWriteReview = R.id.actionWriteReview;
    public static final int actionMore = R.id.actionMore;
    public static final int clearButtonId = R.id.clearButtonId;
    public static final int confirmButtonId = R.id.confirmButtonId;
    public static final int expandableListId = R.id.expandableListId;
    public static final int recyclerViewId = R.id.recyclerViewId;
    public static final int toolbarId = R.id.toolbarId;
}
