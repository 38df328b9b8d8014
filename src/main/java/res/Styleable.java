package res;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (styleable attribute tables), taken from the app's generated R.
 */
public final class Styleable {

    private Styleable() {
    }

    public static final int[] AdView = R.styleable.AdView;
    public static final int AdView_adHeight = R.styleable.AdView_adHeight;
    public static final int AdView_adWidth = R.styleable.AdView_adWidth;
    public static final int[] ShareBar = R.styleable.ShareBar;
    public static final int buttonSize = R.styleable.ShareBar_buttonSize;
    public static final int iconSize = R.styleable.ShareBar_iconSize;
    public static final int itemCount = R.styleable.ShareBar_itemCount;
    public static final int showMore = R.styleable.ShareBar_showMore;
    public static final int spacing = R.styleable.ShareBar_spacing;
}
