package gh;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (styleables), taken from the app's generated R.
 */
public final class StyleableIds {

    private StyleableIds() {
    }

    public static final int[] inputEditText = R.styleable.InputEditText;
    public static final int inputEditTextState = R.styleable.InputEditText_ieState;
    public static final int inputEditTextInputType = R.styleable.InputEditText_ieInputType;
    public static final int inputEditTextText = R.styleable.InputEditText_ieText;
    public static final int inputEditTextHint = R.styleable.InputEditText_ieHint;
    public static final int inputEditTextTextColor = R.styleable.InputEditText_ieTextColor;
    public static final int inputEditTextHintColor = R.styleable.InputEditText_ieHintColor;
    public static final int inputEditTextStateEnabled = R.styleable.InputEditText_ieStateEnabled;
    public static final int[] userPointMsgBox = R.styleable.UserPointMsgBox;
    public static final int userPointMsgBoxEventType = R.styleable.UserPointMsgBox_upmEventType;
}
