/*
 * Draws and drives the on-screen controls of a news video player: play and pause, a seek bar plus
 * a thin mini bar shown while the full controls are hidden, elapsed and total time, full-screen
 * switching, error and replay panels, and a quality picker. The player base class reports play
 * states, screen modes, length and progress ticks through the overridden hooks, and each hook
 * rearranges which views are visible. setVideoInfo must come before setNiceVideoPlayer, which
 * picks a start URL by network type and records the chosen quality in qualityIndex for the quality
 * menu. Full controls hide themselves after three seconds through one reused countdown timer.
 */
package com.solnevel.android.news.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.solnevel.android.news.view.nicevideoplayer.NiceVideoPlayerController;
import com.solnevel.android.restfulapi.news.model.News;
import com.solnevel.lottery.R;

import video.quality.QualitySelectorPopup;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

import videoplayer.VideoPlayer;

import logging.Logger;

import app.util.AppUtils;

import app.video.VideoUtils;

public class VideoController extends NiceVideoPlayerController implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private ImageView fullScreenButton;
    private ImageView startButton;
    private ImageView playButton;
    private ProgressBar loadingBar;
    private LinearLayout controlsBar;
    private TextView currentTimeText;
    private TextView totalTimeText;
    private SeekBar seekBar;
    private TextView qualityText;
    private ImageView screenModeButton;
    private SeekBar miniSeekBar;
    private LinearLayout errorPanel;
    private TextView replayButton;

    private StringBuilder formatBuilder;
    private Formatter formatter;
    private News.VideoInfo videoInfo;
    private CountDownTimer hideTimer;
    /**
     * Media length in milliseconds from setLength. Zero means no length is known yet, and
     * updateProgress skips its work in that case.
     */
    private long duration;
    private QualitySelectorPopup qualityPopup;
    /**
     * Quality number from 1 to 3 of the stream now playing. It is set as a side effect of the URL
     * pickers and of a menu selection.
     */
    private int qualityIndex;
    /**
     * Only the mp4 entries of the video's streams. It is null when the video lists no streams at
     * all.
     */
    private List<News.VideoStream> streams;
    PlayCompletionListener playCompletionListener;

    public VideoController(Context context) {
        super(context);
        initViews(context);
    }


    /**
     * This controller draws no seek, volume or brightness overlays, so the show and hide overlay
     * hooks do nothing.
     */
    @Override
    protected void hideSeekOverlay() {

    }

    @Override
    protected void hideVolumeOverlay() {

    }

    @Override
    protected void hideBrightnessOverlay() {

    }

    @Override
    protected void onScreenModeChanged(int screenMode) {
        // The quality label and the quality menu exist only in full screen. Leaving full screen
        // hides the label and closes an open menu.
        switch (screenMode) {
            // full screen
            case 11:
                showViews(fullScreenButton);
                screenModeButton.setImageResource(R.drawable.news_exit_full_screen_icon);
                qualityText.setVisibility(View.VISIBLE);
                break;
            // normal
            case 10:
                hideViews(fullScreenButton);
                screenModeButton.setImageResource(R.drawable.news_enter_full_screen_icon);
                qualityText.setVisibility(View.GONE);
                dismissQualityMenu();
                break;
        }
    }

    @Override
    protected void reset() {
        cancelUpdateProgressTimer();
        cancelHideTimer();
        seekBar.setProgress(0);
        seekBar.setSecondaryProgress(0);
        miniSeekBar.setProgress(0);
        miniSeekBar.setSecondaryProgress(0);
        showViews(playButton, startButton, currentTimeText, totalTimeText);
        hideViews(controlsBar, fullScreenButton, loadingBar, errorPanel, replayButton);
        screenModeButton.setImageResource(R.drawable.news_enter_full_screen_icon);
    }

    @Override
    protected void updateProgress() {
        // Avoids dividing by a zero length before setLength has supplied one.
        if (duration == 0) return;
        int position = (int) player.getCurrentPosition();
        int bufferPercentage = player.getBufferPercentage();
        seekBar.setSecondaryProgress(bufferPercentage);
        miniSeekBar.setSecondaryProgress(bufferPercentage);
        // Progress is a percentage on the same 0 to 100 scale as the buffer percentage. For
        // example, position 30000 ms with duration 120000 ms gives 25.
        int progress = (int) (100f * position / duration);
        seekBar.setProgress(progress);
        miniSeekBar.setProgress(progress);
        currentTimeText.setText(formatTime(position));
    }

    @Override
    protected void onPlayStateChanged(int playState) {
        Logger.debug("onPlayStateChanged(int playState):" + playState);
        switch (playState) {
            // error
            case -1:
                cancelHideTimer();
                cancelUpdateProgressTimer();
                hideViews(controlsBar, startButton, playButton, replayButton, loadingBar);
                showViews(errorPanel);
                break;
            // preparing
            case 1:
                hideViews(playButton, startButton, errorPanel, replayButton, controlsBar);
                showViews(loadingBar);
                break;
            // prepared
            case 2:
                startUpdateProgressTimer();
                break;
            // playing
            case 3:
                hideViews(loadingBar);
                playButton.setImageResource(R.drawable.news_pause_icon);
                setControlsVisible(true);
                startUpdateProgressTimer();
                break;
            // paused
            case 4:
                hideViews(loadingBar);
                playButton.setImageResource(R.drawable.news_play_icon);
                // The hide timer is cancelled while paused, so visible controls stay on screen
                // until the user taps.
                cancelHideTimer();
                break;
            // buffering while playing
            case 5:
                showViews(loadingBar);
                hideViews(playButton);
                playButton.setImageResource(R.drawable.news_pause_icon);
                // While buffering during playback the play button is hidden, and the controls bar
                // is scheduled to hide after three seconds.
                startHideTimer();
                break;
            // buffering while paused
            case 6:
                showViews(loadingBar);
                playButton.setImageResource(R.drawable.news_play_icon);
                cancelHideTimer();
                break;
            // completed
            case 7:
                // Both bars are forced to 100 because the last progress tick may have fired
                // slightly before the end.
                seekBar.setProgress(100);
                miniSeekBar.setProgress(100);
                cancelUpdateProgressTimer();
                hideViews(controlsBar, playButton, errorPanel);
                showViews(replayButton, startButton);
                if (playCompletionListener != null)
                    playCompletionListener.onPlayCompleted();
                break;
        }
    }

    @Override
    protected void showVolumeOverlay(int percent) {

    }

    @Override
    protected void showSeekOverlay(long position, int percent) {

    }

    @Override
    protected void showBrightnessOverlay(int percent) {

    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.news_video_controller, this, true);

        fullScreenButton = findViewById(R.id.fullScreenButton);
        startButton = findViewById(R.id.startButton);
        playButton = findViewById(R.id.playButton);
        loadingBar = findViewById(R.id.loadingBar);
        controlsBar = findViewById(R.id.controlsBar);
        currentTimeText = findViewById(R.id.currentTimeText);
        totalTimeText = findViewById(R.id.totalTimeText);
        seekBar = findViewById(R.id.seekBar);
        qualityText = findViewById(R.id.qualityText);
        screenModeButton = findViewById(R.id.screenModeButton);
        miniSeekBar = findViewById(R.id.miniSeekBar);
        errorPanel = findViewById(R.id.errorPanel);
        replayButton = findViewById(R.id.replayButton);

        View retry = findViewById(R.id.retryButton);
        retry.setOnClickListener(this);
        View touchArea = findViewById(R.id.touchArea);
        touchArea.setOnClickListener(this);
        fullScreenButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        qualityText.setOnClickListener(this);
        screenModeButton.setOnClickListener(this);
        replayButton.setOnClickListener(this);

        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());
        // Multiplying by opaque white leaves the drawable's own colours unchanged.
        loadingBar.getIndeterminateDrawable().setColorFilter(0xFFFFFFFF, PorterDuff.Mode.MULTIPLY);
        miniSeekBar.setPadding(0, 0, 0, 0);
        // the mini seek bar only displays progress and ignores touches
        miniSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.playButton) {
            // Pausing applies both to normal playback and to playback stalled for buffering. Every
            // paused, error or completed state resumes through restart instead.
            if (player.isPlaying() || player.isBufferingPlaying()) {
                player.pause();
            } else if (player.isPaused()
                    || player.isBufferingPaused()
                    || player.isError()
                    || player.isCompleted()) {
                player.restart();
            }
        } else if (id == R.id.fullScreenButton) {
            // In full screen this button leaves full screen. In the normal mode it switches to the
            // tiny window, and in any other mode it does nothing.
            if (player.isFullScreen()) {
                player.exitFullScreen();
            } else {
                if (player.isNormal())
                    player.enterTinyWindow();
            }
        } else if (id == R.id.screenModeButton) {
            // From the tiny window or the normal mode this enters full screen. Otherwise it leaves
            // full screen only if the player is in it.
            if (!player.isTinyWindow()
                    && !player.isNormal()) {
                if (player.isFullScreen()) {
                    player.exitFullScreen();
                }
            } else {
                player.enterFullScreen();
            }
        } else if (id == R.id.replayButton || id == R.id.retryButton) {
            player.restart();
        } else if (id == R.id.qualityText) {
            showQualityMenu();
        } else if (id == R.id.touchArea) {
            // Tapping the video area toggles the controls only while playing or paused, so taps
            // during loading, errors or after completion are ignored.
            if (player.isPlaying() || player.isPaused()) {

                boolean controlsBarVisible = controlsBar.getVisibility() == View.VISIBLE;
                setControlsVisible(!controlsBarVisible);
            }
        }
    }

    @Override
    public void setLength(long length) {
        // Stores the length that updateProgress and both seek callbacks use to convert between
        // milliseconds and percentages.
        duration = length;
        totalTimeText.setText(formatTime(length));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags update the elapsed time here, because updateProgress writes it during
        // playback. For example, a drag to 50 on a 240000 ms video shows 02:00.
        if (fromUser) {
            currentTimeText.setText(formatTime((long) (progress / 100f * duration)));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        trackingTouch = true;
        cancelHideTimer();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        trackingTouch = false;
        // A paused player is restarted before seeking so playback continues from the new position.
        if (player.isBufferingPaused()
                || player.isPaused()) {
            player.restart();
        }
        // Converts the percentage back to milliseconds. For example, a duration of 200000 ms at
        // progress 40 seeks to 80000 ms.
        long position = (long) (duration * seekBar.getProgress() / 100f);
        player.seekTo(position);
        startHideTimer();
    }

    private void startHideTimer() {
        // The single timer instance is created on first use and reused afterwards, and it is
        // cancelled before restarting so a countdown already running starts again at three
        // seconds.
        cancelHideTimer();
        if (hideTimer == null) {
            // The three-second interval equals the total length, so onTick has nothing to do and
            // only onFinish matters.
            hideTimer = new CountDownTimer(3000, 3000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    setControlsVisible(false);
                }
            };
        }
        hideTimer.start();
    }

    private void cancelHideTimer() {
        if (hideTimer != null) {
            hideTimer.cancel();
        }
    }

    /**
     * The full controls and the mini bar are never visible together. Showing the controls also
     * schedules their automatic hiding.
     */
    private void setControlsVisible(boolean isVisible) {
        if (isVisible) {
            showViews(controlsBar, playButton);
            hideViews(miniSeekBar);
            startHideTimer();
        } else {
            showViews(miniSeekBar);
            hideViews(controlsBar, playButton);
            cancelHideTimer();
        }
    }

    private void hideViews(View... views) {
        for (View view : views) {
            // The visibility is written only when it differs, so views already in the wanted state
            // are not touched again.
            if (view.getVisibility() != GONE) {
                view.setVisibility(GONE);
            }
        }
    }

    private void showViews(View... views) {
        for (View view : views) {
            if (view.getVisibility() != VISIBLE) {
                view.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * For example, 3725000 ms gives 3725 seconds, that is 1 hour, 2 minutes and 5 seconds,
     * formatted as 1:02:05. 65000 ms has no hours and gives 01:05.
     */
    private String formatTime(long timeMs) {
        long totalSeconds = timeMs / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        // The formatter appends to this shared builder, so the builder must be cleared first or
        // each result would contain all earlier times.
        formatBuilder.setLength(0);
        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    @Override
    public void setImage(@DrawableRes int resId) {
    }

    @Override
    public void setTitle(String title) {
    }

    @Override
    public void setNiceVideoPlayer(VideoPlayer niceVideoPlayer) {
        super.setNiceVideoPlayer(niceVideoPlayer);
        // Throws if setVideoInfo has not been called yet. On Wi-Fi the highest quality is tried
        // first, and on other networks quality 2 is the default.
        String url = VideoUtils.isWifi(getContext())
                ? getVideoUrlInWifiStatus()
                : resolveVideoUrl(videoInfo, null);

        // set url to player
        player.setUp(url, null);

        // setup quality text widget
        streams = filterMp4Streams(videoInfo.getVideoStreams());
        if (streams != null) {
            // A single mp4 stream shows its own quality and disables the label. Several streams
            // show the picked quality and allow the menu. An empty filtered list leaves the label
            // as it was.
            if (streams.size() == 1) {
                News.VideoStream stream = streams.get(0);
                qualityText.setText(VideoUtils.resolutionLabel(stream.getQuality()));
                qualityText.setEnabled(false);
            } else if (streams.size() > 1) {
                qualityText.setText(VideoUtils.resolutionLabel(qualityIndex));
                qualityText.setEnabled(true);
            }
        }
    }

    public void setVideoInfo(News.VideoInfo item) {
        videoInfo = item;
    }

    private List<News.VideoStream> filterMp4Streams(List<News.VideoStream> streams) {
        // Returns null for null or empty input. Otherwise it returns a new list holding only
        // streams whose type is exactly mp4, which may itself be empty.
        if (streams == null || streams.size() <= 0) return null;
        List<News.VideoStream> streamsList = new ArrayList<>();
        for (News.VideoStream i : streams) {
            if (TextUtils.equals("mp4", i.getType()))
                streamsList.add(i);
        }

        return streamsList;
    }

    private String resolveVideoUrl(News.VideoInfo item, Integer selectedQuality) {
        String url = "";
        // A requested quality of 1, 2 or 3 with a non-empty URL becomes the current quality. Any
        // other value, or an empty URL, falls back to the default order. For example, requesting 3
        // with no quality 3 URL returns the quality 2 URL.
        if (selectedQuality != null) {
            if (selectedQuality == 1) {
                url = item.getQuality1Url();
            } else if (selectedQuality == 2) {
                url = item.getQuality2Url();
            } else if (selectedQuality == 3) {
                url = item.getQuality3Url();
            }

            // fall back to default quality
            if (TextUtils.isEmpty(url)) {
                url = resolveVideoUrl(item, null);
            } else {
                qualityIndex = selectedQuality;
            }
        } else {
            // Default order is 2, then 1, then 3. qualityIndex follows the last URL tried, so it
            // ends at 3 even when all three URLs are empty.
            url = item.getQuality2Url();
            qualityIndex = 2;
            if (TextUtils.isEmpty(url)) {
                url = item.getQuality1Url();
                qualityIndex = 1;
            }
            if (TextUtils.isEmpty(url)) {
                url = item.getQuality3Url();
                qualityIndex = 3;
            }
        }
        return url;
    }

    private String getVideoUrlInWifiStatus() {
        // Tries quality 3, then 2, then 1, setting qualityIndex to match the URL that is returned.
        String url = videoInfo.getQuality3Url();
        qualityIndex = 3;
        if (TextUtils.isEmpty(url)) {
            url = videoInfo.getQuality2Url();
            qualityIndex = 2;
        }
        if (TextUtils.isEmpty(url)) {
            url = videoInfo.getQuality1Url();
            qualityIndex = 1;
        }
        return url;
    }

    private void showQualityMenu() {
        if (videoInfo == null) return;
        // The menu opens only when there is more than one mp4 stream to choose from.
        if (streams == null || streams.size() <= 1) return;

        qualityPopup = new QualitySelectorPopup(context, streams, qualityIndex) {
            @Override
            public void onQualitySelected(News.VideoStream stream) {
                int quality = stream.getQuality();
                // Picking the quality already playing only closes the popup. A different pick
                // reloads the player from the new stream, resuming one second before the old
                // position.
                if (qualityIndex != quality) {
                    qualityIndex = quality;
                    qualityText.setText(VideoUtils.resolutionLabel(qualityIndex));
                    long currentPosition = player.getCurrentPosition();
                    player.releasePlayer();
                    player.setUp(stream.getUrl(), null);
                    player.start(currentPosition - 1000);
                }
                dismiss();
            }
        };

        int[] location = new int[2];
        qualityText.getLocationOnScreen(location);
        // Centres the popup horizontally over the label and places its bottom edge 6 dp below the
        // label's top. For example, a label at x 500 with width 100 and a popup of width 200 gives
        // x 450.
        qualityPopup.showAtLocation(qualityText, Gravity.NO_GRAVITY
                , (location[0] + qualityText.getWidth() / 2) - qualityPopup.getWidth() / 2
                , (location[1] - qualityPopup.getHeight()) + AppUtils.dpToPx(context, 6));
    }

    private void dismissQualityMenu() {
        PopupWindow popup = qualityPopup;
        if (popup != null && popup.isShowing()) {
            qualityPopup.dismiss();
        }
    }

    public void setPlayOnCompletionListener(PlayCompletionListener listener) {
        playCompletionListener = listener;
    }

    public interface PlayCompletionListener {
        void onPlayCompleted();
    }
}
