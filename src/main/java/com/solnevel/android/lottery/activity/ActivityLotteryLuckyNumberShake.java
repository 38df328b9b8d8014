/*
 * Runs the shake-to-draw step: a strong enough shake or a tap on the tap area starts a frame
 * animation and a sound, and 950 ms later a ball animation chain runs, then the result screen
 * opens with a draw requested. Birthday and gender come in through the intent and are passed on
 * unchanged. The accelerometer listener is registered in onResume and removed in onPause.
 * shakeTriggered and shakeTimeoutFired record progress, so onStart creates the 950 ms timer again
 * when a shake started but the timer callback has not yet run; both timers are registered through
 * disposeOnStop.
 */
package com.solnevel.android.lottery.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.solnevel.android.base.view.BaseActivity;

import lottery.R;

import app.util.AppUtils;
import app.common2.LotteryDrawTracker;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class ActivityLotteryLuckyNumberShake extends BaseActivity implements SensorEventListener {
    ImageView shakeImage, ballImage, flashImage, resultImage;
    RelativeLayout rootLayout, overlayLayout;
    LinearLayout tapArea;
    private SensorManager sensorManager;
    private Sensor accelerometer;
    /**
     * Time of the last counted shake, used to ignore readings less than 500 ms apart.
     */
    private long lastShakeTime;
    /**
     * Set once by startShake; afterwards further shakes and taps do nothing.
     */
    private boolean shakeTriggered;
    /**
     * Set when the 950 ms timer fires, so onStart does not start the animation a second time.
     */
    private boolean shakeTimeoutFired;
    private MediaPlayer mediaPlayer;
    private String birthday;
    private int gender = 0;

    public static void start(Context context, String birthday, int gender) {
        Intent intent = new Intent(context, ActivityLotteryLuckyNumberShake.class);
        intent.putExtra("intent_key_birthday", birthday);
        intent.putExtra("intent_key_gender", gender);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_lottery_lucky_number_shake);
        rootLayout = (RelativeLayout) findViewById(R.id.rl_root);
        shakeImage = (ImageView) findViewById(R.id.iv_shake);
        ballImage = (ImageView) findViewById(R.id.iv_ball);
        flashImage = (ImageView) findViewById(R.id.iv_flash);
        resultImage = (ImageView) findViewById(R.id.iv_result);
        overlayLayout = (RelativeLayout) findViewById(R.id.rl_overlay);
        tapArea = (LinearLayout) findViewById(R.id.ll_tap_area);
        readIntent(getIntent());
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // MediaPlayer.create returns null on failure, and startShake then refuses to start.
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(this, R.raw.shake_sound);
        }
        shakeTriggered = false;
        setupClick();
    }

    private void readIntent(Intent intent) {
        if (intent != null) {
            birthday = intent.getStringExtra("intent_key_birthday");
            gender = intent.getIntExtra("intent_key_gender", 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            // Released in onDestroy and nulled, so a later startShake call returns early.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (sensorManager != null) {
            // Removing the listener while paused stops shake detection in the background.
            sensorManager.unregisterListener(this, accelerometer);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Only when the shake began but its timer has not fired yet is a new 950 ms timer started.
        if (shakeTriggered && !shakeTimeoutFired) {
            disposeOnStop(Observable.timer(950L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onShakeTimeout, ActivityLotteryLuckyNumberShake::onTimerError));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (sensorManager != null) {
            sensorManager.registerListener(this, accelerometer,
                    SensorManager.SENSOR_DELAY_GAME);
        }
    }

    // A shake is an acceleration above 2.5 g, counted at most once every 500 ms
    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // Readings are converted to units of g, so a phone at rest measures about 1; for example
        // readings of 0, 9.81 and 24.5 give about 0, 1 and 2.5, a magnitude near 2.69, which
        // counts as a shake.
        float gX = x / SensorManager.GRAVITY_EARTH;
        float gY = y / SensorManager.GRAVITY_EARTH;
        float gZ = z / SensorManager.GRAVITY_EARTH;
        double gForce = Math.sqrt((gX * gX) + (gY * gY) + (gZ * gZ));
        if (gForce > 2.5){
            long now = System.currentTimeMillis();
            // Readings within 500 ms of the last counted shake are dropped without updating the
            // time.
            if ((lastShakeTime + 500) > now) {
                return;
            }
            lastShakeTime = now;
            if (!shakeTriggered) {
                startShake();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    /**
     * Both the sensor callback and a tap call this; the synchronized check of shakeTriggered lets
     * only the first caller start the sequence.
     */
    private synchronized void startShake() {
        if (mediaPlayer == null) return;
        if (shakeTriggered) return;
        shakeTriggered = true;
        tapArea.setVisibility(View.GONE);
        // The cast requires the shake image's background to be an AnimationDrawable.
        AnimationDrawable animationDrawable = (AnimationDrawable) shakeImage.getBackground();
        animationDrawable.start();
        mediaPlayer.start();
        disposeOnStop(Observable.timer(950L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onShakeTimeout, ActivityLotteryLuckyNumberShake::onTimerError));
    }

    private void setupClick() {
        tapArea.setOnClickListener(this::onTapped);
    }

    private void onTapped(View v) {
        startShake();
    }

    private void onShakeTimeout(Long aLong) throws Exception {
        shakeTimeoutFired = true;
        // Uses the root height at the moment the timer fires as the distance basis for every later
        // animation.
        showShakeAnimation(rootLayout.getHeight());
    }

    private void showShakeAnimation(int height) {
        flashImage.setVisibility(View.VISIBLE);
        ballImage.setVisibility(View.VISIBLE);
        // The ball rises by a third of the root height in 500 ms; at 1800 px that is 600 px up.
        ObjectAnimator translateBall = ObjectAnimator.ofFloat(ballImage, "translationY", 0, -height / 3f);
        translateBall.setDuration(500);
        translateBall.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                flashImage.setVisibility(View.GONE);
                // The reveal starts only after the rise ends, so the ball starts from the raised
                // position.
                playRevealAnimation(height);
            }
        });
        translateBall.start();
    }

    private void playRevealAnimation(int height) {
        ObjectAnimator upBall = ObjectAnimator.ofFloat(ballImage, "translationY", -height / 3f, 0f)
                .setDuration(1000);
        ObjectAnimator scaleVerticalBall = ObjectAnimator.ofFloat(ballImage, "scaleY", 1f, 2f)
                .setDuration(1000);
        ObjectAnimator scaleHorizontalBall = ObjectAnimator.ofFloat(ballImage, "scaleX", 1f, 2f)
                .setDuration(1000);
        ObjectAnimator hideOverlay = ObjectAnimator.ofFloat(overlayLayout, "alpha", 1f, 0f)
                .setDuration(1000);

        AnimatorSet animatorSet = new AnimatorSet();
        // Brings the ball back down while doubling its size and fading out the overlay, all over
        // the same 1000 ms.
        animatorSet.play(upBall).with(scaleVerticalBall).with(scaleHorizontalBall).with(hideOverlay);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                float dp44 = AppUtils.dpToPx(ActivityLotteryLuckyNumberShake.this, 44.0F);
                // At a height of 1800 px and 3 px per dp: 44 dp is 132 px and 120 dp is 360 px, so
                // the offset is -(1800 - 132) * 0.42 - 360, about -1060.6 px, moving the result
                // image up.
                float ratio = -(height - dp44) * 0.42f - AppUtils.dpToPx(ActivityLotteryLuckyNumberShake.this, 120.0F);
                ObjectAnimator translateResult = ObjectAnimator.ofFloat(resultImage, "translationY", 0f, ratio);
                translateResult.setDuration(1000);
                ObjectAnimator translateBall = ObjectAnimator.ofFloat(ballImage, "translationY", 0f, -height);
                translateBall.setDuration(500);
                AnimatorSet animatorSet2 = new AnimatorSet();
                // The result image moves first, then the ball leaves upward by the full height.
                animatorSet2.play(translateResult).before(translateBall);
                animatorSet2.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        openResult();
                    }
                });
                animatorSet2.start();
            }
        });
        animatorSet.start();
    }

    private void openResult() {
        // Skips a second start if the activity is already finishing.
        if (isFinishing()) return;
        // Records today's draw before the result screen opens; the result screen's unlock button
        // reads the same tracker.
        LotteryDrawTracker.getInstance().recordDraw();
        ActivityLotteryLuckyNumberResult.start(ActivityLotteryLuckyNumberShake.this, birthday, gender, true);
        overridePendingTransition(R.anim.enterAnim, R.anim.exitAnim);
        // Finishing removes this screen from the back stack, so Back from the result does not
        // replay the shake.
        finish();
    }

    private static void onTimerError(Throwable throwable) throws Exception {

    }
}
