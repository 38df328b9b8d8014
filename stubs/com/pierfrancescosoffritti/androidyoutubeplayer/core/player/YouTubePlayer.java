// Stand-in for android-youtube-player 10.x (com.pierfrancescosoffritti.androidyoutubeplayer:core; the served 11+/12 drop the
// full-screen API the app calls): same names, no WebView, no network; the player reports state changes locally.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;

public interface YouTubePlayer {
    void loadVideo(String videoId, float startSeconds);
    void cueVideo(String videoId, float startSeconds);
    void play();
    void pause();
    void seekTo(float time);
    boolean addListener(YouTubePlayerListener listener);
    boolean removeListener(YouTubePlayerListener listener);
}
