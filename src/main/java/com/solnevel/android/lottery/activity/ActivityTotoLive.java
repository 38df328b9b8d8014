/*
 * Runs the live Toto draw screen. It repeatedly re-requests a broadcast, by draw id when one is
 * known and otherwise the latest. Each valid response drives the waiting, live or finished state,
 * the count-down and slot views, and the numbers queued for text-to-speech. Polling starts in
 * onResume and stops in onPause; the handler-posted refreshTask and the two subscriptions are the
 * state those callbacks share. TTS play and divider callbacks highlight and clear slot
 * backgrounds. A finished broadcast that has numbers opens the result screen and leaves TTS
 * running for it.
 */
package com.solnevel.android.lottery.activity;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import timber.log.Timber;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnevel.android.ads.adview.AdView;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.lottery.tts.TTSDashboard;
import com.solnevel.android.lottery.tts.TTSManager;
import com.solnevel.android.lottery.view.LotteryLiveCountDownView;
import com.solnevel.android.lottery.view.LotteryLiveSlotMachineView;
import com.solnevel.android.restfulapi.lottery.api.LotteryApiRx;
import com.solnevel.android.restfulapi.lottery.model.BroadcastToto;
import com.solnevel.android.restfulapi.lottery.model.Notice;

import deeplink.DeepLinkRouter;

import app.helper.DialogHelper;

import lottery.R;

import app.network.ApiClient;

import app.notification.TopicSubscriber;

import app.util.AppUtils;

import io.reactivex.disposables.Disposable;

public class ActivityTotoLive extends BaseActivity {
    /**
     * Static, so it is shared by every instance for the life of the process. It is set only after
     * a non-empty notice has been shown, so the notice dialog appears at most once per process.
     */
    private static boolean noticeDisplayed = false;

    private FrameLayout backLayout;
    private FrameLayout waitingLayout;
    private ImageView statusImage;
    private TextView countText;
    private TextView messageText;

    private LotteryLiveCountDownView countDownView;
    private LotteryLiveSlotMachineView slotMachineView;

    private TTSDashboard ttsDashboard;

    private AdView adView;

    /**
     * True only while the last applied status was 2. loadNotice runs before the new response is
     * applied, so it sees the previous broadcast's state and never requests the notice on the
     * first load.
     */
    private boolean isLive;

    /**
     * While this is non-null and not disposed, loadBroadcast starts no new request. onPause
     * disposes it and nulls it so the next loadBroadcast can pass that guard.
     */
    private Disposable broadcastSubscription;
    private Disposable noticeSubscription;
    private String noticeText;
    private String lastNoticeText;

    /**
     * Zero or less means "fetch the latest broadcast". handleBroadcastLatest stores the id it
     * receives, so later refreshes ask for that draw by id.
     */
    private int drawId;

    private int lastStatus = -1;

    /**
     * Lets the one-number hint in applyBroadcast fire only once per instance, even though every
     * refresh repeats the same state.
     */
    private boolean hintPending = true;

    /**
     * initialize the activity
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // set the view id
        setContentView(R.layout.activity_lottery_live);

        setupImmersiveMode();

        // initialize the controls
        backLayout = (FrameLayout) findViewById(R.id.back_layout);
        waitingLayout = (FrameLayout) findViewById(R.id.live_waiting);
        statusImage = (ImageView) findViewById(R.id.toto_live_image);
        countText = (TextView) findViewById(R.id.toto_live_title);
        messageText = (TextView) findViewById(R.id.live_message);
        countDownView = (LotteryLiveCountDownView) findViewById(R.id.countdown_view);
        slotMachineView = (LotteryLiveSlotMachineView) findViewById(R.id.slot_machine_view);

        ttsDashboard = (TTSDashboard) findViewById(R.id.tts_dashboard);

        // ads
        adView = (AdView) findViewById(R.id.adView);

        // set the click event handlers
        backLayout.setOnClickListener(this::onBackClick);
        waitingLayout.setOnClickListener(this::onInfoClick);

        // launch() passes no extra, so the default 0 selects the latest-broadcast request.
        drawId = getIntent().getIntExtra("INTENT_KEY_DRAW_ID", 0);

        countDownView.setColors(Color.parseColor("#FF4D49"), Color.parseColor("#BD322E"));

        // reset the TTS
        TTSManager.getInstance().reset();
        // TTSManager is a singleton, so it is reset and given this screen's slot callbacks here.
        // onDestroy clears the callbacks so the manager stops calling into this destroyed screen.
        TTSManager.getInstance().setPlayListener(this::highlightSlot);
        TTSManager.getInstance().setDividerListener(this::unhighlightSlot);

        adView.loadAd(this, "lottery", "homepage");
    }

    /**
     * destroy
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // disable the listeners
        TTSManager.getInstance().setPlayListener(null);
        TTSManager.getInstance().setDividerListener(null);

        // stop the TTS
        if (shouldStopTts) {
            // shouldStopTts is cleared just before handing off to ActivityTotoLiveOver, so speech
            // keeps playing there; that screen resets TTS in its own onDestroy.
            TTSManager.getInstance().reset();
        }
    }

    /**
     * pause
     */
    @Override
    public void onPause() {
        super.onPause();

        // Removing the pending refresh and disposing both requests stops all polling while the
        // screen is in the background. Nulling the fields lets loadBroadcast start again from
        // onResume.
        handler.removeCallbacks(refreshTask);
        if (broadcastSubscription != null) {
            broadcastSubscription.dispose();
            broadcastSubscription = null;
        }

        if (noticeSubscription != null) {
            noticeSubscription.dispose();
            noticeSubscription = null;
        }

        // Speech is paused only when the dashboard is in PLAY, and onResume resumes under the same
        // test, so a user-stopped dashboard stays silent.
        if (ttsDashboard.getStatus() == TTSDashboard.Status.PLAY) {
            TTSManager.getInstance().pause();
        }
    }

