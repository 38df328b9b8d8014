package app.resources;

import com.solnevel.lottery.R;

/**
 * Dimension resource ids of the news cards, taken from the app's generated R.
 */
public final class DimenRes {

    private DimenRes() {
    }

    public static final int thumbnailSize = R.dimen.thumbnailSize;
}
