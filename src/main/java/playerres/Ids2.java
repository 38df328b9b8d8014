package playerres;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (view ids), taken from the app's generated R.
 */
public final class Ids2 {

    private Ids2() {
    }

    public static final int controlsBar = R.id.controlsBar;
    public static final int controlsContainer = R.id.controlsContainer;
    public static final int currentTime = R.id.currentTime;
    public static final int duration = R.id.duration;
    public static final int fullscreenButton = R.id.fullscreenButton;
    public static final int panel = R.id.panel;
    public static final int playPauseButton = R.id.playPauseButton;
    public static final int progress = R.id.progress;
    public static final int seekBar = R.id.seekBar;
}
