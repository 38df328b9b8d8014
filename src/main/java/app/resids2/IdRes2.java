package app.resids2;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (view ids), taken from the app's generated R.
 */
public final class IdRes2 {

    private IdRes2() {
    }

    public static final int back = R.id.back;
    public static final int close = R.id.close;
    public static final int closeButton = R.id.closeButton;
    public static final int confirm = R.id.confirm;
    public static final int fragmentContainer = R.id.fragmentContainer;
    public static final int hint = R.id.hint;
    public static final int hintPointer = R.id.hintPointer;
    public static final int indicator = R.id.indicator;
    public static final int overlay = R.id.overlay;
    public static final int progressBar = R.id.progressBar;
    public static final int record = R.id.record;
    public static final int recordToggle = R.id.recordToggle;
    public static final int recyclerView = R.id.recyclerView;
    public static final int soundToggle = R.id.soundToggle;
    public static final int thumbnail = R.id.thumbnail;
    public static final int timeText = R.id.timeText;
    public static final int title = R.id.title;
    public static final int torchToggle = R.id.torchToggle;
    public static final int useVideo = R.id.useVideo;
    public static final int videoView = R.id.videoView;
}
