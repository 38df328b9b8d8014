/*
 * Extends DKPlayer's GestureVideoController with a cover image, a mobile-data warning panel and a
 * DKDefinitionControlView. initView binds views from the layout and registers the quality picker
 * as a control component, and the public setters pass data through to it. onPlayStateChanged maps
 * player states to whether the cover and the warning are shown.
 */
package com.solnevel.android.media.video.local;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.solnevel.android.restfulapi.news.model.News;
import com.solnevel.lottery.R;

import java.util.List;

import prefs.PreferenceStore;
import xyz.doikki.videoplayer.controller.GestureVideoController;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.player.VideoViewManager;

/**
 * The controller of the news list's native player: the cover until the video plays, the quality
 * picker, and the mobile-data warning. The warning shows when the player refuses to start on
 * mobile data; continuing allows mobile data from then on (stored under
 * "is_first_play_with_mobile_data" = false) and starts the video.
 */
public class DKVideoController extends GestureVideoController {

    private ImageView thumb;
    private View mobileDataWarning;
    private DKDefinitionControlView definitionView;

    public DKVideoController(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.media_dk_video_controller;
    }

    @Override
    protected void initView() {
        super.initView();
        thumb = findViewById(R.id.thumb);
        mobileDataWarning = findViewById(R.id.mobileDataWarning);
        // The warning's continue button is the only way shown here to clear the mobile-data block.
        findViewById(R.id.continuePlay).setOnClickListener(this::onContinueOnMobileData);
        definitionView = new DKDefinitionControlView(getContext());
        // Registered as a control component so it receives the controller's callbacks, such as
        // onVisibilityChanged, which decides whether the picker shows.
        addControlComponent(definitionView);
    }

    public void setThumbDrawable(Drawable drawable) {
        thumb.setImageDrawable(drawable);
    }

    public void setVideoStreams(List<News.VideoStream> streams, String currentUrl) {
        definitionView.setData(streams, currentUrl);
    }

    public void setOnDefinitionChangeListener(DKDefinitionControlView.OnDefinitionChangeListener listener) {
        definitionView.setOnDefinitionChangeListener(listener);
    }

    public void showMobileDataWarning() {
        mobileDataWarning.setVisibility(VISIBLE);
    }

    private void onContinueOnMobileData(View view) {
        mobileDataWarning.setVisibility(GONE);
        // The permission goes to the shared VideoViewManager instance rather than this view alone,
        // and the preference write records the choice.
        VideoViewManager.instance().setPlayOnMobileNetwork(true);
        PreferenceStore.getInstance(getContext()).put("is_first_play_with_mobile_data", Boolean.FALSE, false);
        // Starts the video again now that playing on mobile data is allowed.
        mControlWrapper.start();
    }

    @Override
    protected void onPlayStateChanged(int playState) {
        super.onPlayStateChanged(playState);
        switch (playState) {
            // The state the video view reports when it refuses to start; this is where the warning
            // appears.
            case VideoView.STATE_START_ABORT:
                showMobileDataWarning();
                break;
            // The cover stays up while nothing plays or the source is preparing. Playing hides it
            // along with any warning. Paused, buffering, completed and error states leave both as
            // they were.
            case VideoView.STATE_IDLE:
            case VideoView.STATE_PREPARING:
                thumb.setVisibility(VISIBLE);
                break;
            case VideoView.STATE_PLAYING:
                thumb.setVisibility(GONE);
                mobileDataWarning.setVisibility(GONE);
                break;
            default:
                break;
        }
    }
}
