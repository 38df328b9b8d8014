/*
 * Fragment for the lottery home screen: it shows a grid of tiles that open lottery activities and
 * loads home data from the lottery API. A valid response fills in the latest results and the 4D
 * and Toto live state, and may show up to two ads. It can also start a one-time chain of guide
 * overlays. onViewCreated finds the views, sets up the status view and starts the first load; each
 * response then updates views on the main-thread scheduler. The host may call bindScanButton to
 * add the toolbar scan button, and reports visibility through setVisibleToUser. Progress is
 * broadcast on the default EventBus as DataLoadEvent states.
 */
package com.solnevel.android.lottery.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnevel.android.ad.AdConfigParser;
import com.solnevel.android.ad.AdManager;
import com.solnevel.android.ad.AdRequestBuilder;
import com.solnevel.android.ad.SolnevelAdView;
import com.solnevel.android.base.view.BaseFragment;
import com.solnevel.android.lottery.activity.ActivityFourDLive;
import com.solnevel.android.lottery.activity.ActivityLotteryFourD;
import com.solnevel.android.lottery.activity.ActivityLotteryFourDDictionary;
import com.solnevel.android.lottery.activity.ActivityLotteryHistorySearch;
import com.solnevel.android.lottery.activity.ActivityLotteryLiveHome;
import com.solnevel.android.lottery.activity.ActivityLotteryLuckyNumberEntry;
import com.solnevel.android.lottery.activity.ActivityLotterySweep;
import com.solnevel.android.lottery.activity.ActivityLotteryToto;
import com.solnevel.android.lottery.activity.ActivityLotteryWinningAlert;
import com.solnevel.android.lottery.activity.ActivityTotoLive;
import com.solnevel.android.lottery.model.LotteryDrawFourD;
import com.solnevel.android.lottery.model.LotteryDrawToto;
import com.solnevel.android.lottery.view.LatestLotteryResultLayout;
import com.solnevel.android.lottery.view.guide.FourDGuideView;
import com.solnevel.android.lottery.view.guide.GuideOverlay;
import com.solnevel.android.lottery.view.guide.GuideView;
import com.solnevel.android.lottery.view.guide.ScanGuideView;
import com.solnevel.android.lottery.view.guide.TotoGuideView;
import com.solnevel.android.restfulapi.ad.model.AdConfig;
import com.solnevel.android.restfulapi.ad.model.AdSource;
import com.solnevel.android.restfulapi.lottery.api.LotteryApiRx;
import com.solnevel.android.restfulapi.lottery.model.LotteryHome;
import com.solnevel.android.uikit.DialogUtils;
import com.solnevel.android.uikit.DimensionUtil;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.android.uikit.toolbar.ToolbarButton;

import lottery.DimenRes;
import lottery.IntegerRes;
import lottery.LayoutRes;
import lottery.LoginStatusUtil;
import lottery.LotteryStrings;
import lottery.LotteryViewIds;

