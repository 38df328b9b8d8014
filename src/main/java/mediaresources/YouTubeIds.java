package mediaresources;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (view ids), taken from the app's generated R.
 */
public final class YouTubeIds {

    private YouTubeIds() {
    }

    public static final int youtube_player_view = R.id.youtube_player_view;
}
