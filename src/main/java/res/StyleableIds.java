package res;

import com.solnevel.lottery.R;

/**
 * Styleable attribute arrays and indexes for this package's callers, taken from the app's
 * generated R.
 */
public final class StyleableIds {

    private StyleableIds() {
    }

    public static final int[] ClearableEditText = R.styleable.ClearableEditText;
    public static final int ClearableEditText_allowEmoji = R.styleable.ClearableEditText_allowEmoji;
    public static final int ClearableEditText_maxLength = R.styleable.ClearableEditText_maxLength;
    public static final int ClearableEditText_paddingLeft = R.styleable.ClearableEditText_paddingLeft;
    public static final int ClearableEditText_paddingRight = R.styleable.ClearableEditText_paddingRight;
    public static final int[] FoundationItemView = R.styleable.FoundationItemView;
    public static final int FoundationItemView_leftIcon = R.styleable.FoundationItemView_leftIcon;
    public static final int FoundationItemView_rightIcon = R.styleable.FoundationItemView_rightIcon;
    public static final int FoundationItemView_rightIconTint = R.styleable.FoundationItemView_rightIconTint;
    public static final int FoundationItemView_showDivider = R.styleable.FoundationItemView_showDivider;
    public static final int FoundationItemView_showLeftIcon = R.styleable.FoundationItemView_showLeftIcon;
    public static final int FoundationItemView_showRightIcon = R.styleable.FoundationItemView_showRightIcon;
    public static final int FoundationItemView_showSubKey = R.styleable.FoundationItemView_showSubKey;
    public static final int FoundationItemView_subKey = R.styleable.FoundationItemView_subKey;
    public static final int FoundationItemView_subKeyColor = R.styleable.FoundationItemView_subKeyColor;
    public static final int FoundationItemView_title = R.styleable.FoundationItemView_title;
    public static final int[] LadderShapeView = R.styleable.LadderShapeView;
    public static final int LadderShapeView_fillColor = R.styleable.LadderShapeView_fillColor;
    public static final int LadderShapeView_ladderHeight = R.styleable.LadderShapeView_ladderHeight;
    public static final int LadderShapeView_direction = R.styleable.LadderShapeView_direction;
}