import config.LotteryVersionUtil;
import loading.LoadingStateView;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;
import mainthread.MainThreadScheduler;
import network.ServiceFactory;
import org.greenrobot.eventbus.EventBus;
import retrofit2.Response;
import router.PostNavigator;
import schedulers.IoScheduler;
import util.PreferenceUtil;
import util.ScreenUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FragmentLotteryEntry extends BaseFragment {
    private RelativeLayout fourDLayout;
    private ImageView fourDLiveIcon;
    private RelativeLayout totoLayout;
    private ImageView totoLiveIcon;
    private RelativeLayout sweepLayout;
    private FrameLayout liveHomeLayout;
    private FrameLayout luckyNumberLayout;
    private FrameLayout dictionaryLayout;
    private FrameLayout winningAlertLayout;
    private FrameLayout historySearchLayout;
    private FrameLayout popularLayout;
    private FrameLayout singaporePoolsLayout;
    private FrameLayout promoLayout;
    private LatestLotteryResultLayout latestResultLayout;
    private LinearLayout gridContainer;
    private SolnevelAdView adViewFourD;
    private SolnevelAdView adViewToto;
    private TextView titleText;
    private MultiStateView multiStateView;

    /**
     * Parallel lists: the target at index i is paired with the guide view at index i, in the order
     * prepareGuides adds them; both are set to null once the sequence has been walked.
     */
    private List<View> guideTargets = new ArrayList<>();
    private List<GuideView> guideViews = new ArrayList<>();
    /**
     * Points at the guide being shown; only the overlay listener's onNext advances it.
     */
    private int currentGuideIndex;
    /**
     * Set on the first call that gets past the activity check, so prepareGuides runs at most once
     * per fragment instance even though every valid response calls showGuidesIfReady.
     */
    private boolean guideShown;

    /**
     * Mirrors the last value given to setVisibleToUser, not the fragment lifecycle; it starts
     * false, so guides wait until the host first reports the fragment visible.
     */
    private boolean resumed;
    private boolean pendingGuide;

    /**
     * Guards against overlapping requests; both onHomeResponse and onHomeError clear it.
     */
    private boolean loading;
    /**
     * Stays true until the first valid response. It decides whether ads are bound, whether a
     * failure replaces the screen or only shows a dialog, and whether the start event is posted.
     */
    private boolean firstLoad = true;
    /**
     * Null until bindScanButton is called; the scan button stays hidden until a valid response
     * makes it visible.
     */
    private ToolbarButton scanButton;

    private void bindViews(View view) {
        fourDLayout = view.findViewById(LotteryViewIds.four_d_layout);
        fourDLiveIcon = view.findViewById(LotteryViewIds.four_d_live_icon);
        totoLayout = view.findViewById(LotteryViewIds.toto_layout);
        totoLiveIcon = view.findViewById(LotteryViewIds.toto_live_icon);
        sweepLayout = view.findViewById(LotteryViewIds.sweep_layout);
        liveHomeLayout = view.findViewById(LotteryViewIds.live_home_layout);
        luckyNumberLayout = view.findViewById(LotteryViewIds.lucky_number_layout);
        dictionaryLayout = view.findViewById(LotteryViewIds.dictionary_layout);
        winningAlertLayout = view.findViewById(LotteryViewIds.winning_alert_layout);
        titleText = view.findViewById(LotteryViewIds.title_text);
        historySearchLayout = view.findViewById(LotteryViewIds.history_search_layout);
        popularLayout = view.findViewById(LotteryViewIds.popular_layout);
        singaporePoolsLayout = view.findViewById(LotteryViewIds.singapore_pools_layout);
        promoLayout = view.findViewById(LotteryViewIds.promo_layout);
        latestResultLayout = view.findViewById(LotteryViewIds.latest_result_layout);
        gridContainer = view.findViewById(LotteryViewIds.grid_container);
        // Must run after gridContainer is found, because it resizes that container's children.
        resizeGridItems(getContext());

        // The 4D and Toto listeners set here are defaults; bindHomeData replaces them after each
        // valid response.
        fourDLayout.setOnClickListener(FragmentLotteryEntry::onFourDClick);
        totoLayout.setOnClickListener(FragmentLotteryEntry::onTotoClick);
        sweepLayout.setOnClickListener(FragmentLotteryEntry::onSweepClick);
        liveHomeLayout.setOnClickListener(FragmentLotteryEntry::onLiveHomeClick);
        luckyNumberLayout.setOnClickListener(FragmentLotteryEntry::onLuckyNumberClick);
        dictionaryLayout.setOnClickListener(FragmentLotteryEntry::onDictionaryClick);
        winningAlertLayout.setOnClickListener(FragmentLotteryEntry::onWinningAlertClick);
        historySearchLayout.setOnClickListener(FragmentLotteryEntry::onHistorySearchClick);
        popularLayout.setOnClickListener(FragmentLotteryEntry::onPopularClick);
        singaporePoolsLayout.setOnClickListener(FragmentLotteryEntry::onSingaporePoolsClick);
        promoLayout.setOnClickListener(FragmentLotteryEntry::onPromoClick);
    }

    private void setupStatusView() {
        multiStateView.setLoadingStateView(new LoadingStateView(getContext()), MultiStateView.STATE_LOADING, true);
        ErrorView errorView = new ErrorView(getContext());
        // Retry switches back to the loading state and reloads; loadData ignores the tap if a
        // request is still in flight.
        errorView.setRetryAction(this::retryLoad);
        multiStateView.addStateView(errorView, MultiStateView.STATE_ERROR);
    }

    private void prepareGuides() {
        // The scan guide is queued only if a scan button was already bound when this runs, and it
        // goes first so it is shown first; its flag is left untouched otherwise.
        if (scanButton != null && PreferenceUtil.getBoolean(getContext(), "SHOW_LOTTERY_HOME_SCAN_GUIDE_FLAG", true)) {
            guideTargets.add(scanButton);
            guideViews.add(new ScanGuideView());
            PreferenceUtil.putBoolean(getContext(), "SHOW_LOTTERY_HOME_SCAN_GUIDE_FLAG", Boolean.FALSE);
        }
        // Each flag defaults to true and is written false as soon as its guides are queued, before
        // they are displayed. The lucky-number tile is paired with FourDGuideView and the popular
        // tile with TotoGuideView purely by add order.
        if (PreferenceUtil.getBoolean(getContext(), "cache_lottery_home_guide_flag", true)) {
            guideTargets.add(luckyNumberLayout);
            guideTargets.add(popularLayout);
            guideViews.add(new FourDGuideView());
            guideViews.add(new TotoGuideView());
            PreferenceUtil.putBoolean(getContext(), "cache_lottery_home_guide_flag", Boolean.FALSE);
        }
    }

    // --- Click handlers ---

    private static void onPopularClick(View v) {
        // Under version 2 the popular tile opens a post list; any other version opens the
        // "popular" category.
        if (LotteryVersionUtil.getVersion() == 2) {
            PostNavigator.openPostList(v.getContext(), 1, "joinedontop");
        } else {
            PostNavigator.openPostCategory(v.getContext(), "popular");
        }
    }

    private static void onSingaporePoolsClick(View v) {
        // Opens a web page titled with the localized string and passes two fixed labels.
        PostNavigator.openWebLink(v.getContext(),
                v.getContext().getString(LotteryStrings.singapore_pools_title),
                "Entertainment",
                "Singapore Pools");
    }

    private static void onPromoClick(View v) {
        PostNavigator.openPostFeed(v.getContext(), 4);
    }

    private static void onFourDClick(View v) {
        ActivityLotteryFourD.start(v.getContext(), 1);
    }

    private static void onTotoClick(View v) {
        ActivityLotteryToto.start(v.getContext(), 1);
    }

    private static void onSweepClick(View v) {
        ActivityLotterySweep.start(v.getContext());
    }

    private static void onLiveHomeClick(View v) {
        ActivityLotteryLiveHome.start(v.getContext());
    }

    private static void onLuckyNumberClick(View v) {
        ActivityLotteryLuckyNumberEntry.start(v.getContext());
    }

    private static void onDictionaryClick(View v) {
        ActivityLotteryFourDDictionary.start(v.getContext());
    }

    private static void onWinningAlertClick(View v) {
        ActivityLotteryWinningAlert.start(v.getContext(), 0);
    }

    private static void onHistorySearchClick(View v) {
        ActivityLotteryHistorySearch.start(v.getContext(), 0);
    }

    // --- Data loading ---

    private void retryLoad() {
        // Loading is shown first so the error view is replaced while the request runs.
        showLoadingView();
        loadData();
    }

    /**
     * Handles a completed request on the main-thread scheduler. A successful response with a valid
     * body shows the scan button, binds ads once, binds data, tries the guides, shows content and
     * posts state 2. A non-successful response shows the error view and posts state 3, even after
     * content has been shown.
     */
    private void onHomeResponse(Response<LotteryHome> response) throws Exception {
        loading = false;
        if (response.isSuccessful()) {
            LotteryHome home = response.body();
            if (home != null && home.isValid()) {
                if (scanButton != null) {
                    scanButton.setVisibility(View.VISIBLE);
                }
                // Ads are bound only on the first valid load, so later refreshes leave the ad
                // views as they are.
                if (firstLoad) {
                    AdSource fourDAdSource = null;
                    AdSource totoAdSource = null;
                    // The ad config comes from the Content-Ad response header. Slots "10" and "30"
                    // match the placements requested in loadData; an empty or missing header
                    // leaves both sources null.
                    String adHeader = response.headers().get("Content-Ad");
                    if (!TextUtils.isEmpty(adHeader)) {
                        List<AdConfig> adConfigList = AdConfigParser.parse(adHeader);
                        fourDAdSource = AdManager.pickSource(adConfigList, "lottery", "10");
                        totoAdSource = AdManager.pickSource(adConfigList, "lottery", "30");
                    }
                    // Each ad view is shown only when a source was picked for its slot and is
                    // hidden otherwise, so a missing header hides both.
                    if (fourDAdSource != null) {
                        adViewFourD.setVisibility(View.VISIBLE);
                        adViewFourD.loadAd(fourDAdSource);
                    } else {
                        adViewFourD.setVisibility(View.GONE);
                    }
                    if (totoAdSource != null) {
                        adViewToto.setVisibility(View.VISIBLE);
                        adViewToto.loadAd(totoAdSource);
                    } else {
                        adViewToto.setVisibility(View.GONE);
                    }
                }
                bindHomeData(home);
                showGuidesIfReady();
                showContentView();
                firstLoad = false;
                EventBus.getDefault().post(new DataLoadEvent(2));
            }
        } else {
            showErrorView();
            EventBus.getDefault().post(new DataLoadEvent(3));
        }
    }

    /**
     * A network failure during the first load replaces the screen with the error view, while a
     * later failure keeps the current content and shows a dialog. firstLoad is not cleared here,
     * so a retry after a first-load failure posts state 1 again.
     */
    private void onHomeError(Throwable throwable) throws Exception {
        loading = false;
        if (firstLoad) {
            showErrorView();
        } else {
            DialogUtils.showNetworkError(getContext());
        }
        // State 4 marks a failure during the first load and state 3 a failure on a later refresh.
        EventBus.getDefault().post(new DataLoadEvent(firstLoad ? 4 : 3));
    }

    private static void onFourDBannerClick(View v) {
        ActivityLotteryFourD.start(v.getContext(), 1);
    }

    /**
     * The home object is captured when bindHomeData builds the listener, so the draw id comes from
     * that response; a null draw id is passed as 0.
     */
    private static void onFourDLiveClick(LotteryHome home, View v) {
        ActivityFourDLive.start(v.getContext(),
                home.getBroadcastFourD().getDrawId() != null ? home.getBroadcastFourD().getDrawId() : 0);
    }

    private static void onFourDNoDataClick(View v) {
        ActivityLotteryFourD.start(v.getContext(), 1);
    }

    private static void onTotoBannerClick(View v) {
        ActivityLotteryToto.start(v.getContext(), 1);
    }

    private static void onTotoLiveClick(LotteryHome home, View v) {
        ActivityTotoLive.start(v.getContext(),
                home.getBroadcastToto().getDrawId() != null ? home.getBroadcastToto().getDrawId() : 0);
    }

    private static void onTotoNoDataClick(View v) {
        ActivityLotteryToto.start(v.getContext(), 1);
    }

    /**
     * The argument is "lottery_only" when LoginStatusUtil reports a logged-in user and "lottery"
     * otherwise.
     */
    private void onToolbarButtonClick(View v) {
        PostNavigator.openLotteryHome(getContext(),
                LoginStatusUtil.isLoggedIn(getContext()) ? "lottery_only" : "lottery");
    }

    /**
     * Rebuilt on every valid response. The results layout gets both latest draws, then each
     * section picks its live icon and click target from its broadcast data.
     */
    private void bindHomeData(LotteryHome home) {
        latestResultLayout.setData(new LotteryDrawFourD(home.getLatestFourD()),
                new LotteryDrawToto(home.getLatestToto()));

        // 4D section
        if (home.getBroadcastFourD() != null) {
            // Only status 1 with a remaining time above 300000 hides the live icon and opens the
            // regular 4D screen. For example, status 1 with 400000 hides the icon, while status 1
            // with 200000, status 0 or a null status shows it and opens the live screen.
            if (home.getBroadcastFourD().getStatus() != null && home.getBroadcastFourD().getStatus() == 1
                    && home.getBroadcastFourD().getRemainingTime() != null
                    && home.getBroadcastFourD().getRemainingTime() > 300000L) {
                fourDLiveIcon.setVisibility(View.INVISIBLE);
                fourDLayout.setOnClickListener(FragmentLotteryEntry::onFourDBannerClick);
            } else {
                fourDLiveIcon.setVisibility(View.VISIBLE);
                fourDLayout.setOnClickListener(v -> onFourDLiveClick(home, v));
            }
        } else {
            // With no broadcast data the icon is hidden and the tile opens the regular 4D screen.
            fourDLiveIcon.setVisibility(View.INVISIBLE);
            fourDLayout.setOnClickListener(FragmentLotteryEntry::onFourDNoDataClick);
        }

        // Toto section
        if (home.getBroadcastToto() != null) {
            // Same rule as the 4D section: only status 1 with more than 300000 remaining counts as
            // "not live yet".
            if (home.getBroadcastToto().getStatus() != null && home.getBroadcastToto().getStatus() == 1
                    && home.getBroadcastToto().getRemainingTime() != null
                    && home.getBroadcastToto().getRemainingTime() > 300000L) {
                totoLiveIcon.setVisibility(View.INVISIBLE);
                totoLayout.setOnClickListener(FragmentLotteryEntry::onTotoBannerClick);
            } else {
                totoLiveIcon.setVisibility(View.VISIBLE);
                totoLayout.setOnClickListener(v -> onTotoLiveClick(home, v));
            }
        } else {
            totoLiveIcon.setVisibility(View.INVISIBLE);
            totoLayout.setOnClickListener(FragmentLotteryEntry::onTotoNoDataClick);
        }

        // A null flag is treated as false.
        titleText.setSelected(home.getTitleSelected() != null && home.getTitleSelected());
    }

    /**
     * Sizes every child of the grid so that numColumns plus half an item fit across the screen
     * after numColumns + 1 gaps. For example, width 1080 with 4 columns and spacing 24 gives (1080
     * - 5*24) / 4.5 = 213.3, truncated to 213. Each child must carry LinearLayout.LayoutParams or
     * the cast fails.
     */
    private void resizeGridItems(Context context) {
        int screenWidth = ScreenUtil.getScreenSize(context).x;
        int numColumns = context.getResources().getInteger(IntegerRes.grid_column_count);
        int spacing = context.getResources().getDimensionPixelSize(DimenRes.grid_spacing);
        int itemWidth = (int) ((screenWidth - (numColumns + 1) * spacing) / (numColumns + 0.5));
        for (int i = 0; i < gridContainer.getChildCount(); i++) {
            View child = gridContainer.getChildAt(i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
            params.width = itemWidth;
            child.setLayoutParams(params);
        }
    }

    private void loadData() {
        // A refresh or retry made while a request is in flight is dropped, not queued.
        if (loading) return;
        if (firstLoad) {
            // State 1 is posted only before the first successful load.
            EventBus.getDefault().post(new DataLoadEvent(1));
        }
        loading = true;

        AdRequestBuilder adRequestBuilder = new AdRequestBuilder();
        // These two placements must match the slots onHomeResponse picks from the Content-Ad
        // header.
        adRequestBuilder.addPlacement("lottery", "10");
        adRequestBuilder.addPlacement("lottery", "30");
        adRequestBuilder.setContext(getContext());
        String placement = adRequestBuilder.build();

        // The request is subscribed on the IO scheduler and observed on the main-thread scheduler,
        // so both handlers can touch views. The subscription is handed to disposeOnDestroy.
        disposeOnDestroy(ServiceFactory.create(LotteryApiRx.class)
                .getLotteryHomepage(placement)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(this::onHomeResponse, this::onHomeError));
    }

    /**
     * Runs after each valid response. A missing or finishing activity returns before guideShown is
     * set, so a later response can try again.
     */
    private void showGuidesIfReady() {
        if (getLifecycleActivity() == null || getLifecycleActivity().isFinishing()) return;
        if (guideShown) return;
        guideShown = true;
        prepareGuides();
        // If neither flag produced guides there is nothing to show. Because guideShown is already
        // true, prepareGuides is not run again.
        if (guideTargets.isEmpty() || guideViews.isEmpty()) return;

        // While resumed is false the guide is deferred. setVisibleToUser(true) then shows it.
        if (!resumed) {
            pendingGuide = true;
        } else {
            showNextGuide();
        }
    }

    /**
     * Shows the guide at currentGuideIndex. The overlay's dismiss callback chains to the next one,
     * and once the index passes the end of either list both lists are set to null.
     */
    private void showNextGuide() {
        if (guideTargets.size() == 0 || guideViews.size() == 0) return;
        if (currentGuideIndex >= guideTargets.size() || currentGuideIndex >= guideViews.size()) {
            guideTargets = null;
            guideViews = null;
            return;
        }

        GuideOverlay builder = new GuideOverlay();
        // The scan guide uses arrow direction 1 with no offset; tile guides use direction 0 and a
        // 4 dp offset.
        if (guideViews.get(currentGuideIndex) instanceof ScanGuideView) {
            builder.setArrowDirection(1);
        } else {
            builder.setOffset(DimensionUtil.dp(getContext(), 4.0F))
                    .setArrowDirection(0);
        }

        builder.setTarget(guideTargets.get(currentGuideIndex))
                .setRequestCode(102)
                .setDismissOnTouch(true)
                .setCancelable(false)
                .setGuideView(guideViews.get(currentGuideIndex))
                .setListener(new GuideOverlay.GuideListener() {
                    // The only place the index moves forward, before onDismiss checks it.
                    @Override
                    public void onNext() {
                        currentGuideIndex++;
                    }

                    // On dismiss, the sequence either ends by clearing both lists or shows the
                    // guide at the new index.
                    @Override
                    public void onDismiss() {
                        if (currentGuideIndex >= guideTargets.size() || currentGuideIndex >= guideViews.size()) {
                            guideTargets = null;
                            guideViews = null;
                        } else {
                            showNextGuide();
                        }
                    }
                })
                .build()
                .show(getLifecycleActivity());
    }

    // --- State management ---

    private void showContentView() {
        multiStateView.setViewState(MultiStateView.STATE_CONTENT);
    }

    private void showErrorView() {
        multiStateView.setViewState(MultiStateView.STATE_ERROR);
    }

    public void showLoadingView() {
        multiStateView.setViewState(MultiStateView.STATE_LOADING);
    }

    // --- Public API ---

    public void refresh() {
        loadData();
    }

    /**
     * The host calls this to supply the toolbar scan button; it must happen before the first valid
     * response for the scan guide to be queued.
     */
    public void bindScanButton(@NonNull ToolbarButton scanButton) {
        this.scanButton = scanButton;
        this.scanButton.setOnClickListener(this::onToolbarButtonClick);
    }

    /**
     * Repeated calls with the same value do nothing. The first switch to true after
     * showGuidesIfReady deferred the guide starts the sequence.
     */
    public void setVisibleToUser(boolean visibleToUser) {
        if (resumed == visibleToUser) return;
        resumed = visibleToUser;
        if (resumed && pendingGuide) {
            pendingGuide = false;
            showNextGuide();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.LOTTERY_ENTRY, container, false);
    }

    /**
     * The ad views and multiStateView are found before anything else, because setupStatusView and
     * the response handler use them. bindViews runs before loadData so all tiles exist when data
     * arrives.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adViewFourD = view.findViewById(LotteryViewIds.ad_view_four_d);
        adViewToto = view.findViewById(LotteryViewIds.ad_view_toto);
        multiStateView = view.findViewById(LotteryViewIds.multi_state_view);

        setupStatusView();
        bindViews(view);
        loadData();
    }

    /**
     * Posted on the default EventBus: state 1 when the first load starts, 2 after valid data is
     * bound, 3 for an unsuccessful response or a failure after the first load, 4 for a failure
     * during the first load.
     */
    @Getter
    @ToString
    @EqualsAndHashCode
    @NoArgsConstructor
    public static class DataLoadEvent implements Serializable {
        private static final long serialVersionUID = 4047235399254005868L;

        private int state;

        public DataLoadEvent(int state) {
            this.state = state;
        }
    }
}
