/*
 * Runs a scratch-card lucky draw. It loads the draw activity (chances, share content, hint text),
 * a list of past winners and a rewarded-ad configuration, then lets a signed-in user scratch.
 * Pressing the card requests a draw, whose result is placed under the mask. Scratching is enabled
 * only after that result arrives, through the touch listener's return value. When scratching
 * completes, the draw's chances replace the current ones, buttons and hints update, and the next
 * draw is allowed. Sharing or watching a rewarded ad posts a chance request, and a successful
 * reply resets the card.
 */
package com.solnevel.android.pay.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.ads.utils.AcceptedAdSources;
import com.solnevel.android.ads.utils.AdConfigHelper;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.core.share.ActivityShare;
import com.solnevel.android.core.share.Result;
import com.solnevel.android.core.share.ShareOption;
import com.solnevel.android.pay.event.ScratchPrizeItemEvent;
import com.solnevel.android.pay.view.AutoScrollRecyclerView;
import com.solnevel.android.pay.view.ScratchCardView;
import com.solnevel.android.restfulapi.ad.api.AdApiRx;
import com.solnevel.android.restfulapi.ad.model.AdSource;
import com.solnevel.android.restfulapi.common.model.LoginEvent;
import com.solnevel.android.restfulapi.luckydraw.api.LuckyDrawApi;
import com.solnevel.android.restfulapi.luckydraw.model.ActivityData;
import com.solnevel.android.restfulapi.luckydraw.model.LuckyDrawResult;
import com.solnevel.android.restfulapi.luckydraw.model.PlayerChance;
import com.solnevel.android.restfulapi.luckydraw.model.PrizeResult;
import com.solnevel.android.restfulapi.social.model.ShareContent;
import com.solnevel.android.uikit.statusview.EmptyView;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.LoadingView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.lottery.R;

import java.util.List;

import account.AccountManager;

import app.ads.reward.RewardAdLoader;
import app.network.ApiClient;
import app.util.AppUtils;

import deeplink.DeepLinkRouter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
public class ScratchCardActivity extends BaseActivity {

    /**
     * Number of winner rows visible at once: the list height is set to this many item heights, and
     * lists longer than this become endless in PrizeAdapter.
     */
    private static final int MAX_WINNERS = 5;
    /**
     * Source value sent with postChances2 after a rewarded ad grants its reward; the share path
     * sends 1.
     */
    private static final int REQUEST_CHANCES_OPEN_WECOM = 2;

    private TextView prizeTitleView;
    private TextView prizeNameView;
    private TextView prizeAmountView;
    private TextView hintView;
    private TextView playAdButton;
    private TextView shareButton;

    private MultiStateView stateView;
    private ScratchCardView scratchCardView;
    private PrizeAdapter prizeAdapter;
    private AutoScrollRecyclerView prizeListView;

    private int activityId;

    /**
     * First and second descriptions of the latest drawn prize. Each is overwritten only when the
     * new list is long enough, so a shorter list leaves an older value in place.
     */
    private String prizeName1;
    private String prizeName2;
    /**
     * First activity description, or an empty string; shown as the default hint and restored by
     * resetScratchCard.
     */
    private String hintText;

    /**
     * True from the moment a draw result is shown until the card is reset or a draw fails.
     * onScratchTouch returns its negation, so before a result exists the listener consumes touches
     * and the card cannot be scratched.
     */
    private boolean isDrawPending;
    /**
     * Set to true only by the rewarded-ad onRewarded callback and back to false on ad load or
     * failure; onClosed posts a chance request only when it is true.
     */
    private boolean shareInProgress;
    /**
     * Three states: null when no draw is running, true while the draw request is in flight, and
     * false once its result has arrived. A new draw starts only from null, which onScratchComplete
     * and onDrawError restore.
     */
    private Boolean drawInProgress;

