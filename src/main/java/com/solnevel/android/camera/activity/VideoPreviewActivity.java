/*
 * Opens the preview for one local video. start packs the path and duration into the intent, and
 * onCreate unpacks them into a LocalVideoBean for VideoPreviewFragment.
 */
package com.solnevel.android.camera.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.camera.model.LocalVideoBean;
import com.solnevel.lottery.R;
import localvideo.VideoPreviewFragment;

import tracking.PageTracker;

public class VideoPreviewActivity extends BaseActivity {

    /**
     * commitNow runs the transaction synchronously, so the fragment is attached before onCreate
     * returns.
     */
    private void showFragmentNow(Fragment fragment) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragmentContainer, fragment)
                .commitNow();
    }

    /**
     * The keys PATH and DURATION must match those read in onCreate. VideoListAdapter passes the
     * duration in milliseconds.
     */
    public static void start(Context context, String path, long duration) {
        Intent intent = new Intent(context, VideoPreviewActivity.class);
        intent.putExtra("PATH", path);
        intent.putExtra("DURATION", duration);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);

        String path = getIntent().getStringExtra("PATH");
        // A missing duration reads as 0, and a missing path reads as null.
        long duration = getIntent().getLongExtra("DURATION", 0);
        showFragmentNow(VideoPreviewFragment.newInstance(new LocalVideoBean(path, duration)));

    }

    @Override
    protected void onStart() {
        super.onStart();
        PageTracker.trackPage(this);
    }
}
