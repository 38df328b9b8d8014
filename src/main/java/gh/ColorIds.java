package gh;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (color), taken from the app's generated R.
 */
public final class ColorIds {

    private ColorIds() {
    }

    public static final int crop_toolbar = R.color.crop_toolbar;
    public static final int crop_toolbar_widget = R.color.crop_toolbar_widget;
    public static final int inputHintColor = R.color.inputHintColor;
    public static final int inputTextColor = R.color.inputTextColor;
    public static final int underlineError = R.color.underlineError;
    public static final int underlineFocus = R.color.underlineFocus;
    public static final int underlineNormal = R.color.underlineNormal;
    public static final int toolbar_background = R.color.toolbar_background;
}
