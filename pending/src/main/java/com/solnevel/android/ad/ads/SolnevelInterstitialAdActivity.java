/*
 * Shows a full-screen interstitial ad for an id and AdSource passed in through the intent extras
 * that launch writes, and reports its lifecycle over EventBus as AdStatusEvent values tagged with
 * that id. onCreate reads the extras, sizes the ad container, attaches a listener to
 * SolnevelAdView and then loads the source. The skip button, the countdown running out, an ad
 * reload, or coming back after a click when finishWhenClick is set each end in finish. finish
 * cancels the timer and posts AD_FINISHED. A zero id or a missing source finishes at once, before
 * any layout is set.
 */
package com.solnevel.android.ad.ads;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solnevel.android.ad.SolnevelAdView;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.ad.model.AdSource;
import com.solnevel.lottery.R;

import display.DisplayUtil;
import org.greenrobot.eventbus.EventBus;

public class SolnevelInterstitialAdActivity extends BaseActivity {

    /**
     * Keys shared by launch, which writes them, and onCreate, which reads them back with defaults
     * of 0 and false.
     */
    public static final String INTENT_EXTRA_ID = "INTENT_EXTRA_ID";
    public static final String INTENT_EXTRA_AD_SOURCE = "INTENT_EXTRA_AD_SOURCE";
    public static final String INTENT_EXTRA_HIDE_SKIP = "INTENT_EXTRA_HIDE_SKIP";
    public static final String INTENT_EXTRA_PRE_LOADED = "INTENT_EXTRA_PRE_LOADED";
    public static final String INTENT_EXTRA_FINISH_WHEN_CLICK = "INTENT_EXTRA_FINISH_WHEN_CLICK";

    private long adId;
    private SolnevelAdView adView;
    private FrameLayout skipButton;
    private AdSource adSource;
    private TextView countdownText;
    private CountDownTimer timer;

    /**
     * When preLoaded is set, the LOADED and LOAD_FAILED events are not posted; onAdLoaded and
     * onAdFailed check it.
     */
    private boolean preLoaded;
    private boolean finishWhenClick;
    /**
     * resumeReported limits RESUMED to the first onResume of this instance. adClicked is set by
     * the ad listener and read in onResume.
     */
    private boolean resumeReported;
    private boolean adClicked;
    private FrameLayout adContainer;

    /**
     * Sets the container to 16% of the screen height only when that exceeds the minimum dimension;
     * otherwise the layout's own height stays. For example, a 2000 px screen gives 320 px, which
     * is applied only if the minimum is below 320.
     */
    private void adjustAdHeight() {
        int displayHeight = DisplayUtil.getScreenHeight();
        int height = (int) (displayHeight * .16);
        int min = getResources().getDimensionPixelSize(R.dimen.interstitial_ad_min_height);
        if (height > min) {
            ViewGroup.LayoutParams lp = adContainer.getLayoutParams();
            lp.height = height;
            adContainer.setLayoutParams(lp);
        }
    }

    private void onSkipClick(View v) {
        finish();
    }

    /**
     * Runs only when the skip button is shown and the config enables a countdown, so getConfig is
     * non-null here. It is posted onto adView's queue from onCreate.
     */
    private void startCountdown() {
        // Falls back to 5 seconds when no countdown length is configured
        final long time = adSource.getConfig().getCountdownSeconds() == 0 ? 5000 : 1000L * adSource.getConfig().getCountdownSeconds();
        // Ticks every 1000 ms. For example, with 5000 ms the text shows 5, 4 and so on; integer
        // division floors, so a tick with under 1000 ms left gives 0 and leaves the last text in
        // place.
        timer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = (millisUntilFinished / 1000);
                if (seconds > 0) {
                    countdownText.setText(getString(R.string.skip_countdown, seconds));
                }
            }

