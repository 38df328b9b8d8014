/*
 * Plays a single group video, passed in as a serializable extra, in a player that is full-screen
 * capable and does not start on its own. The video is read from the intent before the views are
 * built. The player is paused, resumed and stopped along with the activity lifecycle. Rotation
 * toggles the toolbar, and back from landscape first returns to portrait.
 */
package com.solnevel.android.group.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.appbar.MaterialToolbar;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.media.video.VideoPlayer;
import com.solnevel.android.restfulapi.common.model.Image;
import com.solnevel.android.restfulapi.group.model.Video;
import com.solnevel.lottery.R;

import java.util.List;

import app.helper.StatusBarHelper;

import app.util.AppUtils;

import app.util2.CommonUtils;

public class GroupShortVideoActivity extends BaseActivity {
  private Video video;
  private MaterialToolbar toolbar;
  private VideoPlayer videoPlayer;

  private void setupViews() {
    toolbar = initToolbar();
    videoPlayer = findViewById(R.id.video_player);
    videoPlayer.setAutoPlay(false);
    videoPlayer.enableFullScreen();
    // With no video or an invalid one, the player gets no URL and no thumbnail.
    if(video != null && video.isValid()) {
      videoPlayer.setVideoUrl(video.getUrl());
      List<Image> images = video.getThumbnails();
      if (images != null && images.size() > 0) {
        // Only the first thumbnail is used, requested at screen width with a height of 0.
        videoPlayer.setThumbImageUrl(AppUtils.appendDefaultImageSize(images.get(0).getUrl(), StatusBarHelper.getScreenWidth(), 0));
      }
    }
  }

  public static void start(Context context, @NonNull Video video) {
    Intent intent = new Intent(context, GroupShortVideoActivity.class);
    intent.putExtra("intent_key_group_feed_video", video);
    context.startActivity(intent);
  }

  @Override
  public void onBackPressed() {
    // In landscape, the first back press only forces portrait. A press in portrait stops playback
    // and closes the screen.
    if(videoPlayer.isPortrait()) {
      videoPlayer.stop();
      super.onBackPressed();
    } else {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
  }

  @Override
  public void onConfigurationChanged(@NonNull Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    videoPlayer.applyOrientation(newConfig);
    // The toolbar is shown only in portrait and is gone in landscape.
    if (CommonUtils.isPortrait(this)) {
      toolbar.setVisibility(View.VISIBLE);
    } else {
      toolbar.setVisibility(View.GONE);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_group_short_video);
    // Must run before setupViews, which reads the video field.
    readVideoExtra(getIntent());
    setupViews();
  }

  @Override
  protected void onPause() {
    super.onPause();
    videoPlayer.pause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    videoPlayer.resume();
  }

  @Override
  public void onStop() {
    super.onStop();
    videoPlayer.stop();
  }

  private void readVideoExtra(@Nullable Intent intent) {
    if(intent != null) {
      // A missing extra leaves video null, which setupViews tolerates.
      this.video = (Video) intent.getSerializableExtra("intent_key_group_feed_video");
    }
  }
}