    /**
     * resume
     */
    @Override
    public void onResume() {
        super.onResume();

        // Restarts polling, whether this is the first resume or a return after onPause.
        loadBroadcast();

        if (ttsDashboard.getStatus() == TTSDashboard.Status.PLAY) {
            TTSManager.getInstance().resume();
        }
    }

    /**
     * launch
     */
    public static void launch(Context baseContext) {
        Intent i = new Intent(baseContext, ActivityTotoLive.class);
        baseContext.startActivity(i);
    }

    /**
     * launch with draw id
     */
    public static void launchWithDrawId(Context baseContext, int drawId) {
        Intent i = new Intent(baseContext, ActivityTotoLive.class);
        i.putExtra("INTENT_KEY_DRAW_ID", drawId);
        baseContext.startActivity(i);
    }

    /**
     * load the broadcast
     */
    private void loadBroadcast() {
        // Locks the same monitor as the synchronized scheduleRefresh. The guard below keeps a
        // posted refresh and onResume from starting two overlapping requests.
        synchronized (this) {
            if (broadcastSubscription != null && !broadcastSubscription.isDisposed()) {
                return;
            }

            // Chooses the request by drawId. loadNotice is called after either request is
            // subscribed, without waiting for the response.
            if (drawId > 0) {
                // get the broadcast by id
                broadcastSubscription = ApiClient.getService(LotteryApiRx.class).getTotoBroadcastById(drawId)
                        .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                        .subscribe(jsonResponse -> {
                            handleBroadcastById(jsonResponse);
                        }, e -> {
                            handleBroadcastByIdError(e);
                        });
            } else {
                // get the latest broadcast
                broadcastSubscription = ApiClient.getService(LotteryApiRx.class).getTotoBroadcast()
                        .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                        .subscribe(jsonResponse -> {
                            handleBroadcastLatest(jsonResponse);
                        }, e -> {
                            handleBroadcastLatestError(e);
                        });
            }

            // get the broadcast notice
            loadNotice();
        }
    }

    /**
     * Held in a field so that removeCallbacks gets the same Runnable instance that postDelayed
     * queued.
     */
    private Runnable refreshTask = this::loadBroadcast;

    /**
     * Cancels before posting, so at most one refresh is pending. For example, every live response
     * replaces the pending retry with a new 5000 ms one instead of stacking them.
     */
    private synchronized void scheduleRefresh(long delay) {
        handler.removeCallbacks(refreshTask);
        handler.postDelayed(refreshTask, delay);
    }

    private void handleBroadcastById(BroadcastToto broadcast) throws Exception {
        // A null or invalid broadcast is not applied; it retries after 5 s, as a failure does.
        if (broadcast != null && broadcast.isValid()) {
            applyBroadcast(broadcast);
        } else {
            scheduleRefresh(5000);
        }
    }

    /**
     * Errors are logged and retried after 5 s, with no limit on the number of retries.
     */
    private void handleBroadcastByIdError(Throwable e) throws Exception {
        // log the error
        Timber.e(e, "get toto broadcast failed");

        // schedule for the retry
        scheduleRefresh(5000);
    }

    private void handleBroadcastLatest(BroadcastToto broadcast) throws Exception {
        if (broadcast != null && broadcast.isValid()) {
            // save the draw id
            drawId = broadcast.getDrawId() != null ? broadcast.getDrawId() : 0;

            // apply the broadcast
            applyBroadcast(broadcast);
        } else {
            scheduleRefresh(5000);
        }
    }

    private void handleBroadcastLatestError(Throwable e) throws Exception {
        // log the error
        Timber.e(e, "get toto broadcast failed");

        // schedule for the retry
        scheduleRefresh(5000);
    }

