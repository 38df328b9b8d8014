/*
 * Hosts the video recorder and video preview screens in one container and swaps them in response
 * to event-bus events. On creation it requests camera, audio and storage permissions. It shows the
 * recorder only if they are granted; otherwise it shows a toast and finishes. It stays registered
 * on the default EventBus from onCreate to onDestroy, and it finishes once a video is chosen.
 */
package com.solnevel.android.camera.activity;

import com.tbruyelle.rxpermissions2.RxPermissions;
import android.Manifest;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.camera.event.EvtOnVideoChosen;
import com.solnevel.android.camera.event.EvtShowVideoPreview;
import com.solnevel.android.camera.event.EvtShowVideoRecorder;
import com.solnevel.lottery.R;
import camera.video.VideoRecordFragment;
import localvideo.VideoPickerFragment;


import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import tracking.PageTracker;

public class CameraActivity extends BaseActivity {


    /**
     * Receives the permission outcome from the request made in onCreate; that subscription is
     * disposed together with the activity.
     */
    private void onPermissionResult(Boolean granted) throws Exception {
        if (granted) {
            showFragment(new VideoRecordFragment());
        } else {
            Toast.makeText(this, "permission denied", Toast.LENGTH_SHORT).show();
            finish();
        }
    }


    /**
     * commitAllowingStateLoss lets the swap happen even after the activity state has been saved,
     * for example when an event arrives while it is in the background. The cost is that the change
     * may be lost on restore.
     */
    private void showFragment(Fragment fragment) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragmentContainer, fragment)
                .commitAllowingStateLoss();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        // Keeps the screen on for as long as this activity's window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //check permission
        disposeOnDestroy(new RxPermissions(this)
                .request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(this::onPermissionResult));
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        PageTracker.trackPage(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowVideoPreView(EvtShowVideoPreview event) {
        showFragment(VideoPickerFragment.newInstance(event.getVideo()));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowVideoRecorder(EvtShowVideoRecorder event) {
        showFragment(new VideoRecordFragment());
    }


    /**
     * VideoPickerActivity finishes on the same event, so the whole pick-or-record flow closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoChosen(EvtOnVideoChosen event) {
        finish();
    }
}
