package app.res;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (view ids), taken from the app's generated R.
 */
public final class ViewIds {

    private ViewIds() {
    }

    public static final int closeButton = R.id.closeButton;
    public static final int commentDivider = R.id.commentDivider;
    public static final int commentEditText = R.id.commentEditText;
    public static final int commentPostButton = R.id.commentPostButton;
    public static final int commentTitleText = R.id.commentTitleText;
    public static final int contentGroup = R.id.contentGroup;
    public static final int countText = R.id.countText;
    public static final int emojiButton = R.id.emojiButton;
    public static final int emptyGroup = R.id.emptyGroup;
    public static final int hintText = R.id.hintText;
    public static final int photoButton = R.id.photoButton;
    public static final int recyclerView = R.id.recyclerView;

    public static final int stateView = R.id.stateView;
    public static final int swipeRefresh = R.id.swipeRefresh;
    public static final int toolbar = R.id.toolbar;
    public static final int detailButton = R.id.detailButton;
    public static final int homeButton = R.id.homeButton;
    public static final int postButton = R.id.postButton;
    public static final int divider = R.id.divider;
    public static final int commentInput = R.id.commentInput;
    public static final int ratingBar = R.id.ratingBar;
    public static final int titleText = R.id.titleText;
}
