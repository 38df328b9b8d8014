package resources;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers, taken from the app's generated R.
 */
public final class ReplyStrings {

    private ReplyStrings() {
    }

    public static final int commentTip = R.string.commentTip;
    public static final int reviewsStateText = R.string.reviewsStateText;
    public static final int detailsStateText = R.string.detailsStateText;
    public static final int openLink = R.string.openLink;
    public static final int openTopic = R.string.openTopic;
    public static final int ratingRequired = R.string.ratingRequired;
}
