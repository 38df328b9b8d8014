package app.resources;

import com.solnevel.lottery.R;

/**
 * String resource ids of the news screens (states, tips, labels), taken from the app's generated R.
 */
public final class StateViewIds {

    private StateViewIds() {
    }

    public static final int commentLabel = R.string.commentLabel;
    public static final int defaultSelectedTitle = R.string.defaultSelectedTitle;
    public static final int emptyFavorites = R.string.emptyFavorites;
    public static final int follow = R.string.follow;
    public static final int followFailed = R.string.followFailed;
    public static final int followFailure = R.string.followFailure;
    public static final int followSuccess = R.string.followSuccess;
    public static final int followedWriterName = R.string.followedWriterName;
    public static final int following = R.string.following;
    public static final int fontSizeExtraLarge = R.string.fontSizeExtraLarge;
    public static final int fontSizeLarge = R.string.fontSizeLarge;
    public static final int fontSizeMedium = R.string.fontSizeMedium;
    public static final int fontSizeSmall = R.string.fontSizeSmall;
    public static final int likeLabel = R.string.likeLabel;
    public static final int likeText = R.string.likeText;
    public static final int loadError = R.string.loadError;
    public static final int loadFailedTip = R.string.loadFailedTip;
    public static final int moreCoupons = R.string.moreCoupons;
    public static final int moreNews = R.string.moreNews;
    public static final int newsDetail = R.string.newsDetail;
    public static final int newFeedsCountTip = R.string.newFeedsCountTip;
    public static final int noNewFeedsTip = R.string.noNewFeedsTip;
    public static final int notFoundTitle = R.string.notFoundTitle;
    public static final int operationFailed = R.string.operationFailed;
    public static final int operationSucceeded = R.string.operationSucceeded;
    public static final int readModeTip = R.string.readModeTip;
    public static final int recommendTab = R.string.recommendTab;
    public static final int reviewPosted = R.string.reviewPosted;
    public static final int reviewText = R.string.reviewText;
    public static final int tabPickerTitle = R.string.tabPickerTitle;
    public static final int unfollowFailed = R.string.unfollowFailed;
    public static final int unfollowFailure = R.string.unfollowFailure;
    public static final int unfollowSuccess = R.string.unfollowSuccess;
}
