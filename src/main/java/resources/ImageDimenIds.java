package resources;

import com.solnevel.lottery.R;

/**
 * Image dimension resource ids of the share-with-follow card, taken from the app's generated R.
 */
public final class ImageDimenIds {

    private ImageDimenIds() {
    }

    public static final int coverSize = R.dimen.coverSize;
}
