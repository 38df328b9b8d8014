/*
 * Wraps a MediaPlayer inside a FrameLayout that renders to a TextureView and draws its own overlay
 * of controls, seek bars, messages and a quality picker. A host sets a URL or a video info object.
 * Once the texture's surface is available, preparePlayer builds a fresh MediaPlayer, and from then
 * on the MediaPlayer callbacks drive the integer status field and the overlay. The host's pause
 * and resume calls, together with surface recreation, decide whether playback restarts, and on
 * mobile data a preference-backed prompt can gate playback. A weakly referencing handler runs the
 * repeating progress refresh and the delayed hiding of controls, and playback errors are posted to
 * a remote API.
 */
package com.solnevel.android.media.video;

import com.bumptech.glide.load.resource.bitmap.FitCenter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.solnevel.android.restfulapi.news.api.NewsApiRx;
import com.solnevel.android.restfulapi.news.model.News;
import com.solnevel.android.restfulapi.news.model.VideoPlayerError;
import com.solnevel.android.uikit.aspectratio.AspectRatioFrameLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.util.AppUtils;

import app.video.NetworkChangeReceiver;
import app.video.PlayerCallback;
import app.video.VideoUtils;

import app.network.ApiClient;
import prefs.PreferenceStore;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.solnevel.lottery.R;
import io.reactivex.schedulers.Schedulers;

/**
 * A wrapper of {@link MediaPlayer}, easy to display, control play more than one video.
 */
public class VideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener, View.OnClickListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnInfoListener, MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener, MediaPlayer.OnVideoSizeChangedListener {

    // Status
    private boolean portrait = true;
    /**
     * True once startPlay has run; showMessage and a non-looping completion clear it. Taps on the
     * touch layer and the hide-controls message only act while it is true.
     */
    private boolean started;
    /**
     * Set by the host's pause and cleared by resume; while true, startPlay, the automatic start in
     * onPrepared and network receiver registration are all skipped.
     */
    private boolean paused;
    private boolean fullScreen;
    private boolean controlsVisible;
    private boolean userSeeking;
    /**
     * Nullable; setVideoUrl turns null into false because resume and onSurfaceTextureAvailable
     * unbox it. pausePlayer overwrites it with whether the pause was automatic, and
     * onSurfaceTextureAvailable resets it to false after reading it.
     */
    private Boolean autoPlay;
    /**
     * Set when the TextureView reports its surface destroyed and cleared when one becomes
     * available; resume skips refreshSurface while it is true.
     */
    private boolean surfaceDestroyed;
    /**
     * Set from outside; when true and the network is mobile, resuming a paused video goes through
     * checkMobileDataPlay instead of starting directly.
     */
    private boolean netChangedToMobile;
    private boolean looping = false;
    /**
     * False from preparePlayer until onPrepared, so onInfo drops events from a player that is not
     * ready yet.
     */
    private boolean prepared;
    /**
     * Quality code 1, 2 or 3, turned into a label by qualityLabel; chosen by defaultUrl or
     * selectUrl and changed by the quality popup.
     */
    private int currentQuality;
    /**
     * Keeps the network receiver from being registered twice or unregistered when it is not
     * registered.
     */
    private boolean receiverRegistered;

    /**
     * Latest percentage from onBufferingUpdate, converted to milliseconds as percent * duration /
     * 100 for the secondary progress.
     */
    private int bufferedPercent;
    /**
     * duration is cached in onPrepared; currentPosition is a resume point in milliseconds consumed
     * by onPrepared; the video size comes from onVideoSizeChanged.
     */
    private int duration, currentPosition, videoWidth, videoHeight;
    /**
     * Height over width, since updateAspectLayout multiplies the layout width by it.
     */
    private float aspectRatio;
    // 1 idle, 2 preparing, 3 started, 4 paused, 6 completed, 7 error
    private int status = 1;

    // Layout views
    private AspectRatioFrameLayout aspectRatioLayout;
    private ProgressBar loadingBar;
    private View messagePanel;
    private View controlsPanel;
    private SeekBar seekBar;
    private SeekBar miniSeekBar;
    private TextView durationText;
    private TextView positionText;
    private TextView messageText;
    private TextView actionButton;
    private TextView qualityButton;
    private ImageView playButton;
    private ImageView backButton;
    private ImageView screenSwitchButton;
    private ImageView thumbImage;
    private RelativeLayout touchLayer;
    private TextureView textureView;


    // Player
    private MediaPlayer mediaPlayer;
    /**
     * Last texture seen in onSurfaceTextureAvailable, reused when preparing from buttons, prompts
     * and the quality popup.
     */
    private SurfaceTexture surfaceTexture;
    /**
     * Surface wrapping the texture that the current MediaPlayer draws into; replaced by
     * attachSurface and released by releasePlayer.
     */
    private Surface playerSurface;
    /**
     * Found from the view in init; when null, preparePlayer, onClick and surface handling return
     * without doing anything.
     */
    private Activity activity;
    private PlayerHandler handler;
    private String videoUrl;
    /**
     * MP4 streams of the current video; the quality popup sorts this same list in place.
     */
    private List<News.VideoStream> streams;
    private News.VideoInfo videoInfo;
    private QualityPopup qualityPopup;
    /**
     * Created on first registration and reused for every later one.
     */
    private NetworkChangeReceiver networkReceiver;
    private PlayerCallback playerListener;

    /**
     * Both constructors inflate the layout and bind the views through init; the attributes go only
     * to the superclass.
     */
    public VideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public boolean isCompleted() {
        return status == 6;
    }

    public boolean isError() {
        return status == 7;
    }

    public boolean isIdle() {
        return status == 1;
    }

    public boolean isPreparing() {
        return status == 2;
    }

    /**
     * The state queries compare status with the codes above; isPaused and isPlaying also require a
     * live MediaPlayer, so they become false after a release even when status is unchanged.
     */
    public boolean isPaused() {
        return mediaPlayer != null && status == 4;
    }

    public boolean isPortrait() {
        return portrait;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && status == 3;
    }

    /**
     * Both network checks ask AppUtils with the host activity on every call, so the answer
     * reflects the network at that moment.
     */
    private boolean isWifi() {
        return AppUtils.getNetworkType(activity) == AppUtils.NETWORK_WIFI;
    }

    private boolean isMobileNetwork() {
        return AppUtils.getNetworkType(activity) == AppUtils.NETWORK_MOBILE;
    }

    /**
     * Only has an effect if set before the surface becomes available or before resume, because
     * onSurfaceTextureAvailable reads it once and then clears it.
     */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setIsNetChangedToMobile(boolean netChangedToMobile) {
        this.netChangedToMobile = netChangedToMobile;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setVideoPlayerListener(PlayerCallback playerListener) {
        this.playerListener = playerListener;
    }

    /**
     * The layout is inflated into this view itself, so all lookups run under this FrameLayout. The
     * handler is created here, so later handler calls never see null, and the starting aspect
     * ratio is read from the layout before the first sizing pass.
     */
    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.view_video_player, this, true);

        bindViews(context, rootView);

        activity = AppUtils.activityOf(this);
        handler = new PlayerHandler(this);

