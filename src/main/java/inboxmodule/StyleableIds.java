package inboxmodule;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (styleable attribute tables), taken from the app's generated R.
 */
public final class StyleableIds {

    private StyleableIds() {
    }

    public static final int[] ROUNDED_CORNER_LAYOUT = R.styleable.RoundedCornerFrameLayout;
    public static final int ROUND_TOP_LEFT = R.styleable.RoundedCornerFrameLayout_roundTopLeft;
    public static final int ROUND_TOP_RIGHT = R.styleable.RoundedCornerFrameLayout_roundTopRight;
    public static final int ROUND_BOTTOM_RIGHT = R.styleable.RoundedCornerFrameLayout_roundBottomRight;
    public static final int ROUND_BOTTOM_LEFT = R.styleable.RoundedCornerFrameLayout_roundBottomLeft;
    public static final int CORNER_RADIUS = R.styleable.RoundedCornerFrameLayout_cornerRadius;
    public static final int STROKE_WIDTH = R.styleable.RoundedCornerFrameLayout_strokeWidth;
    public static final int STROKE_COLOR = R.styleable.RoundedCornerFrameLayout_strokeColor;
    public static final int FILL_COLOR = R.styleable.RoundedCornerFrameLayout_fillColor;
}