    private static void ignoreError(Throwable e) throws Exception {

    }

    /**
     * Requests the notice only while the draw is live and no notice has been shown yet. Errors go
     * to ignoreError, so a failed request is simply tried again on a later refresh.
     */
    private void loadNotice() {
        // check if there is an ongoing notice subscription
        if (noticeSubscription != null && !noticeSubscription.isDisposed()) {
            return;
        }

        // check if the notice has been displayed or the draw is not live
        if (noticeDisplayed || !isLive) {
            return;
        }

        noticeSubscription = ApiClient.getService(LotteryApiRx.class).getTotoBroadcastNotice()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(notice -> {
                    handleNotice(notice);
                }, e -> {
                    ignoreError(e);
                });
    }

    private void handleNotice(Notice notice) throws Exception {
        // An empty notice leaves noticeDisplayed false, so later live refreshes request the notice
        // again.
        if (!TextUtils.isEmpty(notice.getNotice())) {
            DialogHelper.showNotice(this, notice.getNotice());

            noticeDisplayed = true;
        }
    }

    /**
     * Runs 2 s after each live update and shows the slot about to be drawn, which is the count of
     * drawn numbers plus one. With 3 drawn, slotCount is 4 and "4th" (plain "4" in a Chinese
     * locale) shows after 1 s. With 6 drawn, slotCount is 7 and the final-draw text shows. With 7
     * or more drawn, the pending text shows. With none drawn, slotCount is 1.
     */
    private void updateMessage(BroadcastToto broadcast) {
        // The delayed post can fire after the screen has started finishing.
        if (isFinishing()) {
            return;
        }

        // get the slot count
        int slotCount = broadcast.getNumbers() != null ? broadcast.getNumbers().size() : 0;

        // increment by 1
        slotCount++;

        if (slotCount > 7) {
            messageText.setText(R.string.lottery_live_pending);
        } else if (slotCount == 7) {
            String text = getResources()
                    .getString(R.string.lottery_live_final_draw);
            handler.postDelayed(() -> showMessage(text), 1000);
        } else if (slotCount == 1) {
            // get the slot count text
            String slotCountText = getResources()
                    .getString(R.string.lottery_live_slot_count,
                            AppUtils.isChineseLocale() ? String.valueOf(slotCount)
                                    : AppUtils.ordinalSuffix(slotCount));

            if (TextUtils.isEmpty(broadcast.getDescription())) {
                messageText.setText(slotCountText);
            } else {
                noticeText = broadcast.getDescription();
                // The text and marquee are set up only when the description changes, so the 5 s
                // refresh does not restart the scrolling each time.
                if (TextUtils.isEmpty(lastNoticeText) || !lastNoticeText.equals(noticeText)) {
                    lastNoticeText = noticeText;
                    messageText.setText(lastNoticeText);

                    messageText.setSingleLine(true);
                    messageText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    // A repeat limit of -1 makes the marquee repeat forever. setSelected(true)
                    // below is what starts a TextView marquee.
                    messageText.setMarqueeRepeatLimit(-1);
                    messageText.setHorizontallyScrolling(true);
                    messageText.setGravity(Gravity.CENTER_HORIZONTAL);

                    messageText.setSelected(true);
                }
            }
        } else {
            // get the slot count text
            String slotCountText = getResources()
                    .getString(R.string.lottery_live_slot_count,
                            AppUtils.isChineseLocale() ? String.valueOf(slotCount)
                                    : AppUtils.ordinalSuffix(slotCount));
            // set the text
            handler.postDelayed(() -> showDelayedMessage(slotCountText), 1000);
        }
    }

    /**
     * show the delayed message
     */
    private void showDelayedMessage(String message) {
        messageText.setText(message);
    }

    /**
     * show the message
     */
    private void showMessage(String message) {
        messageText.setText(message);
    }

