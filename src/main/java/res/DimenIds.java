package res;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (dimensions), taken from the app's generated R.
 */
public final class DimenIds {

    private DimenIds() {
    }

    public static final int ratingStarSize = R.dimen.rating_star_size;
    public static final int ratingStarPadding = R.dimen.rating_star_padding;
}
