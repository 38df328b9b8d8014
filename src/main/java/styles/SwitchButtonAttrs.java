package styles;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (the switch button's styleable table), taken from the app's generated R.
 */
public final class SwitchButtonAttrs {

    private SwitchButtonAttrs() {
    }

    public static final int[] switchButton = R.styleable.SwitchButton;
    public static final int animationDuration = R.styleable.SwitchButton_kswAnimationDuration;
    public static final int backDrawable = R.styleable.SwitchButton_kswBackDrawable;
    public static final int backMeasureRatio = R.styleable.SwitchButton_kswThumbRangeRatio;
    public static final int thumbDrawable = R.styleable.SwitchButton_kswThumbDrawable;
    public static final int thumbMarginLeft = R.styleable.SwitchButton_kswThumbMarginLeft;
    public static final int thumbMarginTop = R.styleable.SwitchButton_kswThumbMarginTop;
    public static final int thumbMarginRight = R.styleable.SwitchButton_kswThumbMarginRight;
    public static final int thumbMarginBottom = R.styleable.SwitchButton_kswThumbMarginBottom;
}
