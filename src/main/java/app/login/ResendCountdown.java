package app.login;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.solnevel.lottery.R;

/**
 * 驗證碼重發倒數計時器。
 * <p>
 * 倒數期間顯示剩餘秒數，倒數結束後恢復重發文字。
 * {@link #resetState()} 取消計時並還原顯示狀態。
 * </p>
 */
public class ResendCountdown {
    private boolean counting;
    private Context context;
    private CountDownTimer countDownTimer;
    private TextView countdownView;
    private TextView resendView;

    /**
     * The views may be null for resetState. startCountdown needs both views to be non-null.
     */
    public ResendCountdown(Context context, TextView countdownView, TextView resendView) {
        this.context = context;
        this.countdownView = countdownView;
        this.resendView = resendView;
    }

    public void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

    }

    /**
     * Safe to call before any countdown has started, because cancelTimer checks for a null timer.
     */
    public void resetState() {
        counting = false;
        cancelTimer();
        if (countdownView != null) {
            countdownView.setVisibility(View.GONE);
        }

        if (resendView != null) {
            resendView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The timer is created once and reused, so start() restarts the full countdown. isCounting
     * stays false until the first tick arrives.
     */
    public void startCountdown() {
        countdownView.setVisibility(View.VISIBLE);
        resendView.setVisibility(View.GONE);
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(61000L, 1000L) {
                public void onFinish() {
                    countdownView.setVisibility(View.GONE);
                    resendView.setVisibility(View.VISIBLE);
                    resendView.setText(R.string.resendLabel);
                    counting = false;
                }

                public void onTick(long millisUntilFinished) {
                    // Integer division truncates the remaining time, so 60999 ms left is shown as
                    // 60 seconds.
                    String text = context.getResources().getString(R.string.countdownFormat, millisUntilFinished / 1000L);
                    countdownView.setText(text);
                    counting = true;
                }
            };
        }

        countDownTimer.start();
    }

    public boolean isCounting() {
        return counting;
    }
}