        aspectRatio = aspectRatioLayout.getAspectRatio();
        updateAspectLayout();
    }

    private void bindViews(Context context, View rootView) {
        bindVideoViews(rootView);
        bindTextureView(rootView);
        bindBackButton(context, rootView);
        bindPlayViews(rootView);
        bindControls(context, rootView);
    }

    private void bindVideoViews(View rootView) {
        aspectRatioLayout = rootView.findViewById(R.id.aspect_ratio_layout);
        messagePanel = rootView.findViewById(R.id.message_panel);
        thumbImage = rootView.findViewById(R.id.thumb_image);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindTextureView(View rootView) {
        textureView = rootView.findViewById(R.id.texture_view);
        touchLayer = rootView.findViewById(R.id.touch_layer);
        // Touches on this layer show or hide the controls, but the event is not consumed.
        touchLayer.setOnTouchListener((v, e) -> onTouchArea(v, e));
    }

    private void bindBackButton(Context context, View rootView) {
        backButton = rootView.findViewById(R.id.back_button);
        backButton.setOnClickListener(this);

        // Tint button image to white
        Drawable backDrawable = ContextCompat.getDrawable(context, R.drawable.ic_action_back);
        // If the drawable lookup returns null, the button keeps whatever image the layout gave it.
        if (backDrawable != null) {
            backDrawable = tintDrawable(backDrawable, Color.WHITE);
            backButton.setImageDrawable(backDrawable);
        }
    }

    private void bindPlayViews(View rootView) {
        playButton = rootView.findViewById(R.id.play_button);
        playButton.setOnClickListener(this);
        loadingBar = rootView.findViewById(R.id.player_loading_bar);
        messageText = rootView.findViewById(R.id.text1);
        actionButton = rootView.findViewById(R.id.text2);
    }

    private void bindControls(Context context, View rootView) {
        controlsPanel = rootView.findViewById(R.id.controls_panel);

        seekBar = rootView.findViewById(R.id.seek_bar);
        seekBar.setOnSeekBarChangeListener(this);

        miniSeekBar = rootView.findViewById(R.id.mini_seek_bar);
        // The mini bar only mirrors progress while the full controls are hidden.
        miniSeekBar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Disable touch operation for miniSeekBar
                return true;
            }
        });

        durationText = rootView.findViewById(R.id.duration_text);
        positionText = rootView.findViewById(R.id.position_text);

        qualityButton = rootView.findViewById(R.id.quality_button);
        qualityButton.setOnClickListener(this);

        screenSwitchButton = rootView.findViewById(R.id.screen_switch_button);
        screenSwitchButton.setOnClickListener(this);
    }

    /**
     * Before playback has started, a tap does nothing. Otherwise visible controls are hidden
     * through toggleControls, and hidden ones are shown with auto hide. Returning false leaves the
     * event to other views.
     */
    private boolean onTouchArea(View v, MotionEvent event) {
        if (started) {
            if (controlsVisible) {
                toggleControls();
            } else {
                showControls(true);
            }
        }
        return false;
    }

    /**
     * Stops the progress loop (message 2) while buffering; startPlay restarts it. The spinner
     * replaces the play button only while status is started.
     */
    private void onBufferingStart() {
        handler.removeMessages(2);
        if (isPlaying()) {
            playButton.setVisibility(GONE);
            loadingBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs on rendering start, buffering end and track lagging. It hides the thumbnail and any
     * message, then restarts playback if the spinner is still showing and the player is not
     * paused.
     */
    private void onBufferingEnd() {
        thumbImage.setVisibility(GONE);
        hideMessage();

        if (!controlsVisible) {
            miniSeekBar.setVisibility(View.VISIBLE);
        }

        try {
            // Pauses an already paused player again; pausePlayer(true) also sets autoPlay to true,
            // so a later resume restarts it.
            if (isPaused()) {
                pausePlayer(true);
                Log.i("video_player", "onBufferingEnd - pausePlayer");
            }

            // The spinner's visibility serves as the loading flag here; when it is shown and the
            // player is not paused, playback is started again.
            if (isLoading()) {
                Log.i("video_player", "onBufferingEnd, hide loading view, start play");
                loadingBar.setVisibility(GONE);
                if (!isPaused()) {
                    startPlay();
                }
            }
        } catch (Exception e) {
            // Any exception from the calls above tears the player down, resets the resume point to
            // 0 and prepares a new player on the same surface; the error status is replaced by
            // preparing almost at once.
            Log.e("video_player", "Wrong status : " + e.getMessage());

            currentPosition = 0;
            handler.removeMessages(2);
            handler.removeMessages(1);
            unregisterNetworkReceiver();

            mediaPlayer.release();
            mediaPlayer = null;
            status = 7;
            // Reset UI & Re-init player
            setViewInitializeStatus(true);
            preparePlayer(surfaceTexture);
        }
    }

    /**
     * Registers only while the host is not paused, an activity exists and no registration is in
     * effect, and listens for connectivity broadcasts.
     */
    private void registerNetworkReceiver() {
        if (activity != null && !paused && !receiverRegistered) {
            if (networkReceiver == null) {
                networkReceiver = new NetworkChangeReceiver(this);
            }
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            activity.registerReceiver(networkReceiver, filter);
            receiverRegistered = true;
            Log.i("video_player", "register NetworkChangeReceiver");
        }
    }

    /**
     * Does nothing unless a registration is in effect, so every error, completion and stop path
     * can call it.
     */
    private void unregisterNetworkReceiver() {
        if (networkReceiver != null && receiverRegistered) {
            activity.unregisterReceiver(networkReceiver);
            receiverRegistered = false;
            Log.i("video_player", "unregister NetworkChangeReceiver");
        }
    }

    /**
     * Status returns to idle even when there is no player. The receiver and the surface are
     * handled only inside the player check.
     */
    private void releasePlayer() {
        status = 1;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            Log.i("video_player", "release()");
            mediaPlayer = null;
            unregisterNetworkReceiver();
            if (playerSurface != null) {
                playerSurface.release();
                playerSurface = null;
            }
        }
    }

    /**
     * The new Surface is handed to the player before the old one is released, so the player never
     * points at a released surface. mediaPlayer must already be non-null.
     */
    private void attachSurface(SurfaceTexture texture) {
        Surface old = playerSurface;
        playerSurface = new Surface(texture);
        mediaPlayer.setSurface(playerSurface);
        if (old != null) {
            old.release();
        }
    }

    /**
     * Stop player and remove all tasks in handler.
     */
    public void stop() {
        // Handler messages are cleared before the release, so no pending progress or hide message
        // outlives the stop. The next play then goes through preparePlayer from idle.
        Log.i("video_player", "--- stop() --- mPlayerStatus: " + status);
        removeTasks();
        releasePlayer();
    }

    /**
     * Reset the views to their initial state.
     */
    private void setViewInitializeStatus(boolean loadingVisible) {
        // Puts the overlay back to its pre-playback look, with the thumbnail shown and progress at
        // zero. loadingVisible chooses between the spinner (a prepare is under way) and the play
        // button (waiting for the user); controlsVisible is left as it is.
        hideMessage();
        controlsPanel.setVisibility(GONE);
        seekBar.setProgress(0);
        seekBar.setSecondaryProgress(0);
        positionText.setText(VideoUtils.formatPosition(0));

        miniSeekBar.setVisibility(GONE);
        miniSeekBar.setProgress(0);
        miniSeekBar.setSecondaryProgress(0);

        thumbImage.setVisibility(VISIBLE);

        updateBackButton();
        if (loadingVisible) {
            playButton.setVisibility(GONE);
            loadingBar.setVisibility(View.VISIBLE);
        } else {
            loadingBar.setVisibility(GONE);
            playButton.setImageResource(R.drawable.ic_play);
            playButton.setVisibility(VISIBLE);
        }
    }

    /**
     * isAutoPause is stored in autoPlay whether or not anything gets paused; resume and surface
     * recreation read it to decide whether to restart. A playing or paused player is paused, its
     * position is saved under the video URL for onPrepared to restore, and the listener's
     * onRelease is called.
     */
    private void pausePlayer(boolean isAutoPause) {
        autoPlay = isAutoPause;
        if (isPlaying() || isPaused()) {
            Log.i("video_player", "pausePlayer()");
            mediaPlayer.pause();
            status = 4;
            playButton.setImageResource(R.drawable.ic_play);

            VideoUtils.saveInt(getContext(), videoUrl, mediaPlayer.getCurrentPosition());
            if (playerListener != null) {
                playerListener.onRelease();
            }
        }
    }

    /**
     * Both report callbacks declare throws Exception so they fit the RxJava lambdas in
     * reportError; the outcome is only logged.
     */
    private static void onReportFailure(Throwable t) throws Exception {
        Log.i("video_player", "post error info failed");
    }

    private static void onReportSuccess() throws Exception {
        Log.i("video_player", "post error info success");
    }

    /**
     * The what code adds a sentence only for server death, and at most one extra-code sentence
     * follows. For MEDIA_ERROR_SERVER_DIED with MEDIA_ERROR_TIMED_OUT both sentences are joined;
     * any other codes give an empty string, which reportError skips.
     */
    private String errorMessage(int what, int extra) {
        String errorDetails = "";
        if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
            errorDetails += "Media server died.";
        }
        if (extra == MediaPlayer.MEDIA_ERROR_MALFORMED) {
            errorDetails += "Bitstream is not conforming to the related coding standard or file spec.";
        } else if (extra == MediaPlayer.MEDIA_ERROR_UNSUPPORTED) {
            errorDetails += "Bitstream is conforming to the related coding standard or file spec, but the media framework does not support the feature.";
        } else if (extra == MediaPlayer.MEDIA_ERROR_TIMED_OUT) {
            errorDetails += "Some operation takes too long to complete, usually more than 3-5 seconds.";
        }
        return errorDetails;
    }

    /**
     * Empty details are not sent. The URL is appended and the error is posted on the io scheduler;
     * the view neither waits for the result nor reacts to it.
     */
    private void reportError(String errorDetails) {
        if (!TextUtils.isEmpty(errorDetails)) {
            errorDetails += " url: " + videoUrl;
            VideoPlayerError error = new VideoPlayerError(errorDetails);
            ApiClient.getService(NewsApiRx.class)
                    .postVideoPlayerError(error)
                    .subscribeOn(Schedulers.io())
                    .subscribe(() -> onReportSuccess(),
                            error2 -> onReportFailure(error2));
        }
    }

    /**
     * Passing null removes every message and callback in the handler, which cancels both the
     * progress loop and any pending hide.
     */
    public void removeTasks() {
        Log.i("video_player", "removeTasks()");
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Skipped when there is no player or the host has paused. Starting also begins the progress
     * loop, arms control hiding if the controls are up, registers for network changes and calls
     * the listener's onStop.
     */
    private void startPlay() {
        if (mediaPlayer != null && !paused) {
            Log.i("video_player", "startPlay()");
            mediaPlayer.start();
            started = true;
            status = 3;
            playButton.setImageResource(R.drawable.ic_pause);
            startUpdateProgressTask();
            scheduleHideControls();
            registerNetworkReceiver();

            if (playerListener != null) {
                playerListener.onStop();
            }
        }
    }

    /**
     * Needs an activity and a URL. Any previous player is released, and a new one is configured
     * with this view as every listener and prepared asynchronously; onPrepared continues from
     * there. Status becomes preparing and prepared is cleared before the new player exists, so
     * state checks made in between see a player that is not ready.
     */
    private void preparePlayer(SurfaceTexture surface) {
        if (activity == null || TextUtils.isEmpty(videoUrl)) {
            return;
        }
        Log.i("video_player", "preparePlayer()");
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            status = 2;
            prepared = false;
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setLooping(looping);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnInfoListener(this);
            mediaPlayer.setOnVideoSizeChangedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setDataSource(videoUrl);
            // Attaching the surface before prepareAsync means the player already has its output
            // when preparation finishes.
            attachSurface(surface);
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();
            mediaPlayer.setAudioAttributes(attributes);
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
            mediaPlayer.prepareAsync();

            playButton.setVisibility(GONE);
            hideMessage();
            loadingBar.setVisibility(VISIBLE);
        } catch (Exception e) {
            // setDataSource and the other setup calls can throw. The view then shows the play
            // button, status marks an error and the failure is reported; because isError is true,
            // tapping play prepares again.
            String errorDetails = "Video player prepare failed: " + e.getMessage();
            Log.e("video_player", errorDetails);
            // Reset UI & Re-init player
            status = 7;
            setViewInitializeStatus(false);
            unregisterNetworkReceiver();
            reportError(errorDetails);
        }
    }

    /**
     * Replays the availability callback with the TextureView's current texture and size;
     * onSurfaceTextureAvailable returns early when that texture is null.
     */
    public void refreshSurface() {
        onSurfaceTextureAvailable(textureView.getSurfaceTexture(), textureView.getWidth(), textureView.getHeight());
    }

    /**
     * For host lifecycle pauses; paused blocks later starts until resume. A player that was
     * preparing or playing is marked as auto paused, so resume restarts it; otherwise autoPlay
     * becomes false and resume leaves it alone.
     */
    public void pause() {
        Log.i("video_player", "--- pause() --- mPlayerStatus: " + status);
        paused = true;
        if (isPreparing() || isPlaying()) {
            Log.i("video_player", "auto pause");
            pausePlayer(true);
        } else {
            pausePlayer(false);
        }
    }

    /**
     * With autoPlay true, a live surface and a resumable status, it replays surface availability,
     * which restarts or re-prepares through onSurfaceTextureAvailable. Without autoPlay, only a
     * player that is still preparing is prepared again. The listener's setMobileMode gets true
     * when a restart path runs and false otherwise.
     */
    public void resume() {
        Log.i("video_player", "--- resume() --- mPlayerStatus: " + status);
        paused = false;
        if (autoPlay) {
            if (!surfaceDestroyed && (isIdle() || isPreparing() || isPaused() || isCompleted())) {
                Log.i("video_player", "resume() -> onSurfaceTextureAvailable()");
                refreshSurface();
                if (playerListener != null) {
                    playerListener.setMobileMode(true);
                }
            } else {
                if (playerListener != null) {
                    playerListener.setMobileMode(false);
                }
            }
        } else {
            if (surfaceTexture != null && isPreparing()) {
                Log.i("video_player", "resume() -> preparePlayer()");
                preparePlayer(surfaceTexture);
                if (playerListener != null) {
                    playerListener.setMobileMode(true);
                }
            } else {
                if (playerListener != null) {
                    playerListener.setMobileMode(false);
                }
            }
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onClick(View view) {
        // Every branch below uses the activity, so a click does nothing without one.
        if (activity == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.play_button) {
            // Click play button
            Log.i("video_player", "before click control-btn, mPlayerStatus: " + status);
            // From idle, completed or error, play means a fresh prepare. On Wi-Fi it starts at
            // once. Otherwise, while the stored preference is null or true, a prompt appears whose
            // action prepares and stores false; after that, mobile plays prepare directly and show
            // the one-time toast.
            if (isIdle() || isCompleted() || isError()) {
                if (isWifi()) {
                    preparePlayer(surfaceTexture);
                } else {
                    Boolean playAlways = PreferenceStore.of(activity).get("is_first_play_with_mobile_data", Boolean.class);
                    if (playAlways == null || playAlways) {
                        showMessage(R.string.mobile_data_tips, R.string.continue_play_message, v -> {
                            preparePlayer(surfaceTexture);
                            PreferenceStore.of(activity).put("is_first_play_with_mobile_data", Boolean.FALSE, false);
                        });
                    } else {
                        preparePlayer(surfaceTexture);
                        showMobileDataTip();
                    }
                }
            } else {
                // In a playing or paused state the progress loop is stopped first; startPlay
                // restarts it, and a pause leaves it stopped. A paused video on a network that
                // switched to mobile goes through the mobile-data check instead of starting.
                handler.removeMessages(2);
                if (status == 3) {
                    pausePlayer(false);
                } else if (status == 4) {
                    if (netChangedToMobile && isMobileNetwork()) {
                        Log.i("video_player", "click play btn, net changed to mobile");
                        checkMobileDataPlay();
                    } else {
                        startPlay();
                    }
                }
                // Shows the controls with the three-second hide armed, or does nothing if they are
                // already visible.
                showControls(true);
            }
            Log.i("video_player", "after click control-btn, mPlayerStatus: " + status);
        } else if (id == R.id.back_button) {
            activity.onBackPressed();
        } else if (id == R.id.screen_switch_button) {
            Log.i("video_player", "click switch-screen button");
            // Only the requested orientation changes here; the layout changes when the host passes
            // the new configuration to applyOrientation.
            if (portrait) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                dismissQualityMenu();
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else if (id == R.id.quality_button) {
            showQualityMenu();
        }
    }

    /**
     * Uses the same preference as the play button. Null or true shows the prompt; otherwise
     * playback resumes with the one-time toast and the network-change flag is cleared.
     */
    public void checkMobileDataPlay() {
        Boolean playAlways = PreferenceStore.of(activity).get("is_first_play_with_mobile_data", Boolean.class);
        if (playAlways == null || playAlways) {
            showMobileDataPrompt();
        } else {
            startPlay();
            showMobileDataTip();
            netChangedToMobile = false;
        }
    }

    /**
     * Meant to be called by the host with the new configuration; orientation values other than
     * landscape and portrait change nothing.
     */
    public void applyOrientation(Configuration configuration) {
        int orientation = configuration.orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            enterLandscape();
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            dismissQualityMenu();
            enterPortrait();
        }
    }

    /**
     * Returns to aspect-ratio sizing and hides the back and quality buttons, which are only shown
     * in landscape.
     */
    private void enterPortrait() {
        portrait = true;
        updateAspectLayout();
        screenSwitchButton.setImageResource(R.drawable.ic_fullscreen);
        backButton.setVisibility(GONE);
        qualityButton.setVisibility(GONE);
    }

    /**
     * Fills the parent instead of keeping the aspect ratio. The back and quality buttons appear
     * now only if the controls are already visible; otherwise showControls adds them later. The
     * quality button also needs a label, which setVideoInfo sets only when MP4 streams exist.
     */
    private void enterLandscape() {
        portrait = false;
        fillParentLayout();
        screenSwitchButton.setImageResource(R.drawable.ic_fullscreen_exit);
        if (controlsVisible) {
            qualityButton.setVisibility(TextUtils.isEmpty(qualityButton.getText()) ?
                    View.GONE : View.VISIBLE);
            backButton.setVisibility(View.VISIBLE);
        }

    }

    private void fillParentLayout() {
        FrameLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        aspectRatioLayout.setLayoutParams(params);
    }

    /**
     * In full screen the layout fills the parent. Otherwise height = width * aspectRatio, so
     * 0.5625 on a 1080 px wide layout gives 607 px. Before the first layout the width is 0, so a
     * global layout listener waits for a real width, applies the height once and removes itself.
     */
    private void updateAspectLayout() {
        if (activity != null) {
            if (fullScreen) {
                aspectRatioLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            } else {
                if (aspectRatioLayout.getWidth() > 0) {
                    int height = (int) (aspectRatioLayout.getWidth() * aspectRatio);
                    aspectRatioLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));
                } else {
                    aspectRatioLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (aspectRatioLayout.getWidth() > 0) {
                                aspectRatioLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                int height = (int) (aspectRatioLayout.getWidth() * aspectRatio);
                                aspectRatioLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Nothing in this view clears fullScreen again once it is set.
     */
    public void enableFullScreen() {
        fullScreen = true;
        updateAspectLayout();
    }

    /**
     * The prompt's action resumes only if the player is still paused. In every case it clears the
     * network-change flag and stores false in the preference, so later mobile playback skips the
     * prompt.
     */
    public void showMobileDataPrompt() {
        // Pause player, and show the mobile data prompt
        if (isPlaying()) {
            pausePlayer(false);
        }
        showMessage(R.string.mobile_data_tips, R.string.continue_play_message, v -> {
            if (isPaused()) {
                hideMessage();
                playButton.setVisibility(GONE);
                loadingBar.setVisibility(GONE);
                startPlay();
            }

            netChangedToMobile = false;
            PreferenceStore.of(activity).put("is_first_play_with_mobile_data", Boolean.FALSE, false);
        });
    }

    /**
     * Shows the warning toast at most once, because the flag it checks is stored right after the
     * first toast.
     */
    public void showMobileDataTip() {
        if (!Boolean.TRUE.equals(PreferenceStore.of(activity).get("has_show_play_with_mobile_data_tip", Boolean.class))) {
            Toast.makeText(activity, R.string.start_to_play_warning, Toast.LENGTH_SHORT).show();
            PreferenceStore.of(activity).put("has_show_play_with_mobile_data_tip", Boolean.TRUE, false);
        }
    }

    /**
     * The saved resume position is dropped, so the next play begins at the start. With looping
     * off, the view switches to its finished look: replay icon, full mini bar and final time,
     * controls hidden, and taps ignored because started is false. With looping on, status and
     * views stay as they are; the listener's onStart is called either way.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.i("video_player", "onCompletion(), mIsLooping : " + looping);
        currentPosition = 0;
        VideoUtils.removeSaved(getContext(), videoUrl);
        if (!looping) {
            status = 6;
            handler.removeMessages(1);
            unregisterNetworkReceiver();

            playButton.setImageResource(R.drawable.ic_replay);
            messagePanel.setVisibility(VISIBLE);
            playButton.setVisibility(VISIBLE);
            miniSeekBar.setVisibility(VISIBLE);
            controlsPanel.setVisibility(GONE);
            loadingBar.setVisibility(GONE);
            miniSeekBar.setProgress(duration);
            positionText.setText(VideoUtils.formatPosition(duration));
            controlsVisible = false;
            started = false;
        }

        if (playerListener != null) {
            playerListener.onStart();
        }
    }

    /**
     * Saves the position for a later retry if the player can still report it, then releases the
     * player and shows a retry message whose action prepares again on the same surface. Returning
     * true marks the error as handled, so MediaPlayer does not go on to call onCompletion.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        try {
            Log.e("video_player", "onError: what=" + what + ", extra=" + extra);
            // Reading the position can throw on a player in an error state, which is why this
            // lookup has its own try.
            currentPosition = mediaPlayer.getCurrentPosition();
            Log.e("video_player", "onError: mCurrentPosition=" + currentPosition);
            VideoUtils.saveInt(getContext(), videoUrl, currentPosition);
        } catch (Exception e) {
            Log.e("video_player", "onError: getCurrentPosition");
            e.printStackTrace();
        }

        handler.removeMessages(2);
        handler.removeMessages(1);
        unregisterNetworkReceiver();

        // After this release, mediaPlayer stays null until preparePlayer creates a new one, so the
        // isPlaying and isPaused checks are false in the meantime.
        mediaPlayer.release();
        mediaPlayer = null;

        status = 7;

        showMessage(R.string.network_error_message, R.string.retry_play_message, v -> {
            preparePlayer(surfaceTexture);
        });
        playButton.setVisibility(GONE);
        loadingBar.setVisibility(GONE);

        String errorDetails = errorMessage(what, extra);
        reportError(errorDetails);
        return true;
    }

    /**
     * Buffering start shows the spinner; rendering start, buffering end and track lagging all go
     * through onBufferingEnd. Events before onPrepared are dropped, and every event is reported as
     * handled.
     */
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (!prepared) {
            Log.d("video_player", "onInfo() called, but MediaPlayer unprepared");
            return true;
        }
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            Log.i("video_player", "BUFFERING_START, mPlayerStatus: " + status);
            onBufferingStart();
        } else if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            Log.i("video_player", "RENDERING_START, mPlayerStatus: " + status);
            onBufferingEnd();
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            Log.i("video_player", "BUFFERING_END, mPlayerStatus: " + status);
            onBufferingEnd();
        } else if (what == MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING) {
            Log.i("video_player", "BUFFERING_END, mPlayerStatus: " + status);
            onBufferingEnd();
        } else {
            Log.i("video_player", "onInfo(), what: " + what + ", extra: " + extra);
        }
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        bufferedPercent = percent;
    }

    /**
     * prepared is set even while the host is paused, but starting, seeking and reading the
     * duration only happen when it is not. The saved-position lookup is given currentPosition as
     * its third argument, so a resume point set before preparing, such as by the quality switch,
     * takes part in it; a positive result is sought to and then cleared.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;

        if (!paused) {
            Log.i("video_player", "onPrepared()");
            startPlay();
            currentPosition = VideoUtils.getSavedInt(getContext(), videoUrl, currentPosition);
            if (currentPosition > 0) {
                Log.i("video_player", "mCurrentPosition: " + currentPosition);
                mediaPlayer.seekTo(currentPosition);
                currentPosition = 0;
            }

            // The duration becomes the max of both seek bars, so their progress values are in
            // milliseconds.
            duration = mediaPlayer.getDuration();
            seekBar.setMax(duration);
            miniSeekBar.setMax(duration);
        }
    }

    /**
     * Progress set by updateProgress also arrives here but is filtered out by fromUser. A user
     * seek is capped one second before the end: with a 60000 ms video, a drag to 59800 seeks to
     * 59000.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Shows the controls without auto hide while dragging; onStopTrackingTouch arms the
            // hide afterwards.
            showControls(false);
            if (isPlaybackActive()) {
                int maxProgress = mediaPlayer.getDuration() - 1000;
                if (progress >= maxProgress) {
                    progress = maxProgress;
                }
                mediaPlayer.seekTo(progress);
                Log.i("video_player", "onProgressChanged() -> updateProgress()");
                updateProgress();
            }
        }
    }

    /**
     * True for a live player that is started or paused, the only states in which seeking or
     * switching quality is allowed.
     */
    private boolean isPlaybackActive() {
        if (mediaPlayer != null) {
            return status == 3 || status == 4;
        }
        return false;
    }

    /**
     * While the thumb is held, progress ticks stop moving the bar and the pending hide is
     * cancelled.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        userSeeking = true;
        cancelHideControls();
    }

    /**
     * Re-arms hiding and hides the play button. If the drop point is past the buffered part, the
     * spinner is shown: with 40% of 60000 ms buffered the buffered progress is 24000, so a drop at
     * 30000 shows it and onBufferingEnd hides it later. Exceptions, including a missing player,
     * are only printed.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        userSeeking = false;
        playButton.setVisibility(GONE);
        scheduleHideControls();

        try {
            int totalDuration = mediaPlayer.getDuration();
            int bufferedProgress = bufferedPercent * totalDuration / 100;
            int currentProgress = seekBar.getProgress();

            if (currentProgress > bufferedProgress) {
                Log.i("video_player", "SeekBar progress > bufferedProgress, show loadingView");
                loadingBar.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles a new or replayed surface according to status. Idle prepares when autoPlay is set
     * (subject to the mobile-data prompt) and otherwise shows the play button; preparing prepares
     * again on the new surface; paused moves the player to the new surface and restarts or stays
     * paused according to autoPlay; completed seeks to the end and reattaches. autoPlay is cleared
     * at the end, so only one availability event acts on it.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        surfaceDestroyed = false;
        Log.i("video_player", "onSurfaceTextureAvailable()");
        if (surface == null || activity == null) {
            Log.i("video_player", "onSurfaceTextureAvailable() return: " + (surface == null ? "surface == null" : "mActivity == null"));
            return;
        }
        this.surfaceTexture = surface;

        if (isIdle()) {  // Initialize
            if (autoPlay) {
                if (isWifi()) {
                    PreferenceStore.of(activity).put("network_type", 1, true);
                    preparePlayer(surfaceTexture);
                    setViewInitializeStatus(true);
                } else {
                    Boolean playAlways = PreferenceStore.of(activity).get("is_first_play_with_mobile_data", Boolean.class);
                    if (playAlways == null || playAlways) {
                        showMessage(R.string.mobile_data_tips, R.string.continue_play_message, v -> {
                            preparePlayer(surfaceTexture);
                            PreferenceStore.of(activity).put("is_first_play_with_mobile_data", Boolean.FALSE, false);
                        });
                    } else {
                        preparePlayer(surfaceTexture);
                        showMobileDataTip();
                        setViewInitializeStatus(true);
                    }
                }
            } else {
                setViewInitializeStatus(false);
            }
        } else if (isPreparing()) {
            // Off Wi-Fi, a player that was already preparing is prepared again without a prompt,
            // and false is stored in the preference.
            if (isWifi()) {
                PreferenceStore.of(activity).put("network_type", 1, true);
                preparePlayer(surfaceTexture);
                setViewInitializeStatus(true);
            } else {
                preparePlayer(surfaceTexture);
                PreferenceStore.of(activity).put("is_first_play_with_mobile_data", Boolean.FALSE, false);
            }
        } else if (isPaused()) {  // Surface recreated, keep play status
            // Only the surface is swapped; the paused player keeps its position, and a failure
            // sends the view to the error state.
            try {
                attachSurface(surfaceTexture);
                if (autoPlay) {
                    Log.i("video_player", "surface recreate, auto pausePlayer -> continue play");
                    if (netChangedToMobile && isMobileNetwork()) {
                        Log.i("video_player", "surface recreate, net changed to mobile");
                        checkMobileDataPlay();
                    } else {
                        startPlay();
                    }
                } else {
                    Log.i("video_player", "surface recreate, not auto paused -> call pausePlayer()");
                    pausePlayer(false);
                }
            } catch (Exception e) {
                String errorDetails = "SurfaceTexture recreate, continue play failed: " + e.getMessage();
                Log.e("video_player", errorDetails);
                // Reset UI & Re-init player
                status = 7;
                setViewInitializeStatus(false);
                unregisterNetworkReceiver();
                reportError(errorDetails);
            }
        } else {
            // A completed player stays on its last frame by seeking to the cached duration before
            // the new surface is attached.
            if (mediaPlayer != null && isCompleted()) {
                try {
                    mediaPlayer.seekTo(duration);
                    attachSurface(surfaceTexture);
                } catch (Exception e) {
                    String errorDetails = "SurfaceTexture recreate, restore to completed status failed: "
                            + e.getMessage();
                    Log.e("video_player", errorDetails);
                    // Reset UI & Re-init player
                    status = 7;
                    setViewInitializeStatus(false);
                    unregisterNetworkReceiver();
                    reportError(errorDetails);
                }
            }
        }
        autoPlay = false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        // The texture is compared with the display on width in portrait and on height in
        // landscape; a texture larger than the display keeps its current transform.
        int screenWidth = AppUtils.getRealDisplaySize(getContext()).x;
        int screenHeight = AppUtils.getRealDisplaySize(getContext()).y;
        Log.i("video_player", "onSurfaceTextureSizeChanged() w: " + width + ", h: " + height + ", sw: " + screenWidth + ", sh: " + screenHeight);
        // Re-center the video when the texture fits within the screen
        if ((portrait && width <= screenWidth) || (!portrait && height <= screenHeight)) {
            updateTextureSizeCenter(videoWidth, videoHeight);
        }
    }

    /**
     * Returning true lets the TextureView release the texture itself. The flag stops resume from
     * replaying a surface that is gone until availability fires again.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Log.i("video_player", "onSurfaceTextureDestroyed(), mPlayerStatus: " + status);
        surfaceDestroyed = true;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /**
     * The size is stored so that later texture resizes can centre the video again.
     */
    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        Log.i("video_player", "onVideoSizeChanged(), width: " + width + ", height: " + height);
        videoWidth = width;
        videoHeight = height;
        updateTextureSizeCenter(videoWidth, videoHeight);
    }

    /**
     * Fits the video inside the TextureView at its own aspect ratio and centres it, posted so the
     * view sizes are current. Example: texture 1000x500, video 400x400, sx=2.5, sy=1.25; the
     * corner (1000,500) is scaled by (0.4,0.8) to (400,400), shifted by (300,50) to (700,450),
     * then scaled 1.25 about (500,250) to (750,500), while (0,0) lands at (250,0), giving a
     * centred 500x500 picture.
     */
    private void updateTextureSizeCenter(final float videoWidth, final float videoHeight) {
        if (mediaPlayer != null && textureView != null && videoWidth > 0 && videoHeight > 0) {
            textureView.post(new Runnable() {
                @Override
                public void run() {
                    int w = textureView.getWidth();
                    int h = textureView.getHeight();
                    Log.i("video_player", "updateTextureViewSizeCenter(), textureWidth: " + w
                            + ", textureHeight: " + h + ", videoWidth: " + videoWidth + ", videoHeight: " + videoHeight);
                    float sx = w / videoWidth;
                    float sy = h / videoHeight;
                    Log.i("video_player", "updateTextureViewSizeCenter(), sx: " + sx + ", sy: " + sy);
                    Matrix matrix = new Matrix();
                    // Step 1 : Translate operation, let the video be in the center of the TextureView
                    matrix.preTranslate((w - videoWidth) / 2, (h - videoHeight) / 2);
                    // Step 2 : Scale operation, map the texture to the video's original size
                    matrix.preScale(videoWidth / w, videoHeight / h);
                    // Step 3 : Let the video in the center and according to the screen ratio stretching
                    if (sx >= sy) {
                        // The smaller of the two ratios is used, so the whole video fits and any
                        // bars fall on the other axis.
                        matrix.postScale(sy, sy, w / 2F, h / 2F);
                    } else {
                        matrix.postScale(sx, sx, w / 2F, h / 2F);
                    }
                    textureView.setTransform(matrix);
                    textureView.postInvalidate();
                }
            });
        }
    }

    /**
     * Change aspect ratio.
     *
     * @param aspectRatio new aspect ratio.
     */
    public void setAspectRatio(float aspectRatio) {
        // Takes height over width and resizes at once, or after the first layout if the width is
        // still unknown.
        this.aspectRatio = aspectRatio;
        updateAspectLayout();
    }

    /**
     * Set switch-screen button visibility.
     *
     * @param visible true if you allow user switch between landscape and portrait mode.
     */
    public void setSwitchScreenButtonVisible(boolean visible) {
        // Acts only once the views are bound; path1 is shown exactly when the switch button is
        // hidden.
        if (screenSwitchButton != null && qualityButton != null) {
            screenSwitchButton.setVisibility(visible ? VISIBLE : GONE);
            findViewById(R.id.path1).setVisibility(visible ? GONE : VISIBLE);
        }
    }

    /**
     * Set thumb image before play video.
     *
     * @param drawable drawable to show before play.
     */
    public void setThumbImageDrawable(Drawable drawable) {
        // The thumbnail stays visible until onBufferingEnd hides it when frames arrive.
        thumbImage.setImageDrawable(drawable);
        thumbImage.setVisibility(VISIBLE);
    }

    /**
     * Set thumb image url before play video.
     *
     * @param imageUrl url of image to show before play.
     */
    public void setThumbImageUrl(String imageUrl) {
        // Glide is bound to the host activity; an empty URL clears the image instead.
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(activity)
                    .load(imageUrl)
                    .dontAnimate()
                    .transform(new FitCenter())
                    .transition(new DrawableTransitionOptions())
                    .into(thumbImage);
        } else {
            thumbImage.setImageDrawable(null);
        }

        thumbImage.setVisibility(VISIBLE);
    }

    /**
     * Bind single play url.
     *
     * @param videoUrl video playback uri.
     */
    public void setVideoUrl(String videoUrl) {
        // Empty URLs are ignored and the previous one is kept. If the texture already exists, its
        // availability is replayed at once, and the listener is attached afterwards so later
        // surface events also reach this view. The URL is also the key for saved positions.
        if (!TextUtils.isEmpty(videoUrl)) {
            this.videoUrl = videoUrl;

            Log.i("video_player", "setVideoUrl() url: " + this.videoUrl);
            if (autoPlay == null) {
                autoPlay = false;
            }
            if (textureView.isAvailable()) {
                Log.i("video_player", "setVideoUrl() TextureView isAvailable");
                refreshSurface();
            }
            textureView.setSurfaceTextureListener(this);
        }
    }

    /**
     * Bind video info with streams.
     *
     * @param videoInfo video info
     */
    public void setVideoInfo(@NonNull News.VideoInfo videoInfo) {
        this.videoInfo = videoInfo;

        String videoUrl;
        // On Wi-Fi the highest available quality is used; otherwise the user's saved choice, with
        // selectUrl's fallbacks. Both helpers set currentQuality, so the label below matches the
        // chosen URL.
        if (isWifi()) {
            videoUrl = defaultUrl(this.videoInfo);
        } else {
            // Not on Wi-Fi: use the quality the user selected
            Integer quality = PreferenceStore.of(activity).get("user_selected_video_ratio", Integer.class);
            videoUrl = selectUrl(this.videoInfo, quality);
        }

        Log.i("video_player", "mCurrentQuality: " + currentQuality);
        setVideoUrl(videoUrl);
        streams = filterMp4Streams(this.videoInfo.getVideoStreams());

        // A single MP4 stream fixes the label to that stream's quality and disables the button;
        // with no MP4 streams the button keeps its previous text.
        if (streams != null) {
            if (streams.size() == 1) {
                final News.VideoStream stream = streams.get(0);
                qualityButton.setText(qualityLabel(stream.getQuality()));
                qualityButton.setEnabled(false);
            } else if (streams.size() > 1) {
                qualityButton.setText(qualityLabel(currentQuality));
                qualityButton.setEnabled(true);
            }
        }
    }

    /**
     * Clears any queued tick before sending a new one, so only one progress loop runs at a time.
     */
    private void startUpdateProgressTask() {
        Log.i("video_player", "startUpdateProgressTask()");
        handler.removeMessages(2);
        handler.sendEmptyMessage(2);
    }

    /**
     * Arms the three-second hide only while the controls are visible; the handler then acts only
     * if the player is still started and playing.
     */
    private void scheduleHideControls() {
        if (controlsVisible) {
            handler.sendEmptyMessageDelayed(1, 3000);
        }
    }

    private void cancelHideControls() {
        handler.removeMessages(1);
    }

    private boolean isLoading() {
        return loadingBar.getVisibility() == VISIBLE;
    }

    /**
     * Both bars show the position as progress and the buffered milliseconds as secondary progress,
     * so 25% buffered of 80000 ms gives 20000. If the player throws, the view switches to the
     * error state, resets and reports the message.
     */
    private void updateProgress() {
        Log.i("video_player", "updateProgress...");
        try {
            int position = mediaPlayer.getCurrentPosition();
            int duration = mediaPlayer.getDuration();
            int bufferedProgress = bufferedPercent * duration / 100;
            seekBar.setProgress(position);
            seekBar.setSecondaryProgress(bufferedProgress);
            miniSeekBar.setProgress(position);
            miniSeekBar.setSecondaryProgress(bufferedProgress);
            positionText.setText(VideoUtils.formatPosition(position));
            durationText.setText(VideoUtils.formatPosition(duration));
        } catch (Exception e) {
            String errorDetails = "Update progress error: " + e.getMessage();
            Log.e("video_player", errorDetails);
            status = 7;
            setViewInitializeStatus(false);
            unregisterNetworkReceiver();
            reportError(errorDetails);
        }
    }

    private void hideMessage() {
        messageText.setVisibility(GONE);
        actionButton.setVisibility(GONE);
        messagePanel.setVisibility(GONE);
    }

    /**
     * Hides the play button, controls and mini bar, and clears started so taps on the video cannot
     * bring controls over the message. The new action listener replaces any earlier one.
     */
    private void showMessage(@StringRes int messageId, @StringRes int actionId, @NonNull View.OnClickListener listener) {
        messageText.setText(messageId);
        actionButton.setText(actionId);
        actionButton.setOnClickListener(listener);
        messageText.setVisibility(VISIBLE);
        actionButton.setVisibility(VISIBLE);
        messagePanel.setVisibility(VISIBLE);

        playButton.setVisibility(GONE);
        controlsPanel.setVisibility(GONE);
        miniSeekBar.setVisibility(GONE);

        started = false;
    }

    /**
     * Does nothing when the controls are already visible. The play button stays hidden while the
     * spinner shows, and the quality button appears only in landscape and only with a label.
     * autoHide arms the three-second hide.
     */
    private void showControls(boolean autoHide) {
        if (!controlsVisible) {
            updateBackButton();
            controlsPanel.setVisibility(VISIBLE);
            miniSeekBar.setVisibility(GONE);
            if (!isLoading()) {
                playButton.setVisibility(VISIBLE);
            }
            if (portrait) {
                qualityButton.setVisibility(GONE);
            } else {
                qualityButton.setVisibility(TextUtils.isEmpty(qualityButton.getText()) ?
                        GONE : VISIBLE);
            }
            // This always sets the flag to true, because the branch only runs when it was false.
            controlsVisible = !controlsVisible;
            if (autoHide) {
                scheduleHideControls();
            }
        }
    }

    /**
     * Only hides: when the controls are visible it swaps them for the mini bar, cancels the hide
     * timer and closes the quality popup.
     */
    private void toggleControls() {
        if (controlsVisible) {
            backButton.setVisibility(GONE);
            playButton.setVisibility(GONE);
            controlsPanel.setVisibility(GONE);
            miniSeekBar.setVisibility(VISIBLE);

            controlsVisible = !controlsVisible;
            cancelHideControls();
            dismissQualityMenu();
        }
    }

    private void updateBackButton() {
        if (isPortrait()) {
            backButton.setVisibility(GONE);
        } else {
            backButton.setVisibility(VISIBLE);
        }
    }

    /**
     * mutate gives the drawable its own state, so the tint does not affect other users of the same
     * resource; the compat wrapper makes tinting work on older platform versions.
     */
    private static Drawable tintDrawable(@NonNull Drawable drawable, int color) {
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

    /**
     * Holds the view weakly, so queued delayed messages do not keep a detached player alive; a
     * message is dropped once the view is gone or its MediaPlayer is null. Message 2 refreshes
     * progress and message 1 hides the controls.
     */
    private static class PlayerHandler extends Handler {

        private WeakReference<VideoPlayer> playerRef;

        PlayerHandler(@NonNull VideoPlayer player) {
            playerRef = new WeakReference<>(player);
        }

        @Override
        public void handleMessage(Message msg) {
            final VideoPlayer player = playerRef.get();
            final MediaPlayer mediaPlayer = player != null ? player.mediaPlayer : null;
            if (player == null || mediaPlayer == null) {
                return;
            }

            switch (msg.what) {
                case 2: // Update progress
                    if (player.isPlaying() && !player.paused) {
                        if (!player.userSeeking) {
                            player.updateProgress();
                        }

                        // The next progress update calculation
                        int position = mediaPlayer.getCurrentPosition();
                        int duration = mediaPlayer.getDuration();
                        // The delay shrinks as playback nears the end: at 30000 of 60000 ms it is
                        // 1000 - 500 = 500 ms, and at 54000 it is 100 ms. The loop ends by itself
                        // once the player leaves the playing state or the host pauses it.
                        int refreshTime = (int) (1000F - (float) position / duration * 1000F);
                        sendEmptyMessageDelayed(2, refreshTime);
                    }
                    break;
                case 1: // Hide controls
                    // Controls are hidden only during active playback, so paused or finished
                    // videos keep them on screen.
                    if (player.started && player.isPlaying()) {
                        player.toggleControls();
                    }
                    break;
            }
        }
    }

    /**
     * Safe to call with no popup or a closed one; it only dismisses one that is showing.
     */
    private void dismissQualityMenu() {
        if (qualityPopup != null && qualityPopup.isShowing()) {
            qualityPopup.dismiss();
        }
    }

    /**
     * Needs video info and more than one MP4 stream; each tap builds a new popup.
     */
    private void showQualityMenu() {
        if (videoInfo == null) {
            return;
        }
        if (streams != null && streams.size() > 1) {
            qualityPopup = new QualityPopup(activity, streams, currentQuality) {
                @Override
                public void onQualitySelected(News.VideoStream stream) {
                    int quality = stream.getQuality();
                    if (currentQuality != quality) {
                        // A switch is only allowed from a started or paused player, because the
                        // resume point is read from it.
                        if (!isPlaybackActive()) {
                            dismiss();
                            return;
                        }

                        // Marked idle before preparing; preparePlayer then moves it on to
                        // preparing.
                        status = 1;

                        // Change quality and replay video
                        removeTasks();
                        // Resume one second before the current position
                        currentPosition = mediaPlayer.getCurrentPosition() - 1000;
                        // For a switch at 45000 ms, the resume point is 44000 ms, which onPrepared
                        // passes to its saved-position lookup.
                        currentQuality = quality;
                        Log.i("video_player", "mCurrentQuality: " + currentQuality + ", mCurrentPosition: " + currentPosition);
                        qualityButton.setText(qualityLabel(quality));

                        // Change video url according to user operate, currentQuality: 3=720p, 2=360p, 1=240p
                        videoUrl = stream.getUrl();
                        // Prepares on the current surface with the URL just set, then stores the
                        // choice, so later non-Wi-Fi videos start at this quality.
                        preparePlayer(surfaceTexture);
                        PreferenceStore.of(activity).put("user_selected_video_ratio", quality, true);
                    }
                    dismiss();
                }
            };

            // Show the popup centered above the quality button
            int[] location = new int[2];
            // Centres the popup horizontally over the button and places its bottom 6 dp below the
            // button's top: a 100 px wide button at x=800 with a 48 px wide popup puts the popup's
            // left edge at 800 + 50 - 24 = 826.
            qualityButton.getLocationOnScreen(location);
            qualityPopup.showAtLocation(qualityButton, Gravity.NO_GRAVITY,
                    location[0] + qualityButton.getWidth() / 2 - qualityPopup.getWidth() / 2,
                    location[1] - qualityPopup.getHeight() + AppUtils.dpToPx(activity, 6));
        }
    }

    /**
     * Picks the highest available quality, falling back to lower ones.
     */
    private String defaultUrl(News.VideoInfo videoInfo) {
        // Tries quality 3, then 2, then 1, leaving currentQuality at the last one tried. If all
        // are empty it returns the empty value for quality 1, which setVideoUrl ignores.
        String videoUrl = videoInfo.getQuality3Url();
        currentQuality = 3;
        if (TextUtils.isEmpty(videoUrl)) {
            videoUrl = videoInfo.getQuality2Url();
            currentQuality = 2;
        }
        if (TextUtils.isEmpty(videoUrl)) {
            videoUrl = videoInfo.getQuality1Url();
            currentQuality = 1;
        }
        return videoUrl;
    }

    /**
     * A saved quality of 1, 2 or 3 is used when that URL exists; otherwise, including any other
     * code, it recurses with null, which tries 2, then 1, then 3. For example, a saved 3 with no
     * URL for it falls back to quality 2 and sets currentQuality to 2.
     */
    private String selectUrl(News.VideoInfo videoInfo, Integer quality) {
        String videoUrl = "";
        if (quality != null) {
            if (quality == 1) {
                videoUrl = videoInfo.getQuality1Url();
            } else if (quality == 2) {
                videoUrl = videoInfo.getQuality2Url();
            } else if (quality == 3) {
                videoUrl = videoInfo.getQuality3Url();
            }
            if (!TextUtils.isEmpty(videoUrl)) {
                currentQuality = quality;
            } else {
                videoUrl = selectUrl(videoInfo, null);
            }
        } else {
            videoUrl = videoInfo.getQuality2Url();
            currentQuality = 2;
            if (TextUtils.isEmpty(videoUrl)) {
                videoUrl = videoInfo.getQuality1Url();
                currentQuality = 1;
            }
            if (TextUtils.isEmpty(videoUrl)) {
                videoUrl = videoInfo.getQuality3Url();
                currentQuality = 3;
            }
        }
        return videoUrl;
    }

    /**
     * Null or unknown codes give an empty label, which keeps the quality button hidden in
     * showControls and enterLandscape.
     */
    private static String qualityLabel(Integer quality) {
        String qualityText = "";
        if (quality != null) {
            if (quality == 3) {
                qualityText = "720p";
            } else if (quality == 2) {
                qualityText = "360p";
            } else if (quality == 1) {
                qualityText = "240p";
            }
        }
        return qualityText;
    }

    /**
     * Returns null for a null or empty input, so callers must check for null; otherwise it returns
     * a new list of the streams whose type is exactly mp4, which can still be empty.
     */
    private List<News.VideoStream> filterMp4Streams(List<News.VideoStream> videoStreams) {
        List<News.VideoStream> mp4s = null;
        if (videoStreams != null && videoStreams.size() > 0) {
            mp4s = new ArrayList<>();
            for (News.VideoStream stream : videoStreams) {
                if (TextUtils.equals("mp4", stream.getType())) {
                    mp4s.add(stream);
                }
            }
        }
        return mp4s;
    }

    /**
     * Focusable popup with one 48 dp square item per stream, highest quality first, and the item
     * for the current quality marked selected; the owner handles taps by implementing
     * onQualitySelected.
     */
    private abstract static class QualityPopup extends PopupWindow {

        private List<News.VideoStream> streams;
        private LinearLayout itemContainer;
        private ColorStateList textColors;
        private int selectedQuality;
        private int itemSize;
        private int contentHeight;
        private int contentWidth;

        QualityPopup(Context context, List<News.VideoStream> streams, int selectedQuality) {
            super(context);
            this.streams = streams;
            this.selectedQuality = selectedQuality;
            buildLayout(context);
        }

        private void buildLayout(Context context) {
            View view = View.inflate(context, R.layout.popup_video_quality, null);
            itemContainer = view.findViewById(R.id.quality_container);
            textColors = ContextCompat.getColorStateList(context, R.color.action_bar_text);
            itemSize = AppUtils.dpToPx(context, 48);
            sortStreams();

            for (News.VideoStream stream : streams) {
                addQualityItem(context, stream);
            }

            // Measured with unspecified specs before it is shown, so the real content size is
            // known for positioning.
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            contentWidth = view.getMeasuredWidth();
            contentHeight = view.getMeasuredHeight();

            setContentView(view);
            setWidth(LayoutParams.WRAP_CONTENT);
            setHeight(LayoutParams.WRAP_CONTENT);
            setTouchable(true);
            setFocusable(true);
            // A non-null background together with outside touchability lets a touch outside the
            // popup close it.
            setOutsideTouchable(true);
            setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        /**
         * These return the measured content size rather than the WRAP_CONTENT value set on the
         * window, which the centring arithmetic in showQualityMenu needs.
         */
        @Override
        public int getHeight() {
            return contentHeight;
        }

        @Override
        public int getWidth() {
            return contentWidth;
        }

        private void addQualityItem(Context context, final News.VideoStream stream) {
            TextView textView = new TextView(context);
            textView.setWidth(itemSize);
            textView.setHeight(itemSize);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16F);
            textView.setTextColor(textColors);

            int qualityKey = stream.getQuality();
            textView.setText(qualityLabel(qualityKey));
            // selectedQuality is the player's currentQuality at the moment the popup is built.
            if (qualityKey == selectedQuality) {
                textView.setSelected(true);
            }

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onQualitySelected(stream);
                }
            });
            itemContainer.addView(textView);
        }

        public abstract void onQualitySelected(News.VideoStream stream);

        /**
         * Sorts by quality code in descending order, 3 before 1, in place on the list it was
         * given, which is the player's own streams list.
         */
        private void sortStreams() {
            Comparator<News.VideoStream> comparator = new Comparator<News.VideoStream>() {
                @Override
                public int compare(News.VideoStream o1, News.VideoStream o2) {
                    int q1 = o1.getQuality();
                    int q2 = o2.getQuality();
                    return Integer.compare(q2, q1);
                }
            };
            Collections.sort(streams, comparator);
        }
    }
}
