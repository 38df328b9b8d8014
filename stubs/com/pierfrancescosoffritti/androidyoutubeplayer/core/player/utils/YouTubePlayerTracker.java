// Stand-in for android-youtube-player 10.x (com.pierfrancescosoffritti.androidyoutubeplayer:core; the served 11+/12 drop the
// full-screen API the app calls): same names, no WebView, no network; the player reports state changes locally.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

/** Remembers the last state, time, duration and video id the player reported. */
public class YouTubePlayerTracker extends AbstractYouTubePlayerListener {
    private PlayerConstants.PlayerState state = PlayerConstants.PlayerState.UNKNOWN;
    private float currentSecond;
    private float videoDuration;
    private String videoId;

    @Override public void onStateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlayerState state) { this.state = state; }
    @Override public void onCurrentSecond(YouTubePlayer youTubePlayer, float second) { this.currentSecond = second; }
    @Override public void onVideoDuration(YouTubePlayer youTubePlayer, float duration) { this.videoDuration = duration; }
    @Override public void onVideoId(YouTubePlayer youTubePlayer, String videoId) { this.videoId = videoId; }

    public PlayerConstants.PlayerState getState() { return state; }
    public float getCurrentSecond() { return currentSecond; }
    public float getVideoDuration() { return videoDuration; }
    public String getVideoId() { return videoId; }
}
