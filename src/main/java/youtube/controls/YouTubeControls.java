/*
 * Drives a custom control layer for a YouTube player view. It inflates the controls into the
 * player view, keeps the play/pause button, seek bar, time labels, spinner and fullscreen button
 * in step with player callbacks, and sends user actions back to the player. State callbacks set
 * the playing flag and which controls show, duration and current-second callbacks fill the seek
 * bar, and fullscreen callbacks resize the controls, flip the requested orientation and toggle the
 * window's fullscreen flag. A pending seek target, shared by the seek bar listener,
 * onCurrentSecond and onStateChange, keeps stale positions from moving the thumb back after a
 * drag.
 */
package youtube.controls;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.video.VideoUtils;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerTracker;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.utils.FadeViewHelper;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.views.YouTubePlayerSeekBarListener;
import com.solnevel.lottery.R;

public class YouTubeControls extends AbstractYouTubePlayerListener implements YouTubePlayerFullScreenListener, YouTubePlayerSeekBarListener {
    private View controlsView;
    private View overlayView;
    private ImageView playPauseButton;
    private LinearLayout controlsBar;
    private YouTubePlayer playbackController;
    private YouTubePlayerTracker playerTracker;
    protected com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView playerView;
    private Activity activity;
    private boolean fullscreen = false;
    private ImageView fullscreenButton;
    private SeekBar seekBar;
    private TextView currentTimeText;
    private TextView durationText;
    private ProgressBar progressBar;
    private FadeViewHelper overlayController;
    /**
     * True while the user drags the seek bar; onCurrentSecond skips updates meanwhile so the thumb
     * follows the finger.
     */
    private boolean seeking;

    // youtube state
    private PlayerConstants.PlayerState state;
    private boolean playing;
    /**
     * Second of the last seek made during playback, or -1 when no seek is pending.
     */
    private int seekTarget = -1;

    /**
     * The tracker is registered before initViews so onToggleClick can read the player's state, and
     * the controls are inflated into playerView during construction.
     */
    public YouTubeControls(Activity activity, YouTubePlayer playbackController, com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView playerView) {
        this.activity = activity;
        this.playbackController = playbackController;
        this.playerView = playerView;
        playerTracker = new YouTubePlayerTracker();
        playbackController.addListener(playerTracker);
        initViews();
    }

    /**
     * Only asks the player view to change mode; the fullscreen field, icon and layout are updated
     * in the enter and exit callbacks.
     */
    private void onFullscreenClick(View view) {
        if (fullscreen) {
            playerView.exitFullScreen();
        } else {
            playerView.enterFullScreen();
        }
    }

    private void onPlayPauseClick(View view) {
        if (playing) {
            playbackController.pause();
        } else {
            playbackController.play();
        }
    }

    /**
     * Decides from the tracker's state, so any state other than PLAYING, including buffering or
     * ended, leads to play.
     */
    private void onToggleClick(View view) {
        PlayerConstants.PlayerState playerState = playerTracker.getState();
        if (playerState == PlayerConstants.PlayerState.PLAYING) {
            playbackController.pause();
        } else {
            playbackController.play();
        }
    }

    private void initViews() {
        controlsView = playerView.inflateCustomPlayerUi(R.layout.player_controls);
        overlayView = controlsView.findViewById(R.id.panel);
        // Tapping the panel shows or hides the controls container through FadeViewHelper.
        overlayView.setOnClickListener(v -> onOverlayClick(v));
        // This local shadows the field: the fade helper works on the controls container, while the
        // field keeps the panel, whose background onStateChange sets.
        View overlayView = controlsView.findViewById(R.id.controlsContainer);
        overlayController = new FadeViewHelper(overlayView);
        playbackController.addListener(overlayController);

        progressBar = controlsView.findViewById(R.id.progress);
        controlsBar = controlsView.findViewById(R.id.controlsBar);

        seekBar = controlsView.findViewById(R.id.seekBar);
        currentTimeText = controlsView.findViewById(R.id.currentTime);
        durationText = controlsView.findViewById(R.id.duration);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Updates the time label on every progress change, whether it comes from dragging
                // or from onCurrentSecond.
                currentTimeText.setText(VideoUtils.formatDuration(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A target is recorded only while playing; when paused no target is set, so the
                // next reported second moves the bar at once.
                if (playing) {
                    seekTarget = seekBar.getProgress();
                }
                playbackController.seekTo(seekBar.getProgress());
                seeking = false;
            }
        });
        fullscreenButton = controlsView.findViewById(R.id.fullscreenButton);
        fullscreenButton.setOnClickListener(v -> onFullscreenClick(v));

        playPauseButton = controlsView.findViewById(R.id.playPauseButton);

