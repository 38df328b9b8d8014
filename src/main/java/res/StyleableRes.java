package res;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (styleable attribute tables), taken from the app's generated R.
 */
public final class StyleableRes {

    private StyleableRes() {
    }

    public static final int[] DIAGONAL_LINE_FRAME_LAYOUT = R.styleable.DiagonalLineFrameLayout;
    public static final int BORDER_COLOR = R.styleable.DiagonalLineFrameLayout_borderColor;
    public static final int FILL_COLOR = R.styleable.DiagonalLineFrameLayout_fillColor;
    public static final int LINE_COLOR = R.styleable.DiagonalLineFrameLayout_lineColor;
}