    private AdSource rewardAd;
    private ShareContent shareContent;
    /**
     * Chances shown to the user. pendingChance holds those returned by the latest draw and
     * replaces this only when scratching completes, so buttons and hints do not change before the
     * prize is uncovered.
     */
    private PlayerChance playerChance;
    private PlayerChance pendingChance;
    /**
     * Prize of the latest draw, shown under the mask and used for the hint after scratching.
     */
    private PrizeResult prizeResult;

    private ActivityResultLauncher<ShareOption> shareLauncher;

    public static void start(Context context, int activityId) {
        Intent intent = new Intent(context, ScratchCardActivity.class);
        intent.putExtra("EXTRA_ACTIVITY_ID", activityId);
        context.startActivity(intent);
    }

    /**
     * registerShareLauncher comes first because registerForActivityResult must be called before
     * the activity is started. The loads start after the views exist, since their callbacks write
     * to those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_scratch_card);

        this.registerShareLauncher();

        this.readActivityId();

        this.initViews();

        this.loadActivities(false);
        this.loadRewardedAd();

        // EventBus throws when the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Stops the scratch view's running task before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        this.scratchCardView.cancelTask();

        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        // 701 is the request code used when this screen opens the login
        if (event.getRequestCode() == 701) {
            // Reloads with a dialog after login; the ad config is fetched again only if no ad
            // source was found before.
            this.loadActivities(true);
            if (this.rewardAd == null) {
                this.loadRewardedAd();
            }
        }
    }

    /**
     * Restarts the winner list scrolling that onStop stopped, but only when prizes exist.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (this.prizeAdapter.hasPrizes()) {
            this.prizeListView.startAutoScroll();
        }
    }

    /**
     * Sent once by PrizeAdapter after it measures its first row. For example, a 40-pixel row gives
     * a 200-pixel list, five rows tall. Events with a height of 0 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScratchPrizeEvent(ScratchPrizeItemEvent event) {
        if (this.prizeListView != null && event.getItemHeight() > 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.prizeListView.getLayoutParams();
            layoutParams.height = event.getItemHeight() * MAX_WINNERS;
            this.prizeListView.setLayoutParams(layoutParams);
            this.prizeListView.startAutoScroll();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        this.prizeListView.stopAutoScroll();
    }

    private void registerShareLauncher() {
        this.shareLauncher = this.registerForActivityResult(new ActivityShare.ShareActivityRouter(), this::onShareResult);
    }

    /**
     * The activity finishes when the id extra is missing; -1 is used only if the extra exists but
     * does not hold an int.
     */
    private void readActivityId() {
        Intent intent = this.getIntent();
        if (intent != null && intent.hasExtra("EXTRA_ACTIVITY_ID")) {
            this.activityId = intent.getIntExtra("EXTRA_ACTIVITY_ID", -1);
        } else {
            this.finish();
        }
    }

    private void initViews() {
        this.initStateView();
        this.initScratchCard();
        this.initShareButton();
        this.initPlayAdButton();
        this.initPrizeList();
    }

    private void initPrizeList() {
        this.prizeListView = this.findViewById(R.id.winnerList);
        this.prizeListView.setLayoutManager(new LinearLayoutManager(this));
        this.prizeListView.setNestedScrollingEnabled(false);
        this.prizeAdapter = new PrizeAdapter();
        this.prizeListView.setAdapter(this.prizeAdapter);
    }

