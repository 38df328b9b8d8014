package res;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (dimensions), taken from the app's generated R.
 */
public final class Dimens {

    private Dimens() {
    }

    public static final int avatar_size = R.dimen.avatar_size;
    public static final int avatar_spacing = R.dimen.avatar_spacing;
    public static final int balloonBackground = R.dimen.balloonBackground;
    public static final int divider_height = R.dimen.divider_height;
    public static final int inputPadding = R.dimen.inputPadding;
    public static final int post_spacing = R.dimen.post_spacing;
    public static final int avatarSize = R.dimen.avatarSize;
}
