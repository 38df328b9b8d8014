package com.solnevel.android.news.view.nicevideoplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;

import videoplayer.VideoPlayer;

/**
 * The controls laid over a NiceVideoPlayer. The player tells it of state and screen mode changes;
 * while the progress timer runs, updateProgress is called every second. Gesture overlays (seek,
 * volume, brightness) are shown and hidden through the overlay methods.
 */
public abstract class NiceVideoPlayerController extends FrameLayout {
    private static final long PROGRESS_INTERVAL = 1000L;

    protected final Context context;
    protected VideoPlayer player;
    /** Set while the user drags the seek bar, so progress ticks leave it alone. */
    protected boolean trackingTouch;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            handler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    public NiceVideoPlayerController(Context context) {
        super(context);
        this.context = context;
    }

    public void setNiceVideoPlayer(VideoPlayer niceVideoPlayer) {
        player = niceVideoPlayer;
    }

    public abstract void setTitle(String title);

    public abstract void setImage(@DrawableRes int resId);

    /** The video's length in milliseconds. */
    public abstract void setLength(long length);

    /** One of the NiceVideoPlayer.STATE_ values. */
    protected abstract void onPlayStateChanged(int playState);

    /** One of the NiceVideoPlayer.MODE_ values. */
    protected abstract void onScreenModeChanged(int screenMode);

    /** Back to the state before any playback. */
    protected abstract void reset();

    protected abstract void updateProgress();

    protected abstract void showSeekOverlay(long position, int percent);

    protected abstract void hideSeekOverlay();

    protected abstract void showVolumeOverlay(int percent);

    protected abstract void hideVolumeOverlay();

    protected abstract void showBrightnessOverlay(int percent);

    protected abstract void hideBrightnessOverlay();

    protected void startUpdateProgressTimer() {
        cancelUpdateProgressTimer();
        handler.post(progressTick);
    }

    protected void cancelUpdateProgressTimer() {
        handler.removeCallbacks(progressTick);
    }
}
