package com.solnevel.android.ad.launchingad;

import android.os.Bundle;
import android.os.Handler;

import androidx.core.content.ContextCompat;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.core.event.MoveTaskToBackEvent;
import com.solnevel.lottery.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows its screen for two seconds, then asks to move the task to the background and finishes.
 */
public class ActivityThanks extends BaseActivity {

    private final Handler handler = new Handler();
    private final Runnable moveToBackgroundTask = this::moveToBackground;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thanks);

        // The 2000 ms delay is cancelled when the activity is stopped and started again when it
        // returns.
        handler.postDelayed(moveToBackgroundTask, 2000);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        handler.postDelayed(moveToBackgroundTask, 2000);
    }

    @Override
    public void onStop() {
        super.onStop();
        handler.removeCallbacks(moveToBackgroundTask);
    }

    @Override
    protected BaseActivity.StatusBarStyle getStatusBarStyle() {
        return new StatusBarStyle(ContextCompat.getColor(this, R.color.thanks_status_bar), false);
    }

    /**
     * No L2 or delayed ad is shown over this screen.
     */
    @Override
    public boolean isL2AdEnabled() {
        return false;
    }

    @Override
    public boolean isDelayedAdEnabled() {
        return false;
    }

    private void moveToBackground() {
        EventBus.getDefault().post(new MoveTaskToBackEvent(true));
        finish();
    }

}
