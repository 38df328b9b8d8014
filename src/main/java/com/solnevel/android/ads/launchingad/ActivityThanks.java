package com.solnevel.android.ads.launchingad;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.core.event.MoveTaskToBackEvent;
import com.solnevel.lottery.R;

import app.resourceids.ColorIds;

import org.greenrobot.eventbus.EventBus;

/**
 * Shown briefly, then moves the task to the back and finishes.
 */
public class ActivityThanks extends BaseActivity
{
    private final Runnable moveToBackTask = () -> moveToBackAndFinish();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.preview_activity_thanks);

        // Move back and close the activity after 2 seconds. The base class drops the delay in
        // onStop, so it is posted again on restart.
        handler.postDelayed(moveToBackTask, 2000);
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        handler.postDelayed(moveToBackTask, 2000);
    }

    /**
     * Runs on the main thread: the Handler was created in onCreate, which runs on that thread.
     */
    private void moveToBackAndFinish() {
        EventBus.getDefault().post(new MoveTaskToBackEvent(true));
        finish();
    }

    /**
     * This screen opts out of L2 and delayed ads.
     */
    @Override
    public boolean isL2AdEnabled() {
        return false;
    }

    @Override
    public boolean isDelayedAdEnabled() {
        return false;
    }

    @Override
    protected StatusBarStyle getStatusBarStyle() {
        // The status bar takes the secondId colour.
        return new StatusBarStyle(ContextCompat.getColor(this, ColorIds.secondId), false);
    }
}
