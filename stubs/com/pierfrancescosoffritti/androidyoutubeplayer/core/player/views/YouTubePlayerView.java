// Stand-in for android-youtube-player 10.x (com.pierfrancescosoffritti.androidyoutubeplayer:core; the served 11+/12 drop the
// full-screen API the app calls): same names, no WebView, no network; the player reports state changes locally.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** A plain view that hosts custom controls; its player plays nothing and only reports states. */
public class YouTubePlayerView extends FrameLayout implements androidx.lifecycle.LifecycleObserver {
    private final LocalPlayer player = new LocalPlayer();
    private final List<YouTubePlayerFullScreenListener> fullScreenListeners = new ArrayList<>();
    private boolean fullScreen;

    public YouTubePlayerView(Context context) { this(context, null); }

    public YouTubePlayerView(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public YouTubePlayerView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }

    /** The listener gets onReady once the view is initialised (posted to the main thread). */
    public boolean addYouTubePlayerListener(YouTubePlayerListener listener) {
        boolean added = player.addListener(listener);
        // Each listener gets onReady posted as soon as it is added, even one the set already held,
        // whereas the library calls onReady only once its embedded web player has loaded. The
        // listener is called on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onReady(player);
        });
        return added;
    }

    public boolean removeYouTubePlayerListener(YouTubePlayerListener listener) { return player.removeListener(listener); }

    public boolean addFullScreenListener(YouTubePlayerFullScreenListener listener) { return fullScreenListeners.add(listener); }

    public boolean removeFullScreenListener(YouTubePlayerFullScreenListener listener) { return fullScreenListeners.remove(listener); }

    public boolean isFullScreen() { return fullScreen; }

    public void enterFullScreen() {
        if (fullScreen) return;
        // Only the flag changes and listeners are told; the library also resizes the view to fill
        // its parent on entering full screen, which this stub never does.
        fullScreen = true;
        for (YouTubePlayerFullScreenListener l : new ArrayList<>(fullScreenListeners)) l.onYouTubePlayerEnterFullScreen();
    }

    public void exitFullScreen() {
        if (!fullScreen) return;
        fullScreen = false;
        for (YouTubePlayerFullScreenListener l : new ArrayList<>(fullScreenListeners)) l.onYouTubePlayerExitFullScreen();
    }

    public void toggleFullScreen() {
        if (fullScreen) exitFullScreen(); else enterFullScreen();
    }

    /** Replaces the player UI with the given layout and returns its root. */
    public View inflateCustomPlayerUi(int layoutId) {
        removeAllViews();
        View view = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        addView(view);
        return view;
    }

    public void release() {
        player.listeners.clear();
        fullScreenListeners.clear();
    }

    private static class LocalPlayer implements YouTubePlayer {
        final Set<YouTubePlayerListener> listeners = new HashSet<>();
        private PlayerConstants.PlayerState state = PlayerConstants.PlayerState.UNSTARTED;

        private void setState(PlayerConstants.PlayerState s) {
            state = s;
            for (YouTubePlayerListener l : new ArrayList<>(listeners)) l.onStateChange(this, s);
        }

        /**
         * startSeconds is ignored and nothing plays: the state reported is UNSTARTED, whereas the
         * library's loadVideo starts playback of the video.
         */
        @Override public void loadVideo(String videoId, float startSeconds) {
            for (YouTubePlayerListener l : new ArrayList<>(listeners)) l.onVideoId(this, videoId);
            setState(PlayerConstants.PlayerState.UNSTARTED);
        }
        @Override public void cueVideo(String videoId, float startSeconds) {
            for (YouTubePlayerListener l : new ArrayList<>(listeners)) l.onVideoId(this, videoId);
            setState(PlayerConstants.PlayerState.VIDEO_CUED);
        }
        @Override public void play() { setState(PlayerConstants.PlayerState.PLAYING); }
        @Override public void pause() { setState(PlayerConstants.PlayerState.PAUSED); }
        @Override public void seekTo(float time) {
            for (YouTubePlayerListener l : new ArrayList<>(listeners)) l.onCurrentSecond(this, time);
        }
        @Override public boolean addListener(YouTubePlayerListener listener) { return listeners.add(listener); }
        @Override public boolean removeListener(YouTubePlayerListener listener) { return listeners.remove(listener); }
    }
}
