package gh;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (drawable), taken from the app's generated R.
 */
public final class DrawableRes2 {

    private DrawableRes2() {
    }

    public static final int ic_btn_close = R.drawable.ic_btn_close;
    public static final int iconPasswordHidden = R.drawable.iconPasswordHidden;
    public static final int iconPasswordShown = R.drawable.iconPasswordShown;
    public static final int ph_placehoder_small = R.drawable.ph_placehoder_small;
    public static final int background_oval = R.drawable.background_oval;
}
