/*
 * Full-screen interstitial that shows one ad source and reports what happens to it on EventBus,
 * tagging each event with the id it was started with. start2 packs the source and options into the
 * intent, and onCreate validates them, wires the ad view and sets up the skip control. An optional
 * countdown closes the screen, and every finish posts the closed event.
 */
package com.solnevel.android.ads.interstitial.solnevel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solnevel.android.ads.adview.AdView;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.ad.model.AdSource;
import com.solnevel.lottery.R;

import app.helper.StatusBarHelper;

import org.greenrobot.eventbus.EventBus;

public class SolnevelInterstitialAdActivity extends BaseActivity {

    private FrameLayout skipButton;
    private TextView countdownText;
    private FrameLayout adContainer;
    private long adId;
    private AdSource adSource;
    private AdView adView;
    private boolean preLoaded;
    private boolean finishOnClick;
    private boolean resumeReported;
    private boolean adShown;
    private CountDownTimer countDownTimer;

    @Override
    public void finish() {
        // Cancelling the timer keeps a pending tick or onFinish from running after the activity is
        // gone, and overridePendingTransition(0, 0) removes the exit animation.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.finish();
        overridePendingTransition(0, 0);
        // This is also posted on the early exit from onCreate, with whatever id was read there.
        EventBus.getDefault().post(new InterstitialAdEvent(adId, 2));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        adId = intent.getLongExtra("INTENT_EXTRA_ID", 0);
        adSource = (AdSource) intent.getSerializableExtra("INTENT_EXTRA_AD_SOURCE");
        // Without an id or a source there is nothing to show, so the activity closes before
        // inflating its layout.
        if (adId == 0 || adSource == null) {
            finish();
            return;
        }

        setContentView(R.layout.activity_interstitial_ad);
        adView = findViewById(R.id.ad_view);
        skipButton = findViewById(R.id.skip_container);
        countdownText = findViewById(R.id.countdown_text);
        adContainer = findViewById(R.id.ad_container);

        preLoaded = intent.getBooleanExtra("INTENT_EXTRA_PRE_LOADED", false);
        finishOnClick = intent.getBooleanExtra("INTENT_EXTRA_FINISH_WHEN_CLICK", false);

        resizeAdContainer();

        adView.setLifecycleOwner(this);
        adView.setAdListener(new AdView.AdViewListener() {
            @Override
            public void onClicked(@NonNull AdView adView) {
                // The flag is remembered so that onResume can close the activity when the user
                // returns after the click and finishOnClick is set.
                adShown = true;
                EventBus.getDefault().post(new InterstitialAdEvent(adId, 1));
            }

            @Override
            public void onFailed(@NonNull AdView adView) {
                // Load and failure events are posted only for launches not marked preloaded.
                if (!preLoaded) {
                    EventBus.getDefault().post(new InterstitialAdEvent(adId, 5));
                }
            }

            @Override
            public void onLoaded(@NonNull AdView adView) {
                if (!preLoaded) {
                    EventBus.getDefault().post(new InterstitialAdEvent(adId, 4));
                }
            }

            @Override
            public void onImpression(AdView adView) {
                AdView.AdViewListener.super.onImpression(adView);
            }
        });
        adView.showAdSource(adSource);

        if (getIntent().getBooleanExtra("INTENT_EXTRA_HIDE_SKIP", false)) {
            skipButton.setVisibility(View.GONE);
        } else {
            skipButton.setOnClickListener(this::onSkipClick);

            // The countdown runs only when properties exist and ask for it; otherwise the button
            // shows static skip text and closes only when tapped. post() starts the countdown on a
            // later main-thread pass rather than during onCreate.
            if (adSource.getProperties() != null && adSource.getProperties().isShowSkip()) {
                adView.post(this::startCountdown);
            } else {
                countdownText.setText(R.string.skip_ad);
            }
        }
    }

    @Override
    public boolean isDelayedAdEnabled() {
        return false;
    }

    @Override
    public boolean isL2AdEnabled() {
        return false;
    }

    private void onSkipClick(View v) {
        finish();
    }

    private void resizeAdContainer() {
        // The container is set to 16% of the screen height only when that exceeds the minimum
        // dimension. A 2000 px screen gives 320 px, while on a 1000 px screen the 160 px result
        // falls below a minimum of, say, 200 px and the layout height is kept.
        int height = (int) (StatusBarHelper.getScreenHeight() * 0.16);
        if (height > getResources().getDimensionPixelSize(R.dimen.interstitial_ad_container_min_height)) {
            ViewGroup.LayoutParams lp = adContainer.getLayoutParams();
            lp.height = height;
            adContainer.setLayoutParams(lp);
        }
    }

    private void startCountdown() {
        // showTime is in seconds, and 0 means 5 seconds, so 3 gives 3000 ms ticking once a second.
        // Seconds are truncated (2999 ms shows 2), and a reading under one second leaves the text
        // unchanged. This is only called when properties are non-null.
        long showTime = adSource.getProperties().getShowTime() == 0 ? 5000 : adSource.getProperties().getShowTime() * 1000L;
        countDownTimer = new CountDownTimer(showTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                if (seconds > 0) {
                    countdownText.setText(getString(R.string.countdown_seconds, seconds));
                }
            }

            @Override
            public void onFinish() {
                finish();
            }
        }.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume is reported once, as type 3, which the loader forwards as an
        // impression.
        if (!resumeReported) {
            EventBus.getDefault().post(new InterstitialAdEvent(adId, 3));
            resumeReported = true;
        }
        if (finishOnClick && adShown) {
            finish();
        }
    }

    public static void start2(Context context, long requestId, AdSource adSource, boolean hideSkip, boolean preloaded, boolean finishOnClick) {
        Intent intent = new Intent(context, SolnevelInterstitialAdActivity.class);
        // NEW_TASK lets a non-activity context start the activity, and NO_ANIMATION skips the
        // enter transition.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("INTENT_EXTRA_ID", requestId);
        intent.putExtra("INTENT_EXTRA_AD_SOURCE", adSource);
        intent.putExtra("INTENT_EXTRA_HIDE_SKIP", hideSkip);
        intent.putExtra("INTENT_EXTRA_PRE_LOADED", preloaded);
        intent.putExtra("INTENT_EXTRA_FINISH_WHEN_CLICK", finishOnClick);
        context.startActivity(intent);
    }

    // type: 1 = ad clicked, 2 = activity finished, 3 = first resume, 4 = ad loaded, 5 = ad failed
    public static class InterstitialAdEvent {
        private long adId;
        private int type;

        public InterstitialAdEvent(long adId, int type) {
            this.adId = adId;
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public long getAdId() {
            return adId;
        }
    }
}