        playPauseButton.setOnClickListener(v -> onPlayPauseClick(v));
        playPauseButton.setOnClickListener(v -> onToggleClick(v));
    }

    @Override
    public void onStateChange(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlayerState state) {
        // Every state change redraws the controls from the new state and clears any pending seek
        // target.
        this.state = state;
        this.playing = state == PlayerConstants.PlayerState.PLAYING;
        playPauseButton.setImageResource(this.state == PlayerConstants.PlayerState.PLAYING ? R.drawable.pause : R.drawable.play);
        boolean isPreparing = isPreparing();
        progressBar.setVisibility(isPreparing ? View.VISIBLE : View.GONE);
        // While preparing (unstarted, cued or buffering), the spinner shows and play/pause and the
        // bar are hidden. After the video ends they stay hidden, with no spinner.
        if (isPreparing || this.state == PlayerConstants.PlayerState.ENDED) {
            playPauseButton.setVisibility(View.GONE);
            controlsBar.setVisibility(View.GONE);
        } else {
            playPauseButton.setVisibility(View.VISIBLE);
            controlsBar.setVisibility(View.VISIBLE);
        }
        // The panel is opaque black before anything has played (UNKNOWN or UNSTARTED) and
        // transparent otherwise.
        overlayView.setBackgroundColor(ContextCompat.getColor(activity, this.state == PlayerConstants.PlayerState.UNKNOWN || this.state == PlayerConstants.PlayerState.UNSTARTED ? android.R.color.black : android.R.color.transparent));
        seekTarget = -1;
        // An unstarted video clears the bar and the duration text until onVideoDuration reports
        // the length.
        if (state == PlayerConstants.PlayerState.UNSTARTED) {
            seekBar.setMax(0);
            seekBar.setProgress(0);
            durationText.setText("");
        }
    }

    @Override
    public void onYouTubePlayerExitFullScreen() {
        fullscreen = false;
        fullscreenButton.setImageResource(R.drawable.fullscreen);
        ViewGroup.LayoutParams layoutParams = controlsView.getLayoutParams();
        // The base class gives the controls wrap-content height here, and subclasses may return a
        // different height.
        layoutParams.height = getFullscreenHeight();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        controlsView.setLayoutParams(layoutParams);
        adjustLayout();
        // Flips the requested orientation: landscape becomes portrait, and any other value becomes
        // landscape. The enter callback applies the same flip.
        activity.setRequestedOrientation(activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onYouTubePlayerEnterFullScreen() {
        fullscreen = true;
        fullscreenButton.setImageResource(R.drawable.fullscreen_exit);
        ViewGroup.LayoutParams layoutParams = controlsView.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        controlsView.setLayoutParams(layoutParams);
        activity.setRequestedOrientation(activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onVideoDuration(@NonNull YouTubePlayer youTubePlayer, float duration) {
        // The duration is truncated to whole seconds and becomes the seek bar's max, so progress
        // values are in seconds.
        this.durationText.setText(VideoUtils.formatDuration((int) duration));
        seekBar.setMax((int) duration);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onCurrentSecond(@NonNull YouTubePlayer youTubePlayer, float second) {
        // Updates are ignored during a drag. Otherwise a second moves the bar only when no target
        // is pending or it formats the same as the target. For example, after seeking from 30 to
        // 90 while playing, reports of 31 and 32 are dropped until one formats like 90, which
        // clears the target. A target of 0 counts as none.
        if (seeking) {
            return;
        }
        // After a seek, ignore updates until the player reports the requested position
        if (seekTarget <= 0 || TextUtils.equals(VideoUtils.formatDuration((int) second), VideoUtils.formatDuration(seekTarget))) {
            seekTarget = -1;
            seekBar.setProgress((int) second);
        }
    }

    @Override
    public void seekTo(float time) {
        // Seek requests from the seek bar listener interface go straight to the player.
        playbackController.seekTo(time);
    }

    @Override
    public void onApiChange(@NonNull YouTubePlayer youTubePlayer) {

    }

    @Override
    public void onVideoLoadedFraction(@NonNull YouTubePlayer youTubePlayer, float fraction) {
        // Scales the buffered fraction to the bar's max in seconds; for example, 0.25 of a
        // 200-second video gives a secondary progress of 50.
        seekBar.setSecondaryProgress((int) (fraction * seekBar.getMax()));
    }

    private void onOverlayClick(View v) {
        overlayController.toggleVisibility();
    }

    /**
     * These three states count as preparing, which shows the spinner and hides the controls in
     * onStateChange.
     */
    private boolean isPreparing() {
        return state == PlayerConstants.PlayerState.UNSTARTED || state == PlayerConstants.PlayerState.VIDEO_CUED || state == PlayerConstants.PlayerState.BUFFERING;
    }

    public void setFullscreenButtonVisible(boolean visible) {
        fullscreenButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public int getFullscreenHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Hook called after the exit-fullscreen resize; it does nothing here.
     */
    public void adjustLayout() {

    }

}