    private void initPlayAdButton() {
        this.playAdButton = this.findViewById(R.id.playButton);
        this.playAdButton.setOnClickListener(this::onPlayAdClicked);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initScratchCard() {
        this.prizeTitleView = this.findViewById(R.id.prizeTitle);
        this.prizeNameView = this.findViewById(R.id.prizeName);
        this.prizeAmountView = this.findViewById(R.id.prizeDetail);
        this.hintView = this.findViewById(R.id.hint);
        this.scratchCardView = this.findViewById(R.id.scratchCard);
        this.scratchCardView.setOnTouchListener(this::onScratchTouch);
        this.scratchCardView.setEraseStatusListener(new ScratchCardView.EraseStatusListener() {
            @Override
            public void onProgress(int percent) {
            }

            // Runs when scratching finishes. It promotes the draw's chances, then sets the button:
            // play again while chances remain, a rewarded ad when one is loaded and source-2
            // chances remain, and hidden otherwise.
            @Override
            public void onScratchComplete(View view) {
                if (pendingChance != null) {
                    playerChance = pendingChance;
                }
                if (playerChance != null) {
                    if (playerChance.getLeft() > 0) {
                        playAdButton.setText(R.string.playAgain);
                        playAdButton.setVisibility(View.VISIBLE);
                    } else if (rewardAd != null && playerChance.getSource2ChancesLeft() > 0) {
                        playAdButton.setText(R.string.watchAdForChance);
                        playAdButton.setVisibility(View.VISIBLE);
                    } else {
                        playAdButton.setVisibility(View.GONE);
                    }
                    updateShareButton();
                }
                if (prizeResult != null) {
                    showPrizeHint(prizeResult);
                }
                // Clearing the mask and resetting drawInProgress to null lets the next press start
                // a new draw.
                scratchCardView.clearMask();
                drawInProgress = null;
            }
        });
    }

    private void initShareButton() {
        this.shareButton = this.findViewById(R.id.shareButton);
        this.shareButton.setOnClickListener(this::onShareClick);
    }

    /**
     * Loading is the initial state; the error view's retry reloads the activity data and, if it is
     * missing, the ad config.
     */
    private void initStateView() {
        this.stateView = this.findViewById(R.id.stateView);

        LoadingView loadingView = new LoadingView(this);
        this.stateView.setViewForState(loadingView, MultiStateView.STATE_LOADING, true);

        EmptyView emptyView = new EmptyView(this);
        this.stateView.addViewForState(emptyView, MultiStateView.STATE_EMPTY);

        ErrorView errorView = new ErrorView(this);
        errorView.setRetryListener(this::reloadOnError);
        this.stateView.addViewForState(errorView, MultiStateView.STATE_ERROR);
    }

    private void showContent() {
        this.stateView.setViewState(MultiStateView.STATE_CONTENT);
    }

    /**
     * Shows the error state, so empty data also offers the retry button.
     */
    private void showEmpty() {
        this.stateView.setViewState(MultiStateView.STATE_ERROR);
    }

    private void showLoading() {
        this.stateView.setViewState(MultiStateView.STATE_LOADING);
    }

    private void reloadOnError() {
        this.showLoading();
        this.loadActivities(false);
        if (this.rewardAd == null) {
            this.loadRewardedAd();
        }
    }

    /**
     * showDialog is true only for the reload after login; in that case each callback hides the
     * dialog again.
     */
    private void loadActivities(boolean showDialog) {
        if (showDialog) {
            this.showLoadingDialog();
        }
        this.disposeOnDestroy(ApiClient.getService(LuckyDrawApi.class)
                .getActivities(this.activityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(item -> this.onActivitiesLoaded(showDialog, item),
                        ex -> this.onActivitiesError(showDialog, ex)));
    }

    private void loadWinners() {
        this.disposeOnDestroy(ApiClient.getService(LuckyDrawApi.class)
                .getWinners(this.activityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onWinnersLoaded,
                        this::onWinnersError));
    }

    /**
     * Requests rewarded-ad configs for the lucky-draw module, filtered by accepted sources and
     * carrier.
     */
    private void loadRewardedAd() {
        this.disposeOnDestroy(ApiClient.getService(AdApiRx.class)
                .getModuleAdConfigs("rewarded",
                        "lucky_draw",
                        AcceptedAdSources.buildAcceptSources(this),
                        AdConfigHelper.getCarrierName(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRewardedAdLoaded,
                        this::onRewardedAdError));
    }

    /**
     * Builds the screen from the loaded activity; the play button appears only when no chances
     * remain but source-2 chances do. Winners load in both branches, but not after a load error.
     */
    private void onActivitiesLoaded(boolean showDialog, ActivityData data) throws Exception {
        if (showDialog) {
            this.hideLoadingDialog();
        }

        if (data == null) {
            this.showEmpty();
        } else {
            this.showContent();
            this.playerChance = data.getChances();
            this.shareContent = data.getShareData();

            List<String> descriptions = data.getDescriptions();
            this.hintText = descriptions != null && !descriptions.isEmpty() ? descriptions.get(0) : "";

            if (this.playerChance != null && this.playerChance.getLeft() <= 0) {
                this.playAdButton.setVisibility(this.playerChance.getSource2ChancesLeft() <= 0 ? View.GONE : View.VISIBLE);
            } else {
                this.playAdButton.setVisibility(View.GONE);
            }

            this.showChanceHint(this.playerChance);
            this.updateShareButton();
        }

        this.loadWinners();
    }

    private void onActivitiesError(boolean showDialog, Throwable ex) throws Exception {
        if (showDialog) {
            this.hideLoadingDialog();
        }

        this.showEmpty();
    }

    /**
     * A null or empty list hides the winner list rather than showing an empty one.
     */
    private void onWinnersLoaded(List<PrizeResult> winners) throws Exception {
        if (winners != null && !winners.isEmpty()) {
            this.prizeListView.setVisibility(View.VISIBLE);

            this.prizeAdapter.setPrizes(winners);
            this.prizeListView.startAutoScroll();
        } else {
            this.prizeListView.setVisibility(View.GONE);
        }
    }

    private void onWinnersError(Throwable ex) throws Exception {
        this.prizeListView.setVisibility(View.GONE);
    }

    /**
     * Keeps the source matching the rewarded lucky-draw slot. While rewardAd is null,
     * onScratchComplete never offers the watch-ad text and playRewardedAd shows no ad.
     */
    private void onRewardedAdLoaded(List ads) throws Exception {
        this.rewardAd = AdConfigHelper.findAdSource(ads, "rewarded", "lucky_draw");
    }

    private void onRewardedAdError(Throwable ex) throws Exception {
        this.playAdButton.setVisibility(View.GONE);
    }

    /**
     * The return value decides whether the scratch view sees the touch: true consumes it, false
     * passes it on. Signed-out users are sent to login with request code 701 on press, and a
     * completed card passes touches through. On press, null chances swallow the touch, and having
     * no chances left shows a toast.
     */
    private boolean onScratchTouch(View scratchView, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && !AccountManager.getInstance().isLoggedIn()) {
            DeepLinkRouter.openLoginWithChannel(this, 701);
            return true;
        }

        if (this.scratchCardView.isCompleted()) {
            return false;
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (playerChance == null) {
                return true;
            }

            // Picks the toast by which extra chances remain; for example, source-2 at 1 and
            // source-1 at 0 shows the watch-ad message.
            if (playerChance.getLeft() <= 0) {
                if (playerChance.getSource2ChancesLeft() > 0 && playerChance.getSource1ChancesLeft() > 0) {
                    Toast.makeText(this, R.string.noChancesWatchAdOrShare, Toast.LENGTH_SHORT).show();
                } else if (playerChance.getSource2ChancesLeft() > 0) {
                    Toast.makeText(this, R.string.noChancesWatchAd, Toast.LENGTH_SHORT).show();
                } else if (playerChance.getSource1ChancesLeft() > 0) {
                    Toast.makeText(this, R.string.noChancesShare, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, R.string.noChancesLeft, Toast.LENGTH_SHORT).show();
                }
                return true;
            }

            // Only one draw request runs at a time: drawInProgress leaves null here and returns to
            // null when scratching completes or the request fails.
            if (event.getAction() == MotionEvent.ACTION_DOWN && this.drawInProgress == null) {
                this.drawInProgress = true;
                this.disposeOnDestroy(ApiClient.getService(LuckyDrawApi.class)
                        .draw(this.activityId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onDrawResult,
                                this::onDrawError));
            }
        }

        // Touches reach the scratch view only after a draw result has been shown.
        return !this.isDrawPending;
    }

    /**
     * Throwing inside an RxJava onNext consumer routes the error to onDrawError, which resets the
     * draw state and shows the failure toast. Chances are stored in pendingChance rather than
     * applied.
     */
    private void onDrawResult(LuckyDrawResult result) throws Exception {
        this.drawInProgress = false;
        this.pendingChance = result.getChances();

        this.prizeResult = result.getPrizeResult();
        if (this.prizeResult == null) {
            throw new RuntimeException("Prize result is null.");
        }

        List<String> names = this.prizeResult.getDescriptions();
        if (names != null) {
            if (names.size() > 0) {
                this.prizeName1 = names.get(0);
            }
            if (names.size() > 1) {
                this.prizeName2 = names.get(1);
            }
        }

        // Set before showing the result so the next touch is passed to the scratch view.
        this.isDrawPending = true;
        this.showPrizeResult(this.prizeResult);
    }

    private void onDrawError(Throwable ex) throws Exception {
        this.drawInProgress = null;
        this.isDrawPending = false;
        Toast.makeText(this, R.string.requestFailed, Toast.LENGTH_SHORT).show();
    }

    /**
     * Also offers a homepage action, which onShareResult handles; nothing happens while no share
     * content is loaded.
     */
    private void onShareClick(View view) {
        if (this.shareContent != null) {
            ShareOption.Builder shareOption = new ShareOption.Builder()
                    .addActions(new ShareOption.ActionHomepage())
                    .setShareContent(this.shareContent);
            ShareOption opt = shareOption.build();
            this.shareLauncher.launch(opt);
        }
    }

    private void onPlayAdClicked(View view) {
        this.playRewardedAd();
    }

    /**
     * A share counts when its status is SUCCESS or UNKNOWN, and it earns a chance request with
     * source 1 only while source-1 chances remain.
     */
    private void onShareResult(Result result) {
        if (result != null) {
            if (result.getPayload() instanceof ShareOption.Target) {
                ShareOption.Target target = (ShareOption.Target) result.getPayload();
                if (target.getStatus() == ShareOption.Target.Status.UNKNOWN
                        || target.getStatus() == ShareOption.Target.Status.SUCCESS) {
                    if (this.playerChance != null && this.playerChance.getSource1ChancesLeft() > 0) {
                        this.postChances2(1);
                    }
                }
            } else if (result.getPayload() instanceof ShareOption.ActionHomepage) {
                AppUtils.openHome(this);
            }
        }
    }

    /**
     * A successful reply replaces playerChance and resets the card, which then waits for a new
     * draw.
     */
    private void postChances2(int source) {
        this.disposeOnDestroy(ApiClient.getService(LuckyDrawApi.class)
                .postChances(this.activityId, source)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onChancesUpdated, this::onChancesError));
    }

    private void onChancesUpdated(PlayerChance chances) throws Exception {
        this.playerChance = chances;
        this.resetScratchCard();

        this.updateShareButton();
    }

    private void onChancesError(Throwable ex) throws Exception {
        Toast.makeText(this, R.string.requestFailed, Toast.LENGTH_SHORT).show();
    }

    /**
     * Resetting a view that has no size yet is deferred to the first layout with a non-zero width
     * and height. The listener removes itself so the reset runs once. isDrawPending goes back to
     * false, so touches are consumed again until the next draw result.
     */
    private void resetScratchCard() {
        this.hintView.setVisibility(View.VISIBLE);
        this.hintView.setText(this.hintText);

        if (this.scratchCardView.getWidth() > 0 && this.scratchCardView.getHeight() > 0) {
            this.scratchCardView.resetScratch();
        } else {
            this.scratchCardView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (scratchCardView.getWidth() > 0 && scratchCardView.getHeight() > 0) {
                        scratchCardView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        scratchCardView.resetScratch();
                    }
                }
            });
        }

        this.playAdButton.setVisibility(View.GONE);
        this.shareButton.setVisibility(View.GONE);
        this.isDrawPending = false;
    }

    /**
     * The button text chooses the action. The play-again text only resets the card, with no
     * request; otherwise an ad loads only when an ad source exists and source-2 chances remain.
     */
    private void playRewardedAd() {
        if (TextUtils.equals(this.playAdButton.getText(), this.getString(R.string.playAgain))) {
            this.resetScratchCard();
        } else if (this.rewardAd != null) {
            if (this.playerChance != null && this.playerChance.getSource2ChancesLeft() > 0) {
                this.showLoadingDialog();

                RewardAdLoader rewardAdLoader = new RewardAdLoader(this);
                rewardAdLoader.setListener(new RewardAdLoader.RewardAdListener() {

                    @Override
                    public void onLoaded(@NonNull RewardAdLoader loader) {
                        shareInProgress = false;
                        hideLoadingDialog();
                        loader.show(ScratchCardActivity.this);
                    }

                    @Override
                    public void onFailed(@NonNull RewardAdLoader loader) {
                        shareInProgress = false;
                        hideLoadingDialog();
                        Toast.makeText(ScratchCardActivity.this, R.string.adLoadFailed, Toast.LENGTH_SHORT).show();
                    }

                    // Marks the reward as earned, so onClosed posts a chance request with source
                    // 2; an ad closed without a reward posts nothing.
                    @Override
                    public void onRewarded(@NonNull RewardAdLoader loader) {
                        shareInProgress = true;
                    }

                    @Override
                    public void onClosed(@NonNull RewardAdLoader loader) {
                        if (shareInProgress) {
                            postChances2(REQUEST_CHANCES_OPEN_WECOM);
                        }
                    }
                });
                rewardAdLoader.loadAdSources(this.rewardAd);
            }
        }
    }

    /**
     * A position of 0 shows the no-prize title and hides the name and amount views while keeping
     * their space.
     */
    private void showPrizeResult(@NonNull PrizeResult prize) {
        if (prize.getPosition() == 0) {
            this.prizeTitleView.setText(R.string.noPrizeTitle);
            this.prizeNameView.setVisibility(View.INVISIBLE);
            this.prizeAmountView.setVisibility(View.INVISIBLE);
        } else {
            this.prizeTitleView.setText(R.string.prizeWonTitle);
            this.prizeNameView.setText(this.prizeResult.getName());
            this.prizeNameView.setVisibility(View.VISIBLE);
            this.prizeAmountView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Chances at zero or below replace the activity hint with a message chosen by which extra
     * chances remain; otherwise, including when chances are null, the activity hint is shown.
     */
    private void showChanceHint(@Nullable PlayerChance chances) {
        this.hintView.setVisibility(View.VISIBLE);
        if (chances != null && chances.getLeft() <= 0) {
            if (this.playerChance.getSource2ChancesLeft() > 0 && this.playerChance.getSource1ChancesLeft() > 0) {
                this.hintView.setText(R.string.noChancesWatchAdOrShare);
            } else if (this.playerChance.getSource2ChancesLeft() > 0) {
                this.hintView.setText(R.string.noChancesWatchAd);
            } else if (this.playerChance.getSource1ChancesLeft() > 0) {
                this.hintView.setText(R.string.noChancesShare);
            } else {
                this.hintView.setText(R.string.noChancesLeft);
            }
        } else {
            this.hintView.setText(this.hintText);
        }
    }

    /**
     * Runs after scratching, with the promoted chances. With position 0, the hint is hidden while
     * chances remain. With a prize, the second description goes to the hint and the first to the
     * amount view.
     */
    private void showPrizeHint(@NonNull PrizeResult prize) {
        if (prize.getPosition() == 0) {
            if (this.playerChance.getLeft() > 0) {
                this.hintView.setVisibility(View.INVISIBLE);
            } else {
                this.hintView.setVisibility(View.VISIBLE);
                if (this.playerChance.getSource2ChancesLeft() > 0 && this.playerChance.getSource1ChancesLeft() > 0) {
                    this.hintView.setText(R.string.noChancesWatchAdOrShare);
                } else if (this.playerChance.getSource2ChancesLeft() > 0) {
                    this.hintView.setText(R.string.noChancesWatchAd);
                } else if (this.playerChance.getSource1ChancesLeft() > 0) {
                    this.hintView.setText(R.string.noChancesShare);
                } else {
                    this.hintView.setText(R.string.noChancesLeft);
                }
            }
        } else {
            this.hintView.setVisibility(View.VISIBLE);
            this.hintView.setText(prizeName2);
            this.prizeAmountView.setText(prizeName1);
        }
    }

    /**
     * The share button is hidden without share content or while chances remain, and shown as plain
     * share when chances are unknown. When chances are used up, it offers a chance only if
     * source-1 chances remain.
     */
    private void updateShareButton() {
        if (this.shareContent == null) {
            this.shareButton.setVisibility(View.GONE);
        } else {
            if (this.playerChance == null) {
                this.shareButton.setVisibility(View.VISIBLE);
                this.shareButton.setText(R.string.share);
            } else if (this.playerChance.getLeft() <= 0) {
                this.shareButton.setVisibility(View.VISIBLE);
                this.shareButton.setText(this.playerChance.getSource1ChancesLeft() > 0 ? R.string.shareForChance : R.string.share);
            } else {
                this.shareButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Feeds the auto-scrolling winner list and reports its row height once through EventBus.
     */
    public static class PrizeAdapter extends RecyclerView.Adapter<PrizeAdapter.PrizeViewHolder> {

        private int lastItemHeight;
        private boolean heightMeasured;
        private List<PrizeResult> prizes;

        @NonNull
        @Override
        public PrizeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_scratch_winner, parent, false);
            return new PrizeViewHolder(itemView);
        }

        /**
         * The position is taken modulo the list size because the count can be Integer.MAX_VALUE;
         * with 7 prizes, position 9 shows prize 2. The first bind measures the row unconstrained
         * and posts its height, and heightMeasured stops any further measuring even if that height
         * was 0.
         */
        @Override
        public void onBindViewHolder(@NonNull PrizeViewHolder holder, int position) {
            holder.bind(this.prizes.get(position % this.prizes.size()));

            if (this.lastItemHeight <= 0 && !this.heightMeasured) {
                holder.itemView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                this.lastItemHeight = holder.itemView.getMeasuredHeight();
                EventBus.getDefault().post(new ScratchPrizeItemEvent(this.lastItemHeight));
                this.heightMeasured = true;
            }
        }

        /**
         * Up to five prizes are shown as they are. More become an effectively endless list for
         * auto-scrolling; for example, 6 prizes report Integer.MAX_VALUE.
         */
        @Override
        public int getItemCount() {
            if (this.prizes == null) {
                return 0;
            } else {
                if (this.prizes.size() <= MAX_WINNERS) {
                    return this.prizes.size();
                } else {
                    return Integer.MAX_VALUE;
                }
            }
        }

        /**
         * Null clears the list, since getItemCount then returns 0.
         */
        public void setPrizes(@Nullable List<PrizeResult> list) {
            this.prizes = list;
            this.notifyDataSetChanged();
        }

        boolean hasPrizes() {
            return this.prizes != null && !this.prizes.isEmpty();
        }

        public static class PrizeViewHolder extends RecyclerView.ViewHolder {

            PrizeViewHolder(View itemView) {
                super(itemView);
            }

            /**
             * A missing winner name or prize name writes an empty string, so a recycled row never
             * keeps text from an earlier prize.
             */
            public void bind(PrizeResult prize) {
                Context context = this.itemView.getContext();

                String winnerName = prize.getName();
                PrizeResult.Properties properties = prize.getProperties();

                if (TextUtils.isEmpty(winnerName) || properties == null || TextUtils.isEmpty(properties.getName())) {
                    ((TextView) this.itemView).setText("");
                } else {
                    String text = context.getString(R.string.winnerItemFormat, properties.getName(), winnerName);
                    ((TextView) this.itemView).setText(text);
                }
            }
        }
    }
}
