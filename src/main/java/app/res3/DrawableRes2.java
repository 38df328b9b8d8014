package app.res3;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (drawables), taken from the app's generated R.
 */
public final class DrawableRes2 {

    private DrawableRes2() {
    }

    public static final int default_video_poster = R.drawable.default_video_poster;
    public static final int navigationIcon = R.drawable.navigation_icon;
    public static final int markerIcon = R.drawable.ic_map_marker;
}
