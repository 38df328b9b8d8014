package app.icons;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (styleable attribute tables), taken from the app's generated R.
 */
public final class PullRefreshAttrs {

    private PullRefreshAttrs() {
    }

    public static final int[] BaseToolbar = R.styleable.BaseToolbar;
    public static final int[] BaseToolbar_Layout = R.styleable.BaseToolbar_Layout;
    public static final int BaseToolbar_Layout_pinned = R.styleable.BaseToolbar_Layout_pinned;
    public static final int BaseToolbar_elevated = R.styleable.BaseToolbar_elevated;
    public static final int BaseToolbar_fitStatusBar = R.styleable.BaseToolbar_fitStatusBar;
    public static final int BaseToolbar_tint = R.styleable.BaseToolbar_tint;
    public static final int BaseToolbar_title = R.styleable.BaseToolbar_title;
    public static final int BaseToolbar_cancelText = R.styleable.BaseToolbar_cancelText;
    public static final int BaseToolbar_doneText = R.styleable.BaseToolbar_doneText;
    public static final int[] Toolbar = R.styleable.UikitToolbar;
    public static final int[] Toolbar_Layout = R.styleable.UikitToolbar_Layout;
    public static final int Toolbar_Layout_layout_alignEnd = R.styleable.UikitToolbar_Layout_layout_alignEnd;
    public static final int Toolbar_navIcon = R.styleable.UikitToolbar_navIcon;
    public static final int Toolbar_navIconTint = R.styleable.UikitToolbar_navIconTint;
    public static final int Toolbar_preserveNavIconTint = R.styleable.UikitToolbar_preserveNavIconTint;
    public static final int Toolbar_preserveTint = R.styleable.UikitToolbar_preserveTint;
    public static final int Toolbar_preserveTitleTint = R.styleable.UikitToolbar_preserveTitleTint;
    public static final int Toolbar_showNavIcon = R.styleable.UikitToolbar_showNavIcon;
    public static final int Toolbar_showTitle = R.styleable.UikitToolbar_showTitle;
    public static final int Toolbar_tint = R.styleable.UikitToolbar_tint;
    public static final int Toolbar_title = R.styleable.UikitToolbar_title;
    public static final int[] number_picker = R.styleable.NumberPicker;
    public static final int number_picker_style = R.styleable.NumberPicker_pickerLayoutStyle;
    public static final int[] password_view = com.solnevel.lottery.R.styleable.PasswordView;
    public static final int password_view_style = com.solnevel.lottery.R.styleable.PasswordView_passwordInputStyle;
    public static final int[] pullRefreshLayout = com.solnevel.lottery.R.styleable.PullRefreshLayout;
    public static final int pullRefreshLayoutBackgroundColor = com.solnevel.lottery.R.styleable.PullRefreshLayout_prlBackgroundColor;
    public static final int pullRefreshLayoutTintColor = com.solnevel.lottery.R.styleable.PullRefreshLayout_prlTintColor;
    public static final int pullRefreshLayoutTriggerHeight = com.solnevel.lottery.R.styleable.PullRefreshLayout_prlTriggerHeight;
    public static final int[] searchView = com.solnevel.lottery.R.styleable.PlacesSearchView;
    public static final int searchViewHint = com.solnevel.lottery.R.styleable.PlacesSearchView_svHint;
    public static final int searchViewEditable = com.solnevel.lottery.R.styleable.PlacesSearchView_svEditable;
    public static final int searchViewShowIcon = com.solnevel.lottery.R.styleable.PlacesSearchView_svShowIcon;
}
