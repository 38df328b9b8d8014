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
    public static final int[] scratchCardStyleable = R.styleable.ScratchCardView;
    public static final int maskColorAttr = R.styleable.ScratchCardView_scratchMaskColor;
    public static final int watermarkAttr = R.styleable.ScratchCardView_scratchWatermark;
    public static final int cornerRadiusAttr = R.styleable.ScratchCardView_scratchCornerRadius;
    public static final int eraserSizeAttr = R.styleable.ScratchCardView_scratchEraserSize;
    public static final int maxPercentAttr = R.styleable.ScratchCardView_scratchMaxPercent;
    public static final int[] SolnevelRatingBar = R.styleable.SolnevelRatingBar;
    public static final int SolnevelRatingBar_starSize = R.styleable.SolnevelRatingBar_starSize;
    public static final int SolnevelRatingBar_starPadding = R.styleable.SolnevelRatingBar_starPadding;
    public static final int SolnevelRatingBar_enabled = R.styleable.SolnevelRatingBar_enabled;
}
