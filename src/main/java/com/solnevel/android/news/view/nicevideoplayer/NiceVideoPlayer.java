/*
 * Plays a URL with an Android MediaPlayer drawn onto a TextureView, with a controller view stacked
 * above it in an inner FrameLayout. Every state change goes through setState and every mode change
 * through setMode, which store the field and notify the controller; releasePlayer alone sets the
 * state directly. Playback needs setUp first and then start. start creates the player and texture
 * view on demand and opens the source asynchronously, and onPrepared starts playing and applies
 * any position passed to start(long). One SurfaceTexture is kept across texture view reattachments
 * until releasePlayer frees it.
 */
package com.solnevel.android.news.view.nicevideoplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Map;

import videoplayer.VideoPlayer;

/**
 * A video view over MediaPlayer: a TextureView for the picture and the controller laid on top.
 * start() prepares the source given to setUp and plays it once prepared; the controller hears of
 * every state (STATE_) and screen mode (MODE_) change. Full screen and the tiny window only
 * change the mode the controller shows.
 */
public class NiceVideoPlayer extends FrameLayout implements VideoPlayer, TextureView.SurfaceTextureListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnInfoListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    /**
     * The controller receives these unchanged. The two buffering states remember whether playback
     * was running or paused when buffering began.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_BUFFERING_PLAYING = 5;
    public static final int STATE_BUFFERING_PAUSED = 6;
    public static final int STATE_COMPLETED = 7;

    /**
     * The mode only changes what the controller is told; nothing in this class resizes or moves
     * the view.
     */
    public static final int MODE_NORMAL = 10;
    public static final int MODE_FULL_SCREEN = 11;
    public static final int MODE_TINY_WINDOW = 12;

    private int currentState = STATE_IDLE;
    private int currentMode = MODE_NORMAL;
    /**
     * Holds the texture view at index 0 and the controller above it.
     */
    private final FrameLayout container;
    private NiceVideoPlayerController controller;
    private MediaPlayer mediaPlayer;
    private TextureView textureView;
    private SurfaceTexture surfaceTexture;
    private Surface surface;
    private String url;
    private Map<String, String> headers;
    /**
     * Last percentage from onBufferingUpdate; releasePlayer does not reset it.
     */
    private int bufferPercentage;
    /**
     * Milliseconds stored by start(long), applied once in onPrepared and then cleared to 0.
     */
    private long skipToPosition;

    public NiceVideoPlayer(Context context) {
        this(context, null);
    }

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new FrameLayout(context);
        addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setController(NiceVideoPlayerController controller) {
        // Removes the old controller so only one is attached. reset and then setNiceVideoPlayer
        // give the new controller a clean display bound to this player.
        if (this.controller != null) {
            container.removeView(this.controller);
        }
        this.controller = controller;
        controller.reset();
        controller.setNiceVideoPlayer(this);
        container.addView(controller, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setUp(String url, Map<String, String> headers) {
        // Only stores the source. Nothing is opened until start, or until restart reopens the
        // player from completed or error.
        this.url = url;
        this.headers = headers;
    }

    @Override
    public void start() {
        // Works only from idle. After that, only releasePlayer returns the state to idle, and
        // restart handles completed and error.
        if (currentState != STATE_IDLE) {
            return;
        }
        // Reused across restarts; releasePlayer sets it to null, so the next start creates a new
        // one.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE).build());
        }
        if (textureView == null) {
            textureView = new TextureView(getContext());
            textureView.setSurfaceTextureListener(this);
        }
        // Removing first lets a texture view that is already attached be added again without an
        // error. Index 0 keeps the picture under the controller.
        container.removeView(textureView);
        container.addView(textureView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        openMediaPlayer();
    }

    @Override
    public void start(long position) {
        // For example, start(30000) stores 30 s. If the state is not idle, start returns early and
        // the position waits for the next prepare.
        skipToPosition = position;
        start();
    }

    @Override
    public void restart() {
        if (currentState == STATE_PAUSED) {
            // Paused playback resumes where it stopped. A completed or failed player is reset and
            // reopened, so playback prepares and starts again from the beginning unless a position
            // is pending.
            mediaPlayer.start();
            setState(STATE_PLAYING);
        } else if (currentState == STATE_BUFFERING_PAUSED) {
            mediaPlayer.start();
            setState(STATE_BUFFERING_PLAYING);
        } else if (currentState == STATE_COMPLETED || currentState == STATE_ERROR) {
            // reset puts MediaPlayer back in its idle state so setDataSource can be called again.
            mediaPlayer.reset();
            openMediaPlayer();
        }
    }

    @Override
    public void pause() {
        if (currentState == STATE_PLAYING) {
            mediaPlayer.pause();
            setState(STATE_PAUSED);
        } else if (currentState == STATE_BUFFERING_PLAYING) {
            mediaPlayer.pause();
            setState(STATE_BUFFERING_PAUSED);
        }
    }

    @Override
    public void seekTo(long position) {
        if (mediaPlayer != null) {
            // Acts in any state while a player exists. The int cast keeps only the low 32 bits, so
            // positions beyond Integer.MAX_VALUE ms wrap.
            mediaPlayer.seekTo((int) position);
        }
    }

    private void openMediaPlayer() {
        // A missing URL goes straight to the error state without touching the player.
        if (url == null) {
            setState(STATE_ERROR);
            return;
        }
        try {
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnInfoListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setDataSource(getContext().getApplicationContext(), Uri.parse(url), headers);
            // The texture may not be ready yet; in that case onSurfaceTextureAvailable attaches
            // the surface later.
            if (surface != null) {
                mediaPlayer.setSurface(surface);
            }
            // Returns at once; playback continues in onPrepared. Any exception thrown by the calls
            // above ends in STATE_ERROR.
            mediaPlayer.prepareAsync();
            setState(STATE_PREPARING);
        } catch (Exception e) {
            setState(STATE_ERROR);
        }
    }

    private void setState(int state) {
        currentState = state;
        if (controller != null) {
            controller.onPlayStateChanged(state);
        }
    }

    private void setMode(int mode) {
        currentMode = mode;
        if (controller != null) {
            controller.onScreenModeChanged(mode);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // The first availability wraps the texture in a Surface. A later one, after the texture
        // view is re-added, puts the kept SurfaceTexture back so the current picture carries on.
        if (surfaceTexture == null) {
            surfaceTexture = texture;
            surface = new Surface(texture);
            if (mediaPlayer != null) {
                mediaPlayer.setSurface(surface);
            }
        } else {
            textureView.setSurfaceTexture(surfaceTexture);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // Kept while the player lives, so the picture survives the view being moved.
        return surfaceTexture == null;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // PREPARED is reported just before PLAYING, so the controller sees both within this
        // callback.
        setState(STATE_PREPARED);
        if (controller != null) {
            controller.setLength(mp.getDuration());
        }
        mp.start();
        // A pending position is applied right after playback starts, and then cleared so it is not
        // applied again.
        if (skipToPosition > 0) {
            mp.seekTo((int) skipToPosition);
            skipToPosition = 0;
        }
        setState(STATE_PLAYING);
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            // Buffering keeps whether playback was paused: from paused or buffering-paused it goes
            // to buffering-paused, and from anything else to buffering-playing.
            setState(currentState == STATE_PAUSED || currentState == STATE_BUFFERING_PAUSED
                    ? STATE_BUFFERING_PAUSED : STATE_BUFFERING_PLAYING);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            // Buffering ends in paused if it began while paused, otherwise in playing.
            setState(currentState == STATE_BUFFERING_PAUSED ? STATE_PAUSED : STATE_PLAYING);
        } else if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            // The first rendered video frame marks the player as playing, whatever the state was.
            setState(STATE_PLAYING);
        }
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        bufferPercentage = percent;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        setState(STATE_COMPLETED);
        // Lets the screen turn off once the video has ended.
        setKeepScreenOn(false);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        setState(STATE_ERROR);
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion.
        return true;
    }

    @Override
    public boolean isIdle() {
        return currentState == STATE_IDLE;
    }

    @Override
    public boolean isPreparing() {
        return currentState == STATE_PREPARING;
    }

    @Override
    public boolean isPrepared() {
        return currentState == STATE_PREPARED;
    }

    @Override
    public boolean isBufferingPlaying() {
        return currentState == STATE_BUFFERING_PLAYING;
    }

    @Override
    public boolean isBufferingPaused() {
        return currentState == STATE_BUFFERING_PAUSED;
    }

    @Override
    public boolean isPlaying() {
        return currentState == STATE_PLAYING;
    }

    @Override
    public boolean isPaused() {
        return currentState == STATE_PAUSED;
    }

    @Override
    public boolean isError() {
        return currentState == STATE_ERROR;
    }

    @Override
    public boolean isCompleted() {
        return currentState == STATE_COMPLETED;
    }

    @Override
    public boolean isFullScreen() {
        return currentMode == MODE_FULL_SCREEN;
    }

    @Override
    public boolean isTinyWindow() {
        return currentMode == MODE_TINY_WINDOW;
    }

    @Override
    public boolean isNormal() {
        return currentMode == MODE_NORMAL;
    }

    @Override
    public long getDuration() {
        // The duration is read only once the player is past preparing and not in error; idle,
        // preparing and error all return 0.
        return mediaPlayer != null && currentState != STATE_IDLE && currentState != STATE_PREPARING
                && currentState != STATE_ERROR ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public long getCurrentPosition() {
        return mediaPlayer != null && currentState != STATE_IDLE && currentState != STATE_PREPARING
                && currentState != STATE_ERROR ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public int getBufferPercentage() {
        return bufferPercentage;
    }

    @Override
    public void enterFullScreen() {
        // Calling it while already in full screen does not notify the controller again.
        if (currentMode != MODE_FULL_SCREEN) {
            setMode(MODE_FULL_SCREEN);
        }
    }

    @Override
    public boolean exitFullScreen() {
        // The return value tells the caller whether full screen was actually left.
        if (currentMode == MODE_FULL_SCREEN) {
            setMode(MODE_NORMAL);
            return true;
        }
        return false;
    }

    @Override
    public void enterTinyWindow() {
        if (currentMode != MODE_TINY_WINDOW) {
            setMode(MODE_TINY_WINDOW);
        }
    }

    @Override
    public boolean exitTinyWindow() {
        if (currentMode == MODE_TINY_WINDOW) {
            setMode(MODE_NORMAL);
            return true;
        }
        return false;
    }

    @Override
    public void releasePlayer() {
        if (mediaPlayer != null) {
            // Frees the native player; the null lets the next start create a fresh one.
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // The texture view object is kept for reuse and only detached here.
        if (textureView != null) {
            container.removeView(textureView);
        }
        // Both are released and cleared, so the next onSurfaceTextureAvailable adopts a new
        // texture instead of restoring a freed one.
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        // Set directly rather than through setState, so the controller is not told; release()
        // resets the controller afterwards.
        currentState = STATE_IDLE;
    }

    @Override
    public void release() {
        // Leaves both screen modes first, so the controller is told the mode is back to normal
        // before it is reset.
        exitFullScreen();
        exitTinyWindow();
        releasePlayer();
        if (controller != null) {
            controller.reset();
        }
    }
}
