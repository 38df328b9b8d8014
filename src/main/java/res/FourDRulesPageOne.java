package res;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (styleable attribute tables), taken from the app's generated R.
 */
public final class FourDRulesPageOne {

    private FourDRulesPageOne() {
    }

    public static final int[] CommentFrameView = R.styleable.CommentFrameView;
    public static final int CommentFrameView_commentHint = R.styleable.CommentFrameView_commentHint;
    public static final int CommentFrameView_commentIcon = R.styleable.CommentFrameView_commentIcon;
    public static final int CommentFrameView_favoriteIcon = R.styleable.CommentFrameView_favoriteIcon;
    public static final int CommentFrameView_favoriteVisible = R.styleable.CommentFrameView_favoriteVisible;
    public static final int CommentFrameView_praiseIcon = R.styleable.CommentFrameView_praiseIcon;
    public static final int CommentFrameView_shareIcon = R.styleable.CommentFrameView_shareIcon;
    public static final int CommentFrameView_shareVisible = R.styleable.CommentFrameView_shareVisible;
}
