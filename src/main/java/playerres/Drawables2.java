package playerres;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (drawables), taken from the app's generated R.
 */
public final class Drawables2 {

    private Drawables2() {
    }

    public static final int fullscreen = R.drawable.fullscreen;
    public static final int fullscreenExit = R.drawable.fullscreen_exit;
    public static final int pause = R.drawable.pause;
    public static final int play = R.drawable.play;
}
