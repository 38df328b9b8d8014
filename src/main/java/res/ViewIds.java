package res;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (view ids), taken from the app's generated R.
 */
public final class ViewIds {

    private ViewIds() {
    }

    public static final int commentButton = R.id.commentButton;
    public static final int commentCount = R.id.commentCount;
    public static final int commentInput = R.id.commentInput;
    public static final int favoriteButton = R.id.favoriteButton;
    public static final int praiseButton = R.id.praiseButton;
    public static final int praiseCount = R.id.praiseCount;
    public static final int shareButton = R.id.shareButton;
}
