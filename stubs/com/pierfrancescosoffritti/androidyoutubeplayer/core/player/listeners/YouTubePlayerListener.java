// Stand-in for android-youtube-player 10.x (com.pierfrancescosoffritti.androidyoutubeplayer:core; the served 11+/12 drop the
// full-screen API the app calls): same names, no WebView, no network; the player reports state changes locally.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;

public interface YouTubePlayerListener {
    void onReady(YouTubePlayer youTubePlayer);
    void onStateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlayerState state);
    void onPlaybackQualityChange(YouTubePlayer youTubePlayer, PlayerConstants.PlaybackQuality playbackQuality);
    void onPlaybackRateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlaybackRate playbackRate);
    void onError(YouTubePlayer youTubePlayer, PlayerConstants.PlayerError error);
    void onCurrentSecond(YouTubePlayer youTubePlayer, float second);
    void onVideoDuration(YouTubePlayer youTubePlayer, float duration);
    void onVideoLoadedFraction(YouTubePlayer youTubePlayer, float loadedFraction);
    void onVideoId(YouTubePlayer youTubePlayer, String videoId);
    void onApiChange(YouTubePlayer youTubePlayer);
}
