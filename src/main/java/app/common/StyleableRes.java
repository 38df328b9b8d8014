package app.common;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (styleable attribute tables), taken from the app's generated R.
 */
public final class StyleableRes {

    private StyleableRes() {
    }

    public static final int[] TotoNumberSelectionView = R.styleable.TotoNumberSelectionView;
    public static final int TotoNumberSelectionView_showSelectAllButton = R.styleable.TotoNumberSelectionView_showSelectAllButton;
}
