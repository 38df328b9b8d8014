package mediaresources;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (layouts), taken from the app's generated R.
 */
public final class YouTubeLayouts {

    private YouTubeLayouts() {
    }

    public static final int activity_yt_player = R.layout.activity_yt_player;
}