            @Override
            public void onFinish() {
                // Expiry closes the ad itself, so the countdown also acts as an auto-close timer.
                finish();
            }
        };
        timer.start();
    }

    /**
     * NEW_TASK lets this start from a non-activity context. NO_ANIMATION pairs with
     * overridePendingTransition(0, 0) in finish. The AdSource goes in as a Serializable extra,
     * matching getSerializableExtra in onCreate.
     */
    public static void launch(Context context, long id, AdSource adSource, boolean hideSkip, boolean preLoaded, boolean isFinishWhenClick)
    {
        Intent intent = new Intent(context, SolnevelInterstitialAdActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra(INTENT_EXTRA_ID, id);
        intent.putExtra(INTENT_EXTRA_AD_SOURCE, adSource);
        intent.putExtra(INTENT_EXTRA_HIDE_SKIP, hideSkip);
        intent.putExtra(INTENT_EXTRA_PRE_LOADED, preLoaded);
        intent.putExtra(INTENT_EXTRA_FINISH_WHEN_CLICK, isFinishWhenClick);
        context.startActivity(intent);
    }

    /**
     * Every exit path comes through here. Cancelling the timer keeps a pending onFinish from
     * closing again later. AD_FINISHED is posted on each call with the current adId.
     */
    @Override
    public void finish() {
        if (timer != null) {
            timer.cancel();
        }
        super.finish();
        overridePendingTransition(0, 0);
        EventBus.getDefault().post(new AdStatusEvent(adId, AdStatusEvent.AD_FINISHED));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();
        // 0 is the default for a missing extra, and the check below treats it as no ad.
        adId = intent.getLongExtra(INTENT_EXTRA_ID, 0);
        adSource = (AdSource) intent.getSerializableExtra(INTENT_EXTRA_AD_SOURCE);

        // Both values are needed. Otherwise the activity finishes with no layout, still posting
        // AD_FINISHED with whatever id was read.
        if (adId != 0 && adSource != null) {
            setContentView(R.layout.activity_interstitial_ad);
            adView = (SolnevelAdView) findViewById(R.id.ad_view);
            skipButton = (FrameLayout) findViewById(R.id.skip_button);
            countdownText = (TextView) findViewById(R.id.countdown_text);
            adContainer = (FrameLayout) findViewById(R.id.ad_container);
            preLoaded = intent.getBooleanExtra(INTENT_EXTRA_PRE_LOADED, false);
            finishWhenClick = intent.getBooleanExtra(INTENT_EXTRA_FINISH_WHEN_CLICK, false);
            adjustAdHeight();
            // The listener is set before loadAd so that callbacks from the load are not missed.
            adView.setAdListener(new SolnevelAdView.AdListener() {
                @Override
                public void onAdLoaded(SolnevelAdView adView) {
                    super.onAdLoaded(adView);
                    if (!preLoaded) {
                        EventBus.getDefault().post(new AdStatusEvent(adId, AdStatusEvent.LOADED));
                    }
                }

                @Override
                public void onAdFailed(SolnevelAdView adView) {
                    super.onAdFailed(adView);
                    if (!preLoaded) {
                        EventBus.getDefault().post(new AdStatusEvent(adId, AdStatusEvent.LOAD_FAILED));
                    }
                }

                // A reload closes the interstitial rather than showing new content in it.
                @Override
                public void onAdReloading(SolnevelAdView adView) {
                    super.onAdReloading(adView);
                    finish();
                }

                @Override
                public void onAdClicked(SolnevelAdView adView) {
                    super.onAdClicked(adView);
                    // Recorded so that onResume can close the screen when the user returns after a
                    // click, if finishWhenClick was requested.
                    adClicked = true;
                    EventBus.getDefault().post(new AdStatusEvent(adId, AdStatusEvent.CLICKED));
                }
            });
            adView.loadAd(adSource);

            boolean hideSkip = getIntent().getBooleanExtra(INTENT_EXTRA_HIDE_SKIP, false);

            if (hideSkip) {
                skipButton.setVisibility(View.GONE);
            } else {
                skipButton.setOnClickListener(this::onSkipClick);

                // Without a config or with the countdown disabled, the button shows a plain skip
                // label and the ad stays until skipped or otherwise finished.
                if (adSource.getConfig() != null && adSource.getConfig().isCountdownEnabled()) {
                    adView.post(this::startCountdown);
                } else {
                    countdownText.setText(R.string.skip);
                }
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted once per instance, even though onResume also runs again after returning from a
        // click.
        if (!resumeReported) {
            EventBus.getDefault().post(new AdStatusEvent(adId, AdStatusEvent.RESUMED));
            resumeReported = true;
        }

        // Both conditions are needed: a click without finishWhenClick leaves the ad open on
        // return.
        if (finishWhenClick && adClicked) {
            finish();
        }
    }

    @Override
    public boolean isL2AdEnabled() {
        return false;
    }

    @Override
    public boolean isDelayedAdEnabled() {
        return false;
    }

    /**
     * Carries the ad id with a type so subscribers can tell which ad an event is for. The types
     * are CLICKED 1, AD_FINISHED 2, RESUMED 3, LOADED 4 and LOAD_FAILED 5.
     */
    public static class AdStatusEvent {
        private long mAdId;
        private int mEventType;

        public static final int AD_FINISHED = 2;
        public static final int CLICKED = 1;
        public static final int RESUMED = 3;
        public static final int LOADED = 4;
        public static final int LOAD_FAILED = 5;

        public AdStatusEvent(long adId, int type) {
            this.mAdId = adId;
            this.mEventType = type;
        }

        public int getEventType() {
            return mEventType;
        }

        public long getAdId() {
            return mAdId;
        }
    }
}