    /**
     * show player count
     */
    private void showPlayerCount(int playerCount) {
        // get the slot count
        int slotCount = playerCount + 1;

        // get the slot count text
        String slotCountText = getResources()
                .getString(R.string.lottery_live_slot_count,
                        AppUtils.isChineseLocale() ? String.valueOf(slotCount)
                                : AppUtils.ordinalSuffix(slotCount));

        // set the text
        messageText.setText(slotCountText);
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void onInfoClick(View v) {
        // Opens notification topic 1, the same topic id that case 1 checks to choose the waiting
        // image.
        DeepLinkRouter.openNotificationTopic(this, 1, true);
    }

    private void applyBroadcast(BroadcastToto broadcast) {
        if (isFinishing()) {
            return;
        }

        // The listener removes itself on the next layout pass, so each applyBroadcast call shows
        // the guide once, after layout.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ttsDashboard.showGuide(ActivityTotoLive.this);
            }
        });

        // A null status becomes 0, which matches no case, so only the views below are updated and
        // no refresh is scheduled.
        int status = broadcast.getStatus() != null ? broadcast.getStatus() : 0;

        // show the next slot count when player count = 1 and the description is empty
        if (status == 2) {
            if (broadcast.getNumbers() != null) {
                int playerCount = broadcast.getNumbers().size();
                // For status 2 with exactly one number and no description, the slot-1 text shows
                // at once. showPlayerCount(1) then shows slot 2 after 2.2 s, and the delayed
                // updateMessage also targets slot 2.
                if (playerCount == 1 && TextUtils.isEmpty(broadcast.getDescription()) && hintPending) {
                    String slotCountText = getString(R.string.lottery_live_slot_count,
                            AppUtils.isChineseLocale() ? String.valueOf(playerCount) :
                                    AppUtils.ordinalSuffix(playerCount));
                    messageText.setText(slotCountText);

                    hintPending = false;

                    handler.postDelayed(() -> showPlayerCount(playerCount), 2200);
                }
            }
        }

        // 1: waiting for the draw, 2: live, 3: finished
        switch (status) {
            // Waiting state. A missing drawIn posts the refresh with 0 delay; otherwise it retries
            // in 5 s.
            case 1:
                isLive = false;

                // set the controls
                ttsDashboard.setControlEnabled(false);
                ttsDashboard.setVisibility(View.VISIBLE);

                // show the waiting layout
                waitingLayout.setVisibility(View.VISIBLE);

                // set the image
                statusImage.setImageResource(TopicSubscriber.isTopicEnabled(1) ?
                        R.drawable.clock_gateway : R.drawable.clock_beep);
                // set the message
                messageText.setText(R.string.lottery_live_waiting_for_draw);

                // schedule the refresh
                scheduleRefresh(broadcast.getDrawIn() == null ? 0 : 5000);

                if (lastStatus != 1) {
                    lastStatus = 1;
                }
                break;
            case 2:
                isLive = true;

                // set the controls
                ttsDashboard.setControlEnabled(true);
                ttsDashboard.setVisibility(View.VISIBLE);

                // start the playback on the first live update
                if (firstPlay) {
                    if (TTSManager.getInstance().getLanguage() != TTSManager.Language.NONE) {
                        ttsDashboard.setStatus(TTSDashboard.Status.PLAY);
                    }

                    firstPlay = false;
                }

                // hide the waiting layout
                waitingLayout.setVisibility(View.GONE);

                // update the slot number message
                handler.postDelayed(() -> {
                    // The broadcast captured here is the one from this response, even if a newer
                    // response has been applied by the time the post runs.
                    updateMessage(broadcast);
                }, 2000);

                // schedule for the refresh
                scheduleRefresh(5000);

                if (lastStatus != 2) {
                    lastStatus = 2;
                }

                // queue the drawn numbers for speech
                speakDrawNumbers(broadcast);
                break;
            case 3:
                // No refresh is scheduled for this status, so polling stops here. Handoff happens
                // only when the numbers list is non-null.
                isLive = false;

                speakDrawNumbers(broadcast);

                if (broadcast.getNumbers() != null) {
                    // go to the final result page
                    ActivityTotoLiveOver.start(this, broadcast);

                    // disable stopping TTS
                    shouldStopTts = false;

                    // finish the live page
                    finish();
                }
                break;
        }

        // set the count down view data
        countDownView.setData(broadcast);

        // set the slot machine view data
        slotMachineView.setData(broadcast);

        // set the count text
        countText.setText(getString(R.string.lottery_live_toto_count, broadcast.getDrawId() != null ? broadcast.getDrawId() : 0));
    }

    /**
     * speak the draw numbers
     */
    private void speakDrawNumbers(BroadcastToto broadcast) {
        // speak the draw numbers
        if (broadcast.getNumbers() != null && !broadcast.getNumbers().isEmpty()) {
            // Enqueues every number each time it is called, each with its position as the index.
            for (int i = 0; i < broadcast.getNumbers().size(); i++) {
                TTSManager.getInstance().enqueueNumber(broadcast.getNumbers().get(i), i);
            }
        }
    }

    /**
     * highlight the slot number
     */
    private void highlightSlot(int index) {
        // index comes from the TTS play listener and selects the slot to highlight;
        // unhighlightSlot clears it with background 0.
        slotMachineView.getSlot(index).setBackgroundResource(R.drawable.live_slot_machine_number_bkg);
    }

    /**
     * unhighlight the slot number
     */
    private void unhighlightSlot(int index) {
        slotMachineView.getSlot(index).setBackgroundResource(0);
    }

    /**
     * Stays true until the handoff to the result screen, and onDestroy checks it.
     */
    private boolean shouldStopTts = true;
    /**
     * Cleared after the first live update, so auto-play is attempted only once.
     */
    private boolean firstPlay = true;
}
