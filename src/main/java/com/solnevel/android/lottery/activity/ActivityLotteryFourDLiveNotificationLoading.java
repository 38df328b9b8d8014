/*
 * Shows a short loading screen that opens the 4D live screen after two seconds, or at once when
 * the skip button is tapped, and finishes itself either way.
 */
package com.solnevel.android.lottery.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.lottery.R;

public class ActivityLotteryFourDLiveNotificationLoading extends BaseActivity implements View.OnClickListener {

	Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lottery_four_d_live_notification_loading);

		findViewById(R.id.skipButton).setOnClickListener(this);

		// The Handler is created on the main thread in onCreate, so the delayed runnable runs
		// there after 2000 ms.
		handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				ActivityFourDLive.start(ActivityLotteryFourDLiveNotificationLoading.this);
				ActivityLotteryFourDLiveNotificationLoading.this.finish();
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

	public void navigateToFourDLive() {
		// Pending callbacks are removed first so the timed runnable cannot start the live screen a
		// second time.
		handler.removeCallbacksAndMessages(null);

		ActivityFourDLive.start(this);
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.skipButton) {
			navigateToFourDLive();
		}
	}
}
