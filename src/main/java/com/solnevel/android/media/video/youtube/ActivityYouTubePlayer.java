/*
 * Plays one YouTube video by id and resumes it where it was last paused. The id arrives as an
 * intent extra. Once the player view reports ready, custom controls are attached and the video is
 * loaded at the saved position. Player state changes drive persistence and screen-on: pausing
 * stores the last reported position, ending clears it, and playing or buffering keeps the screen
 * on.
 */
package com.solnevel.android.media.video.youtube;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.solnevel.android.base.view.BaseActivity;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import youtube.controls.YouTubeControls;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.solnevel.lottery.R;
import app.util.AppUtils;
import app.video.VideoUtils;

/**
 * @Description: YouTube 视频播放页
 */
public class ActivityYouTubePlayer extends BaseActivity {

    private YouTubePlayerView playerView;
    private YouTubePlayer youTubePlayer;

    private String videoId;
    private int currentSecond;


    /**
     * Empty ids are dropped here, before any activity starts, matching the check in onCreate.
     */
    public static void start(Context context, String videoId) {
        if (TextUtils.isEmpty(videoId)) {
            return;
        }
        Intent intent = new Intent(context, ActivityYouTubePlayer.class);
        intent.putExtra("EXTRA_VIDEO_SOURCE_ID", videoId);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // In full screen, back only leaves full screen; a second press closes the page.
        if (playerView.isFullScreen()) {
            playerView.exitFullScreen();
            return;
        }

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yt_player);

        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("EXTRA_VIDEO_SOURCE_ID")) {
           videoId = intent.getStringExtra("EXTRA_VIDEO_SOURCE_ID");
        }
        // Without an id there is nothing to load, so the page closes before the player is set up.
        if (TextUtils.isEmpty(videoId)) {
            finish();
            return;
        }

        initPlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (playerView != null) {
            // Releasing the view frees the embedded player. This is skipped when onCreate finished
            // before initPlayer assigned the view.
            playerView.release();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        AppUtils.setKeepScreenOn(this, false);
    }

    private void initPlayer() {
        playerView = (YouTubePlayerView) findViewById(R.id.youtube_player_view);

        // On the first call no player exists yet, so loading waits for onReady. The else branch
        // loads directly when a player is already held.
        if (youTubePlayer == null) {
            playerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {

                @Override
                public void onReady(YouTubePlayer youTubePlayer) {
                    YouTubeControls controls = new YouTubeControls(ActivityYouTubePlayer.this, youTubePlayer, playerView);
                    youTubePlayer.addListener(controls);
                    playerView.addFullScreenListener(controls);

                    // The player is stored before restoreSavedProgress, which calls loadVideo on
                    // this field.
                    ActivityYouTubePlayer.this.youTubePlayer = youTubePlayer;
                    restoreSavedProgress(videoId);
                }

                @Override
                public void onStateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlayerState playerState) {
                    // Pausing saves currentSecond, the last reported position in milliseconds,
                    // under the video id. Ending resets it and removes the saved entry, so the
                    // next visit starts from zero. Other states leave screen-on and the saved
                    // value unchanged.
                    if (playerState == PlayerConstants.PlayerState.PLAYING || playerState == PlayerConstants.PlayerState.BUFFERING) {
                        AppUtils.setKeepScreenOn(ActivityYouTubePlayer.this, true);
                    } else if (playerState == PlayerConstants.PlayerState.PAUSED) {
                        // 保存
                        VideoUtils.saveInt(ActivityYouTubePlayer.this, videoId, currentSecond);
                        AppUtils.setKeepScreenOn(ActivityYouTubePlayer.this, false);
                    } else if (playerState == PlayerConstants.PlayerState.ENDED) {
                        // 移除
                        currentSecond = 0;
                        VideoUtils.removeSaved(ActivityYouTubePlayer.this, videoId);
                        AppUtils.setKeepScreenOn(ActivityYouTubePlayer.this, false);
                    }
                }

                @Override
                public void onCurrentSecond(YouTubePlayer youTubePlayer, float second) {
                    // The position is kept in milliseconds, e.g. 12.5 s becomes 12500, which is
                    // the unit saved on pause.
                    currentSecond = (int) (second * 1000);
                }
            });
        } else {
            restoreSavedProgress(videoId);
        }

    }

    private void restoreSavedProgress(String videoId) {
        if (playerView.getVisibility() != View.VISIBLE ||  TextUtils.isEmpty(videoId)) {
            return;
        }
        // 移动到上次播放位置
        float savedSecond = VideoUtils.getSavedInt(this, videoId, 0);
        // Stored milliseconds are turned back into seconds for loadVideo: 12500 starts at 12.5 s,
        // and with nothing saved the default 0 starts from the beginning.
        youTubePlayer.loadVideo(videoId, savedSecond / 1000f);
    }
}
