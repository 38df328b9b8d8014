package app.res2;

import com.solnevel.lottery.R;

@SuppressWarnings("unused")
public final class ExtraResourceIds {
    /**
     * These names repeat ResourceIds2's lowercase fields but hold different values.
     */
    public static final int resourceIdLowerA = 2131952104;
    public static final int resourceIdLowerB = 2131952105;
    public static final int resourceIdLowerC = 2131953095;

    public static final int popup_animation = R.style.popup_animation;
    public static final int bottom_sheet_dialog_theme = R.style.bottom_sheet_dialog_theme;
    public static final int passwordDialog = R.style.passwordDialog;
}
