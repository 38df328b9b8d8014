/*
 * Interim screen that opens the live Toto screen after two seconds, or at once when the open
 * button is tapped, and then finishes. One handler carries the delayed launch. The button path
 * clears it so the live screen is not opened a second time, and onDestroy clears it so nothing
 * runs after the activity is gone.
 */
package com.solnevel.android.lottery.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.lottery.R;

public class ActivityLotteryTotoLiveNotificationLoading extends BaseActivity implements View.OnClickListener {

    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_lottery_toto_live_notification_loading);

        findViewById(R.id.open_button).setOnClickListener(this);
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ActivityTotoLive.launch(ActivityLotteryTotoLiveNotificationLoading.this);
                finish();
            }
        }, 2000);
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.open_button) {
            openTotoLiveAndFinish();
        }
    }

    public void openTotoLiveAndFinish() {
        handler.removeCallbacksAndMessages(null);
        ActivityTotoLive.launch(this);
        finish();
    }
}
