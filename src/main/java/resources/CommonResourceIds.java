package resources;

import com.solnevel.lottery.R;

/**
 * Dimension resource ids of the original news page (review sheet peek, read-mode tip), taken from the app's generated R.
 */
public final class CommonResourceIds {

    private CommonResourceIds() {
    }

    public static final int peekHeightAdSpacing = R.dimen.peekHeightAdSpacing;
    public static final int peekHeightBase = R.dimen.peekHeightBase;
    public static final int readModePopupSize = R.dimen.readModePopupSize;
}
