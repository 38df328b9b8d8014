package resources;

import com.solnevel.lottery.R;

/**
 * Heights of the news detail bottom bars, taken from the app's generated R.
 */
public final class BottomBarDimens {

    private BottomBarDimens() {
    }

    public static final int newsDetailBottomBarHeight = R.dimen.newsDetailBottomBarHeight;
    public static final int videoBottomBarHeight = R.dimen.videoBottomBarHeight;
}
