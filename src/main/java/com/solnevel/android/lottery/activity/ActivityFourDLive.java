/*
 * Live screen for a 4D draw that polls the draw broadcast and redraws on each reply. loadBroadcast
 * fetches a specific draw when drawId is positive, otherwise the latest draw, whose id it then
 * adopts. Each reply goes through applyBroadcast, which switches on status (1 shows the waiting
 * panel, 2 live progress, 3 the end) and queues the next poll through scheduleRefresh on the
 * inherited handler. Announced numbers are queued for speech on the TTSManager singleton, whose
 * play and divider listeners highlight and clear the matching slot in numberView. Polling starts
 * in onResume and stops in onPause; when the draw ends with numbers, the screen hands off to
 * ActivityFourDLiveOver and leaves the speech queue running.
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
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import deeplink.DeepLinkRouter;
import app.helper.DialogHelper;
import app.network.ApiClient;
import app.notification.TopicSubscriber;
import io.reactivex.disposables.Disposable;
import app.util.AppUtils;

import com.solnevel.android.ads.adview.AdView;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.lottery.tts.TTSDashboard;
import com.solnevel.android.lottery.tts.TTSManager;
import com.solnevel.android.lottery.view.FourDLiveNumberView;
import com.solnevel.android.lottery.view.LotteryLiveCountDownView;
import com.solnevel.android.restfulapi.lottery.api.LotteryApiRx;
import com.solnevel.android.restfulapi.lottery.model.BroadcastFourD;
import com.solnevel.android.restfulapi.lottery.model.Notice;
import com.solnevel.lottery.R;

public class ActivityFourDLive extends BaseActivity {
    private FrameLayout backContainer;
    private FrameLayout liveContainer;
    private ImageView statusImage;
    private TextView drawIdText;
    private TextView statusText;
    private LotteryLiveCountDownView countDownView;
    private FourDLiveNumberView numberView;
    private TTSDashboard ttsDashboard;
    private AdView adView;

    private Disposable broadcastDisposable;
    private Disposable noticeDisposable;
    private int drawId;
    private int lastStatus = -1;
    private boolean isLive;
    /**
     * Cleared when handing off to the results screen, so onDestroy leaves the TTS queue intact.
     */
    private boolean releaseTtsOnDestroy = true;
    private String latestMessage;
    private String displayedMessage;
    /**
     * Static, so once a notice has been shown, no later instance in the same process fetches it
     * again.
     */
    private static boolean noticeShown;
    /**
     * Stays true until the first status-2 reply, which is when playback can be switched on
     * automatically.
     */
    private boolean firstLiveUpdate = true;

    /**
     * Numbers are indexed 0 first, 1 second, 2 third, 3–12 starter and 13–22 consolation, so a
     * non-empty list must hold at least 23 entries or get throws IndexOutOfBoundsException. Speech
     * runs from consolation up to first prize. Each group's heading is queued only when that
     * group's first slot has not been played and is non-empty.
     */
    private void speakResults(BroadcastFourD broadcast) {
        if (broadcast.getNumbers() != null && !broadcast.getNumbers().isEmpty()) {
            // Consolation
            if (!TTSManager.getInstance().isPlayed(13) && !TextUtils.isEmpty(broadcast.getNumbers().get(13))) {
                TTSManager.getInstance().enqueueElement(TTSManager.Element.CONSOLATION);
            }
            // Every consolation and starter slot is passed to enqueueNumber with its index,
            // whereas third, second and first prize numbers are queued only together with their
            // heading.
            for (int i = 13; i < 23; i++) {
                TTSManager.getInstance().enqueueNumber(broadcast.getNumbers().get(i), i);
            }

            // Starter
            if (!TTSManager.getInstance().isPlayed(3) && !TextUtils.isEmpty(broadcast.getNumbers().get(3))) {
                TTSManager.getInstance().enqueueElement(TTSManager.Element.STARTER);
            }
            for (int i = 3; i < 13; i++) {
                TTSManager.getInstance().enqueueNumber(broadcast.getNumbers().get(i), i);
            }

            // Third
            if (!TTSManager.getInstance().isPlayed(2) && !TextUtils.isEmpty(broadcast.getNumbers().get(2))) {
                TTSManager.getInstance().enqueueElement(TTSManager.Element.THIRD);
                TTSManager.getInstance().enqueueNumber(broadcast.getNumbers().get(2), 2);
            }

            // Second
            if (!TTSManager.getInstance().isPlayed(1) && !TextUtils.isEmpty(broadcast.getNumbers().get(1))) {
                TTSManager.getInstance().enqueueElement(TTSManager.Element.SECOND);
                TTSManager.getInstance().enqueueNumber(broadcast.getNumbers().get(1), 1);
            }

            // First
            if (!TTSManager.getInstance().isPlayed(0) && !TextUtils.isEmpty(broadcast.getNumbers().get(0))) {
                TTSManager.getInstance().enqueueElement(TTSManager.Element.FIRST);
                TTSManager.getInstance().enqueueNumber(broadcast.getNumbers().get(0), 0);
            }
        }
    }

    private void loadBroadcast() {
        synchronized (this) {
            // A request starts only when none is held or the held one reports disposed; onPause
            // nulls the field, so onResume always starts one.
            if (broadcastDisposable == null || broadcastDisposable.isDisposed()) {
                // A positive drawId was either given in the intent or adopted from a latest-draw
                // reply; 0 asks for the latest draw.
                if (drawId > 0) {
                    broadcastDisposable = ApiClient.getService(LotteryApiRx.class)
                            .getFourDBroadcastById(drawId)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(this::onBroadcastById, this::onBroadcastByIdFailed);
                } else {
                    broadcastDisposable = ApiClient.getService(LotteryApiRx.class)
                            .getFourDBroadcast()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(this::onLatestBroadcast, this::onLatestBroadcastFailed);
                }
                // A notice check rides along each time a new broadcast request starts.
                loadNotice();
            }
        }
    }

    private synchronized void scheduleRefresh(long delay) {
        // Removing first leaves at most one refresh pending, so repeated failures don't stack
        // polls.
        handler.removeCallbacks(refreshRunnable);
        handler.postDelayed(refreshRunnable, delay);
    }

    /**
     * Bound once at construction, because removeCallbacks can only cancel this same instance.
     */
    private Runnable refreshRunnable = this::loadBroadcast;

    private void onBroadcastById(BroadcastFourD broadcast) throws Exception {
        if (broadcast != null && broadcast.isValid()) {
            applyBroadcast(broadcast);
        } else {
            scheduleRefresh(5000);
        }
    }

    private void onBroadcastByIdFailed(Throwable error) throws Exception {
        Timber.e(error, "get 4d broadcast failed");
        // A failure retries after 5 s, as does a null or invalid success reply.
        scheduleRefresh(5000);
    }

    private void onLatestBroadcast(BroadcastFourD broadcast) throws Exception {
        if (broadcast != null && broadcast.isValid()) {
            // Adopting the id makes later polls fetch this draw by id; a null id leaves 0, so
            // polls keep asking for the latest draw.
            drawId = broadcast.getDrawId() != null ? broadcast.getDrawId() : 0;
            applyBroadcast(broadcast);
        } else {
            scheduleRefresh(5000);
        }
    }

    private void onLatestBroadcastFailed(Throwable error) throws Exception {
        Timber.e(error, "get 4d broadcast failed");
        scheduleRefresh(5000);
    }

    private void loadNotice() {
        if (noticeDisposable != null && !noticeDisposable.isDisposed()) {
            return;
        }
        // loadNotice runs when a request starts, while isLive is set only after a reply is
        // applied. So the first request of a fresh screen never fetches the notice; it is fetched
        // on a later poll once a status-2 reply has set isLive.
        if (!noticeShown && isLive) {
            noticeDisposable = ApiClient.getService(LotteryApiRx.class)
                    .get4DBroadcastNotice()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::showNotice, ActivityFourDLive::ignoreError);
        }
    }

    private void showNotice(Notice notice) throws Exception {
        // An empty notice leaves noticeShown false, so a later poll asks again.
        if (!TextUtils.isEmpty(notice.getNotice())) {
            DialogHelper.showNotice(this, notice.getNotice());
            noticeShown = true;
        }
    }

    private void applyBroadcast(BroadcastFourD broadcast) {
        // A reply arriving while the screen is finishing is dropped.
        if (isFinishing()) {
            return;
        }

        // A one-shot layout listener is added on every reply; it removes itself on its first
        // callback, so each registration shows the TTS guide at most once.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ttsDashboard.showGuide(ActivityFourDLive.this);
            }
        });

        // A null status becomes 0, which matches no case: the views after the switch are still
        // updated, but no refresh is scheduled.
        int status = broadcast.getStatus() != null ? broadcast.getStatus() : 0;

        switch (status) {
            case 1:
                isLive = false;
                ttsDashboard.setControlEnabled(false);
                ttsDashboard.setVisibility(View.VISIBLE);
                liveContainer.setVisibility(View.VISIBLE);
                // The icon reflects whether notification topic 2 is enabled; tapping liveContainer
                // opens that same topic through DeepLinkRouter.
                statusImage.setImageResource(TopicSubscriber.isTopicEnabled(2)
                        ? R.drawable.icon_on : R.drawable.icon_off);
                statusText.setText(R.string.STRING_LIVE_WAITING);

                // With no drawIn value the next poll runs at once; otherwise it runs after 5 s.
                long delay = broadcast.getDrawIn() == null ? 0 : 5000;
                scheduleRefresh(delay);

                if (lastStatus != 1) {
                    lastStatus = 1;
                }
                break;
            case 2:
                isLive = true;
                ttsDashboard.setControlEnabled(true);
                ttsDashboard.setVisibility(View.VISIBLE);
                // Only the first live reply switches playback on, and only when a TTS language is
                // chosen, so later replies don't override the user's choice.
                if (firstLiveUpdate) {
                    if (TTSManager.getInstance().getLanguage() != TTSManager.Language.NONE) {
                        ttsDashboard.setStatus(TTSDashboard.Status.PLAY);
                    }
                    firstLiveUpdate = false;
                }
                liveContainer.setVisibility(View.GONE);

                int lastIndex = broadcast.getLastNumberIndex() != null ? broadcast.getLastNumberIndex() : -1;
                int nextIndex = broadcast.getNextNumberIndex() != null ? broadcast.getNextNumberIndex() : -1;
                // A missing nextIndex becomes -1, which also counts as below 2 and is delayed.
                long allDelay = nextIndex < 2 ? 3500 : 0; // There will be 2-1-0 countdown before lucky number
                // The lambda captures this reply's broadcast and indexes, so the delayed update
                // shows them even if a newer reply arrives first.
                handler.postDelayed(() -> updateStatusText(broadcast, lastIndex, nextIndex), allDelay);

                scheduleRefresh(5000);

                if (lastStatus != 2) {
                    lastStatus = 2;
                }

                speakResults(broadcast);
                break;
            case 3:
                isLive = false;
                // Queues whatever is still unplayed before leaving, and the queue keeps running on
                // the results screen.
                speakResults(broadcast);
                // Without a numbers list the screen stays, and since no refresh is scheduled here,
                // polling stops until the next onResume.
                if (broadcast.getNumbers() != null) {
                    ActivityFourDLiveOver.start(this, broadcast);
                    releaseTtsOnDestroy = false;
                    // The lines after the switch still run on this finishing screen.
                    finish();
                }
                break;
        }

        numberView.setData(broadcast);
        countDownView.setData(broadcast);
        drawIdText.setText(getString(R.string.STRING_DRAW_ID_FORMAT,
                broadcast.getDrawId() != null ? broadcast.getDrawId() : 0));
    }

    private void updateStatusText(BroadcastFourD broadcast, int lastIndex, int nextIndex) {
        // Runs from a delayed post, so it can fire after the screen has started finishing.
        if (isFinishing()) {
            return;
        }

        // One more than the number of entries, or 1 with no list; for example, 23 numbers give 24.
        int count = broadcast.getNumbers() != null ? broadcast.getNumbers().size() + 1 : 1;
        // lastIndex 0 wins over every nextIndex value; otherwise nextIndex 13 shows the
        // description, above 13 shows pending, 3–12 shows result pending, 2, 1 or 0 shows a
        // countdown step, and anything lower, such as -1, shows the draw progress.
        if (lastIndex == 0) {
            statusText.setText(R.string.STRING_NO_DRAW);
        } else if (nextIndex == 13) {
            if (TextUtils.isEmpty(broadcast.getDescription())) {
                statusText.setText(R.string.STRING_PENDING);
            } else {
                latestMessage = broadcast.getDescription();
                // The text and marquee are reset only when the description changes, so a repeated
                // poll doesn't restart the scrolling.
                if (TextUtils.isEmpty(displayedMessage) || !displayedMessage.equals(latestMessage)) {
                    displayedMessage = latestMessage;
                    statusText.setText(displayedMessage);
                    statusText.setSingleLine(true);
                    statusText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    // A limit of -1 repeats the marquee without end, and setSelected(true) is what
                    // lets a single-line marquee scroll.
                    statusText.setMarqueeRepeatLimit(-1);
                    statusText.setHorizontallyScrolling(true);
                    statusText.setSelected(true);
                }
            }
        } else if (nextIndex > 13) {
            statusText.setText(R.string.STRING_PENDING);
        } else {
            if (nextIndex >= 3) {
                statusText.setText(R.string.STRING_RESULT_PENDING);
            } else if (nextIndex == 2) {
                // Added to the 3.5 s delay in applyBroadcast, each countdown step appears 4.5 s
                // after its reply.
                handler.postDelayed(this::showCountdownTwo, 1000);
            } else if (nextIndex == 1) {
                handler.postDelayed(this::showCountdownOne, 1000);
            } else if (nextIndex == 0) {
                handler.postDelayed(this::showCountdownZero, 1000);
            } else {
                // Chinese locales show the plain count; other locales show
                // AppUtils.ordinalSuffix(count).
                CharSequence text = getResources().getString(
                        R.string.STRING_DRAW_PROGRESS_FORMAT, AppUtils.isChineseLocale()
                                ? String.valueOf(count) : AppUtils.ordinalSuffix(count));
                statusText.setText(text);  // Show draw progress
            }
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ActivityFourDLive.class);
        context.startActivity(intent);
    }

    public static void startWithDrawId(Context context, int drawId) {
        Intent intent = new Intent(context, ActivityFourDLive.class);
        intent.putExtra("INTENT_KEY_DRAW_ID", drawId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_live);
        setupImmersiveMode();

        backContainer = (FrameLayout) findViewById(R.id.BACK_CONTAINER);
        liveContainer = (FrameLayout) findViewById(R.id.LIVE_CONTAINER);
        statusImage = (ImageView) findViewById(R.id.STATUS_IMAGE);
        drawIdText = (TextView) findViewById(R.id.DRAW_ID_TEXT);
        statusText = (TextView) findViewById(R.id.STATUS_TEXT);
        countDownView = (LotteryLiveCountDownView) findViewById(R.id.COUNT_DOWN);
        numberView = (FourDLiveNumberView) findViewById(R.id.NUMBER_VIEW);
        ttsDashboard = (TTSDashboard) findViewById(R.id.TTS_DASHBOARD);
        adView = (AdView) findViewById(R.id.AD_VIEW);

        backContainer.setOnClickListener(this::onBackClick);
        liveContainer.setOnClickListener(this::onLiveContainerClick);
        // A missing extra gives 0, so loadBroadcast asks for the latest draw.
        drawId = getIntent().getIntExtra("INTENT_KEY_DRAW_ID", 0);

        countDownView.setColors(Color.parseColor("#5D58DA"), Color.parseColor("#2D2978"));

        // Resets the shared TTS queue on entry and routes its callbacks here: the play listener
        // highlights the slot with the spoken index, and the divider listener clears it.
        TTSManager.getInstance().reset();
        TTSManager.getInstance().setPlayListener(this::highlightNumber);
        TTSManager.getInstance().setDividerListener(this::unhighlightNumber);

        adView.loadAd(this, "lottery", "homepage");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the listeners stops the singleton calling into this destroyed screen; the queue
        // is reset unless it was handed to the results screen.
        TTSManager.getInstance().setPlayListener(null);
        TTSManager.getInstance().setDividerListener(null);
        if (releaseTtsOnDestroy) {
            TTSManager.getInstance().reset();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels the pending poll and disposes both requests; nulling the fields lets
        // loadBroadcast in onResume start afresh.
        handler.removeCallbacks(refreshRunnable);
        if (broadcastDisposable != null) {
            broadcastDisposable.dispose();
            broadcastDisposable = null;
        }
        if (noticeDisposable != null) {
            noticeDisposable.dispose();
            noticeDisposable = null;
        }
        // Speech is paused only when the dashboard is in play mode, matching the check in
        // onResume.
        if (ttsDashboard.getStatus() == TTSDashboard.Status.PLAY) {
            TTSManager.getInstance().pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Polling restarts here each time the screen returns to the foreground.
        loadBroadcast();
        if (ttsDashboard.getStatus() == TTSDashboard.Status.PLAY) {
            TTSManager.getInstance().resume();
        }
    }

    /**
     * Notice failures are dropped; noticeShown stays false, so a later poll may try again.
     */
    private static void ignoreError(Throwable e) throws Exception {
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onLiveContainerClick(View view) {
        DeepLinkRouter.openNotificationTopic(this, 2, true);
    }

    private void highlightNumber(int index) {
        // index follows the same 0–22 layout as speakResults.
        numberView.getSlotView(index).setBackgroundResource(R.drawable.highlight_background);
    }

    private void unhighlightNumber(int index) {
        // A resource id of 0 removes the background.
        numberView.getSlotView(index).setBackgroundResource(0);
    }

    private void showCountdownZero() {
        statusText.setText(R.string.STRING_COUNTDOWN_ZERO);
    }

    private void showCountdownTwo() {
        statusText.setText(R.string.STRING_COUNTDOWN_TWO);
    }

    private void showCountdownOne() {
        statusText.setText(R.string.STRING_COUNTDOWN_ONE);
    }
}
