/*
 * Shows a countdown as two-digit hours, minutes and seconds, driven by a ticker that emits (hours,
 * (minutes, seconds)) values. A listener is told when exactly 00:05:00 is reached and when every
 * field is zero. At zero, onTick throws a sentinel exception to end the subscription, and onError
 * ignores that exception. setData starts the subscription if none is live, and detaching from the
 * window disposes it.
 */
package com.solnevel.android.lottery.view;

import android.util.Log;
import android.util.Pair;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class LotteryTimeCountDownView extends LinearLayout {

	private Disposable subscription;
	private long durationMillis;
	private Observable<Pair<Integer, Pair<Integer, Integer>>> ticker;
	private TextView hoursText, minutesText, secondsText;

	protected LotteryTimeCountDownView() {
		super(null);
	}

	public interface TimerListener {
		void onFinished();
		void onFiveMinutesLeft();
	}

	TimerListener listener;

	private void onTick(Pair<Integer, Pair<Integer, Integer>> currentTime) throws Exception {
		hoursText.setText(String.format(Locale.getDefault(), "%02d", currentTime.first));
		minutesText.setText(String.format(Locale.getDefault(), "%02d", currentTime.second.first));
		secondsText.setText(String.format(Locale.getDefault(), "%02d", currentTime.second.second));

		// Only a tick of exactly 0:05:00 fires this, so a ticker that skips that value never
		// notifies.
		if (currentTime.first == 0 && currentTime.second.first == 5 && currentTime.second.second == 0) {
			if (listener != null) {
				listener.onFiveMinutesLeft();
			}
		} else if (currentTime.first + currentTime.second.first + currentTime.second.second == 0) {
			if (listener != null) {
				listener.onFinished();
				// The listener is cleared so that onFinished fires at most once.
				listener = null;
			}
			// terminates the subscription once the countdown reaches zero
			throw new IllegalStateException("Timer finished");
		}
	}

	private void startTimer() {
		subscription = ticker.subscribe(currentTime -> onTick(currentTime), LotteryTimeCountDownView::onError);
	}

	@Override
	protected void onDetachedFromWindow() {
		if (subscription != null) {
			subscription.dispose();
			subscription = null;
		}
		super.onDetachedFromWindow();
	}

	public void setData(long durationMillis) {
		this.durationMillis = durationMillis;
		// Calling setData while a subscription is live does not restart the ticker.
		if (subscription == null || subscription.isDisposed()) {
			startTimer();
		}
	}

	private static void onError(Throwable error) throws Exception {
		// This text must match the thrown message exactly, or every normal finish would be logged
		// as an error.
		if (!(error instanceof IllegalStateException && "Timer finished".equals(error.getMessage()))) {
			Log.e("LotteryTimeCountDownView", "Countdown stopped by an error", error);
		}
	}

	public void setOnTimerStateChangedListener(TimerListener listener) {
		this.listener = listener;
	}
}
