/*
 * Base fragment for a lucky-draw screen. It loads one activity by id, shows its prizes, the
 * remaining-chances label and recent winners, and lets the player draw, watch a rewarded ad for an
 * extra chance, and view or redeem cumulative vouchers. Control runs from onCreateView (arguments
 * and event-bus registration) to onViewCreated (view lookup and state-view setup) to
 * loadActivities. A successful load binds the activity and then hands control to the subclass
 * through onActivityReady. The fields activity and playerChance are shared state that the draw,
 * chance-info and voucher paths read, and updateChanceButton is where playerChance is stored and
 * the action button is rewired.
 */
package app.luckydraw;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import account.AccountManager;

import com.solnevel.android.ads.utils.AcceptedAdSources;
import com.solnevel.android.ads.utils.AdConfigHelper;
import com.solnevel.android.base.view.BaseFragment;
import com.solnevel.android.core.webview.ActivityWebView;
import com.solnevel.android.restfulapi.ad.api.AdApiRx;
import com.solnevel.android.restfulapi.ad.model.AdSource;
import com.solnevel.android.restfulapi.common.model.LoginEvent;
import com.solnevel.android.restfulapi.luckydraw.api.LuckyDrawApi;
import com.solnevel.android.restfulapi.luckydraw.model.ActivityData;
import com.solnevel.android.restfulapi.luckydraw.model.CumulativeVoucher;
import com.solnevel.android.restfulapi.luckydraw.model.LuckyDrawResult;
import com.solnevel.android.restfulapi.luckydraw.model.PlayerChance;
import com.solnevel.android.restfulapi.luckydraw.model.Prize;
import com.solnevel.android.restfulapi.luckydraw.model.PrizeResult;
import com.solnevel.android.restfulapi.luckydraw.model.RedeemCumulativeVoucherRequest;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.LoadingView;
import com.solnevel.android.uikit.statusview.MultiStateView;

import deeplink.DeepLinkRouter;

import com.fondesa.recyclerviewdivider.DividerBuilder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.helper.UrlHelper;

import app.image.ImageLoader;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.network.ApiClient;

import org.greenrobot.eventbus.ThreadMode;

import res.R;

import app.ads.reward.RewardAdLoader;

import io.reactivex.schedulers.Schedulers;

import app.helper.DialogHelper;

import app.user.UserCache;

import app.util.AppUtils;
import app.util.ToastUtils;

import voucher.VoucherAdapter;

/**
 * Subclasses supply the layout through getLayoutRes and must implement onActivityReady. They may
 * override onDrawStart and onDrawResult to drive their own wheel animation. They should call
 * putArguments before the fragment is shown, so that onCreateView can read the id and the mode.
 */
public abstract class LuckyDrawFragment extends BaseFragment {

    /**
     * Argument key for the mode flag. When true, draw2 and updateChanceButton require a logged-in
     * account, and the confirmation dialog talks about deducting points.
     */
    private static final String ARG_DRAW_BY_POINTS = "ARG_DRAW_BY_POINTS";

    /**
     * Layout inflated in onCreateView. It must contain every id looked up in onViewCreated,
     * because a missing help or vouchers button makes findViewById return null and the listener
     * setup then throws.
     */
    @LayoutRes
    public abstract int getLayoutRes();

    /**
     * Argument key for the id passed to getActivities; later requests use activity.getId()
     * instead.
     */
    private static final String ARG_ACTIVITY_ID = "ARG_ACTIVITY_ID";

    protected MultiStateView stateView;
    protected TextView helpButton;
    protected TextView vouchersButton;
    protected LinearLayout prizeContainer;
    protected TextView remainingChancesText;
    protected TextView winnersText;

    protected TextView actionButton;

    /**
     * Null until loadActivities succeeds, so every path that calls activity.getId() assumes the
     * first load has finished.
     */
    protected ActivityData activity;
    /**
     * Stored only by updateChanceButton when it receives a non-null value. draw2 and
     * showChanceInfoDialog dereference it without a null check.
     */
    protected PlayerChance playerChance;
    /**
     * Both are read back from the arguments in onCreateView and stay 0 and false when no arguments
     * were set.
     */
    protected int activityId;
    protected boolean drawByPoints;

    protected boolean pendingDraw; // flag to request draw when reward ads is closed successfully and player is rewarded

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init
        stateView = view.findViewById(R.id.state_view);
        helpButton = view.findViewById(R.id.help_button);
        vouchersButton = view.findViewById(R.id.vouchers_button);
        actionButton = view.findViewById(R.id.action_button);
        prizeContainer = view.findViewById(R.id.prize_container);
        remainingChancesText = view.findViewById(R.id.remaining_chances_text);
        winnersText = view.findViewById(R.id.winners_text);
        // events
        helpButton.setOnClickListener(this::onRulesClicked);
        vouchersButton.setOnClickListener(this::onVouchersClicked);

        // state view: 0 content, 1 error, 2 empty, 3 loading
        stateView.setViewForState(new LoadingView(getContext()), MultiStateView.STATE_LOADING, true);
        // state error
        ErrorView errorView = new ErrorView(getContext());
        // Retry goes through reloadActivities, which switches to the loading view before
        // refetching.
        errorView.setOnRetryListener(this::reloadActivities);
        stateView.addViewForState(errorView, MultiStateView.STATE_ERROR);

        // load data
        loadActivities();
    }

    /**
     * Covers only the main action button. The CallSuper annotation makes overrides keep this call,
     * so claimFreeChance can still disable and re-enable the button.
     */
    @CallSuper
    protected void setActionEnabled(boolean enabled) {
        actionButton.setEnabled(enabled);
    }

    // region ========== override ==========

    protected abstract void onActivityReady();

    /**
     * Runs on the main thread after a draw request ends. The result is null when the request
     * failed, so overrides must handle null to stop any spin they started in onDrawStart.
     */
    protected void onDrawResult(@Nullable LuckyDrawResult result) {

    }

    /**
     * Called after the rules and vouchers buttons are disabled and just before the draw request is
     * sent.
     */
    protected void onDrawStart() {

    }

    // endregion

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // handle events
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // arguments
        if (getArguments() != null) {
            // Missing keys read as 0 and false.
            activityId = getArguments().getInt(ARG_ACTIVITY_ID);
            drawByPoints = getArguments().getBoolean(ARG_DRAW_BY_POINTS);
        }
        return inflater.inflate(getLayoutRes(), container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only when the fragment itself is destroyed, not when its view is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /** Stops a wheel's animator and drops its listeners, for a subclass's onDestroyView. */
    protected static void releaseAnimator(@Nullable ValueAnimator animator) {
        // Listeners are removed before cancel, so cancel's onAnimationCancel and onAnimationEnd
        // callbacks reach no listener and no subclass end handler runs against a torn-down view.
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            animator.cancel();
        }
    }

    /**
     * The activity is fetched on the io scheduler and handled on the main thread, and the
     * subscription is handed to the base class through disposeOnDestroy. On success the order
     * matters. The activity field must be set before bindActivity reads it, and onActivityReady
     * runs last, so subclasses see bound views and chance state. Any failure shows the error view
     * with its retry action.
     */
    protected void loadActivities() {
        disposeOnDestroy(ApiClient.getService(LuckyDrawApi.class)
                .getActivities(activityId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(activityData -> {
                    stateView.setViewState(MultiStateView.STATE_CONTENT);
                    activity = activityData;
                    bindActivity();
                    onActivityReady();
                }, e -> {
                    stateView.setViewState(MultiStateView.STATE_ERROR);
                })
        );
    }

    /**
     * Requires the activity to be loaded. Errors go to ignoreError, so on failure the winners text
     * keeps whatever it showed before.
     */
    protected void loadWinners() {
        disposeOnDestroy(ApiClient.getService(LuckyDrawApi.class)
                .getWinners(activity.getId())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    showWinners(data);
                }, LuckyDrawFragment::ignoreError)
        );
    }

    /**
     * Call this from a subclass factory before the fragment is added. onCreateView reads the same
     * two keys back.
     */
    protected void putArguments(int activityId, boolean drawByPoints) {
        Bundle args = new Bundle();
        args.putInt(ARG_ACTIVITY_ID, activityId);
        args.putBoolean(ARG_DRAW_BY_POINTS, drawByPoints);
        setArguments(args);
    }

    /**
     * Out-of-chance dialog. With playForFree, the layout's own texts are kept and the action
     * starts the rewarded-ad flow, passing this dialog so it closes when the ad closes. Otherwise
     * the message and button switch to the out-of-chance and no-thanks texts, and the button only
     * dismisses.
     */
    protected void showDrawDialog(boolean playForFree) {
        final Context context = getContext();
        AppCompatDialog drawDialog = new AppCompatDialog(context, R.style.Theme_Dialog);
        drawDialog.setContentView(R.layout.layout_dialog_out_of_chance);
        drawDialog.show();
        drawDialog.findViewById(R.id.close_dialog).setOnClickListener(v -> {
            drawDialog.dismiss();
        });
        TextView actionView = drawDialog.findViewById(R.id.action);
        if (playForFree) {
            actionView.setOnClickListener(v -> showRewardedAdForChance(drawDialog));
        } else {
            TextView titleView = drawDialog.findViewById(R.id.message);
            titleView.setText(R.string.luckydraw_text_out_of_chance);
            actionView.setText(R.string.library_no_thanks);
            actionView.setOnClickListener(v -> drawDialog.dismiss());
        }
    }

    /**
     * Confirmation dialog for a points draw, filled from activity and playerChance, so both must
     * be non-null. The action button runs draw2 and then closes the dialog.
     */
    protected void showChanceInfoDialog() {
        final Context context = getContext();
        AppCompatDialog drawDialog = new AppCompatDialog(context, R.style.Theme_Dialog);
        drawDialog.setContentView(R.layout.layout_dialog_deduct_chance);
        drawDialog.show();

        TextView pointsToDrawView = drawDialog.findViewById(R.id.deduct_points);
        TextView currentPointsView = drawDialog.findViewById(R.id.current_points);
        TextView chanceLeftView = drawDialog.findViewById(R.id.chances_left);
        TextView actionView = drawDialog.findViewById(R.id.action);

        drawDialog.findViewById(R.id.close_dialog).setOnClickListener(v -> {
            drawDialog.dismiss();
        });
        actionView.setOnClickListener(v -> {
            onDrawConfirmed(drawDialog, v);
        });

        // Each count goes into its own format string. For example, a getPointsToDraw of 50 appears
        // both in the detail line and on the button text.
        pointsToDrawView.setText(context.getString(R.string.luckydraw_text_deduct_point_detail, activity.getPointsToDraw()));
        currentPointsView.setText(context.getString(R.string.luckydraw_text_point_left, activity.getPoints()));
        chanceLeftView.setText(context.getString(R.string.luckydraw_text_chance_left, playerChance.getLeft()));
        actionView.setText(context.getString(R.string.luckydraw_text_deduct_point, activity.getPointsToDraw()));
    }

    /**
     * The draw starts before the dialog is dismissed, so a failed draw still closes it and the
     * error dialog appears on its own.
     */
    private void onDrawConfirmed(AppCompatDialog dialog, View v) {
        draw2();
        dialog.dismiss();
    }

    /**
     * Main draw entry. In points mode, a logged-out user is sent to login and nothing else
     * happens. With at least one chance, the rules and vouchers buttons are disabled, onDrawStart
     * is notified and the draw is posted. Both outcomes re-enable those buttons. Success refreshes
     * the chances from the response and passes the result on; failure passes null and shows an
     * error. With no chance left, the out-of-chance dialog opens instead.
     */
    protected void draw2() {
        // luckydraw by point
        if (drawByPoints && !AccountManager.getInstance().isLoggedIn()) {
            DeepLinkRouter.openLogin(getContext());
            return;
        }
        // auto check if chance is available
        if (playerChance.getLeft() > 0) {
            // The check uses the local copy from the last updateChanceButton call, and a
            // successful draw replaces that copy with the chances in the response.
            setButtonsEnabled(false);
            onDrawStart();
            disposeOnDestroy(ApiClient.getService(LuckyDrawApi.class)
                    .draw(activity.getId())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(luckyDrawResult -> {
                        setButtonsEnabled(true);
                        updateChanceButton(luckyDrawResult.getChances());
                        onDrawResult(luckyDrawResult);
                    }, e -> {
                        setButtonsEnabled(true);
                        onDrawResult(null);
                        DialogHelper.showError(getContext());
                    })
            );
        } else {
            // out of chance
            boolean canWatchAdsForFree = !drawByPoints && playerChance.getSource2ChancesLeft() > 0;
            // An ad is offered only in free mode and only while getSource2ChancesLeft is positive.
            // For example, with 0 left, the dialog falls back to the no-thanks variant.
            showDrawDialog(canWatchAdsForFree);
        }
    }

    /**
     * Voucher list for the activity, shown only to logged-in users. The list starts in the loading
     * view and then shows either the items or the empty view. A failed load shows an error and
     * closes the dialog.
     */
    protected void showVouchersDialog() {
        if (!AccountManager.getInstance().isLoggedIn()) {
            DeepLinkRouter.openLogin(getContext());
            return;
        }
        final Context context = getContext();
        AppCompatDialog dialog = new AppCompatDialog(context, R.style.Theme_Dialog);
        dialog.setContentView(R.layout.fragment_dialog_prizes);
        dialog.show();

        dialog.findViewById(R.id.close_dialog).setOnClickListener(v -> {
            dialog.dismiss();
        });

        final MultiStateView voucherStateView = dialog.findViewById(R.id.state_view);
        RecyclerView recyclerView = dialog.findViewById(R.id.list);

        // state view: loading and empty
        voucherStateView.setViewForState(LayoutInflater.from(context)
                .inflate(R.layout.layout_voucher_loading, voucherStateView, false),
                MultiStateView.STATE_LOADING, true);
        voucherStateView.addViewForState(LayoutInflater.from(context)
                .inflate(R.layout.layout_voucher_empty, voucherStateView, false),
                MultiStateView.STATE_EMPTY);

        // divider
        new DividerBuilder(context)
                .size(getResources().getDimensionPixelSize(R.dimen.dp01))
                .color(ContextCompat.getColor(context, R.color.background_base2))
                .build()
                .addTo(recyclerView);

        // adapter
        final VoucherAdapter adapter = new VoucherAdapter();
        // Status 1 opens the info dialog and status 2 the redeem dialog, after another login
        // check; any other status ignores the tap. This list dialog is passed along so that a
        // successful redeem can close it too.
        adapter.setOnItemClickListener(cumulativeVoucher -> {
            if (cumulativeVoucher.getStatus() == 1) {
                showVoucherDialog(cumulativeVoucher);
            } else if (cumulativeVoucher.getStatus() == 2){
                if (!AccountManager.getInstance().isLoggedIn()) {
                    DeepLinkRouter.openLogin(getContext());
                } else {
                    showRedeemDialog(cumulativeVoucher, dialog);
                }
            }
        });
        recyclerView.setAdapter(adapter);

        // load data
        disposeOnDestroy(ApiClient.getService(LuckyDrawApi.class)
                .getCumulativeVouchers(activity.getId())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(cumulativeVouchers -> {
                    // A list of size 0 shows the empty layout instead of the content.
                    if (cumulativeVouchers.size() > 0) {
                        adapter.setItems(cumulativeVouchers, true);
                        voucherStateView.setViewState(MultiStateView.STATE_CONTENT);
                    } else {
                        voucherStateView.setViewState(MultiStateView.STATE_EMPTY);
                    }
                }, e -> {
                    DialogHelper.showError(getContext());
                    dialog.dismiss();
                })
        );
    }

    /**
     * Only the rules and vouchers buttons; the action button is handled separately by
     * setActionEnabled.
     */
    protected void setButtonsEnabled(boolean enabled) {
        helpButton.setEnabled(enabled);
        vouchersButton.setEnabled(enabled);
    }

    /**
     * The prize row is cleared and rebuilt on every call, because each successful loadActivities,
     * including those triggered by login or retry, binds again.
     */
    protected void bindActivity() {
        prizeContainer.removeAllViews();
        if (activity.getPrizes() != null) {
            for (Prize prize : activity.getPrizes()) {
                // Prizes at position 0 get no view, just as showPrizeDialog shows nothing for a
                // position-0 result.
                if (prize.getPosition() != 0) {
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_wheel_view_item, prizeContainer, false);
                    TextView valueView = view.findViewById(R.id.prize_value);
                    TextView labelView = view.findViewById(R.id.prize_label);

                    if (prize.getProperties() != null) {
                        // The price is shown with a dollar sign in front. A prize without
                        // properties gets an empty value text.
                        valueView.setText("$" + prize.getProperties().getPrice());
                    } else {
                        valueView.setText(null);
                    }
                    labelView.setText(prize.getName());
                    prizeContainer.addView(view);
                }
            }
        }

        // Stores the activity's chances and sets the action button before the check below reads
        // playerChance.
        updateChanceButton(activity.getChances());
        // In points mode, a player who still has chances is asked straight away to confirm
        // spending points.
        if (playerChance != null && playerChance.getLeft() > 0) {
            if (drawByPoints) {
                // show dialog ask to play by point
                showChanceInfoDialog();
            }
        }
        // This label is filled from getPrizeResultCount, not from the player's chance count.
        remainingChancesText.setText(getString(R.string.luckydraw_text_chances_left, activity.getPrizeResultCount()));
        // load winners
        loadWinners();
    }

    /**
     * Full-height dialog showing the page from UrlHelper.getSettingsUrl. The height is set to
     * match parent through the window attributes, and the WebView is made visible in
     * onPageFinished once loading completes.
     */
    protected void showRulesDialog() {
        final Context context = getContext();
        AppCompatDialog dialog = new AppCompatDialog(context, R.style.Theme_Dialog);
        dialog.setContentView(R.layout.fragment_dialog_wheel_rules);
        dialog.show();

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }

        dialog.findViewById(R.id.close_dialog).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.dialog_cancel).setOnClickListener(v -> dialog.dismiss());

        // set content
        WebView webView = dialog.findViewById(R.id.webview);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                webView.setVisibility(View.VISIBLE);
            }
        });
        // requireContext throws if the fragment is no longer attached.
        webView.loadUrl(UrlHelper.getSettingsUrl(requireContext()));
    }

    /**
     * Returns without showing anything when the host activity is gone or finishing, when the
     * result is null, or when its position is 0. Play again draws through draw2, and the
     * return-value button opens the voucher list; both then close this dialog.
     */
    protected void showPrizeDialog(PrizeResult prizeResult) {
        if (getActivity() == null) {
            return;
        }
        if (getActivity().isFinishing()) {
            return;
        }
        if (prizeResult == null) {
            return;
        }
        if (prizeResult.getPosition() == 0) {
            return;
        }

        final Context context = getContext();
        AppCompatDialog dialog = new AppCompatDialog(context, R.style.Theme_Dialog);
        dialog.setContentView(R.layout.fragment_dialog_prize);
        dialog.show();

        dialog.findViewById(R.id.close_dialog).setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.findViewById(R.id.play_again).setOnClickListener(v -> {
            onPrizeDialogConfirmed(dialog, v);
        });
        dialog.findViewById(R.id.return_value).setOnClickListener(v -> {
            onExchangeClicked(dialog, v);
        });

        // set content
        if (prizeResult.getImage() != null) {
            ImageView imageView = dialog.findViewById(R.id.prize_image);
            ImageLoader.with(this)
                    .fromUrl(prizeResult.getImage().getUrl())
                    .into(imageView);
        }
        TextView titleView = dialog.findViewById(R.id.message);
        TextView messageView = dialog.findViewById(R.id.prize_message);

        // Both values stay 0 when the result has no properties, and a null or empty name becomes
        // an empty string. For example, a value of 5.0 and a redeem value of 2.5 are passed as
        // doubles to the format string.
        double prizeValue = 0;
        double returnValue = 0;
        PrizeResult.Properties prizeProperty = prizeResult.getProperties();
        if (prizeProperty != null) {
            prizeValue = prizeResult.getProperties().getValue();
            returnValue = prizeResult.getProperties().getRedeemValue();
        }
        String prizeName = TextUtils.isEmpty(prizeResult.getName()) ? "" : prizeResult.getName();

        titleView.setText(getString(R.string.luckydraw_prize_number_desc, prizeName));
        messageView.setText(getString(R.string.luckydraw_prize_str, prizeValue, returnValue));
    }

    /**
     * This is the only place that stores playerChance and picks the action button's text and click
     * handler. In points mode a logged-out user always gets the login button, and the passed
     * chances are not stored. Otherwise a null argument changes nothing. With chances left, points
     * mode shows a count that opens the confirmation dialog, and free mode shows the count with no
     * click handler. With none left, points mode links to the rules page and free mode offers a
     * rewarded ad.
     */
    protected void updateChanceButton(PlayerChance playerChance) {
        if (drawByPoints && !AccountManager.getInstance().isLoggedIn()) {
            actionButton.setText(R.string.library_text_login);
            actionButton.setOnClickListener(this::onPointsChanceClicked);
        } else if (playerChance != null) {
            this.playerChance = playerChance;
            if (playerChance.getLeft() > 0) {
                if (drawByPoints) {
                    // The count is passed twice, once to choose the plural form and once as the
                    // format argument. For example, 1 picks the singular text and fills in 1.
                    actionButton.setText(getResources().getQuantityString(R.plurals.luckydraw_chance_left3, this.playerChance.getLeft(), this.playerChance.getLeft()));
                    actionButton.setOnClickListener(this::onChanceInfoClicked);
                } else {
                    actionButton.setText(getResources().getQuantityString(R.plurals.library_label_free_play_chance_left, this.playerChance.getLeft(), this.playerChance.getLeft()));
                    actionButton.setOnClickListener(null);
                }
            } else {
                // out of chance
                if (drawByPoints) {
                    actionButton.setText(R.string.luckydraw_text_no_chance);
                    actionButton.setOnClickListener(this::onOpenRulesClicked);
                } else {
                    actionButton.setText(R.string.library_text_play_for_free2);
                    actionButton.setOnClickListener(this::onFreeChanceClicked);
                }
            }
        }
    }

    /**
     * Builds one styled text from all winners, skipping entries that lack properties, a properties
     * name or a name. If every entry is skipped, the text is set to empty. A null or empty list
     * hides the view instead.
     */
    private void showWinners(List<PrizeResult> winnerList) {
        if (winnerList != null && winnerList.size() > 0) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            for (PrizeResult result : winnerList) {
                if (result.getProperties() == null) {
                    continue;
                }
                if (result.getProperties().getName() == null) {
                    continue;
                }
                if (result.getName() == null) {
                    continue;
                }
                String line = getString(R.string.luckydraw_winner_str, result.getProperties().getName(), result.getName());

                // The span starts at the builder length before the append and is as long as the
                // properties name. For example, with 40 characters already present and a name of 6
                // characters, characters 40 to 46 are colored. This lines up with the name only
                // where the format string places it first.
                int prizeValueStart = spannableStringBuilder.length();
                int prizeValueEnd = prizeValueStart + result.getProperties().getName().length();

                spannableStringBuilder.append(line);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorAccent)),
                        prizeValueStart,
                        prizeValueEnd,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                );

            }
            // update view
            winnersText.setText(spannableStringBuilder);
        } else {
            winnersText.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the loading view first, so the error view is replaced while the retry runs.
     */
    private void reloadActivities() {
        stateView.setViewState(MultiStateView.STATE_LOADING);
        loadActivities();
    }

    /**
     * EventBus delivers this on the main thread. A login changes the results of the login checks
     * in draw2 and updateChanceButton, so the whole activity is reloaded and rebound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        loadActivities();
    }

    /**
     * Fetches the rewarded-ad config for the lucky-draw module and then plays the matching source.
     * The loading dialog shown here is hidden by the loader callbacks, or by the error path if the
     * config request fails. loadingDialog is the out-of-chance dialog to close when the ad closes,
     * and it is null when the flow starts from the action button.
     */
    private void showRewardedAdForChance(Dialog loadingDialog) {
        showLoadingDialog(2);
        disposeOnDestroy(ApiClient.getService(AdApiRx.class)
                .getModuleAdConfigs("rewarded", "lucky_draw", AcceptedAdSources.buildAcceptSources(getContext()), AdConfigHelper.getCarrierName(getContext()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(adSourceList -> {
                    // The source may be null, and playRewardedAd accepts a nullable source.
                    AdSource adSource = AdConfigHelper.findAdSource(adSourceList, "rewarded", "lucky_draw");
                    playRewardedAd(loadingDialog, adSource);
                }, e -> {
                    hideLoadingDialog();
                    DialogHelper.showError(getContext());
                })
        );
    }

    /**
     * pendingDraw is cleared before each load, so a reward from an earlier ad cannot cause a claim
     * here. onRewarded only sets the flag and the claim happens in onClosed. An ad that rewards
     * but never closes, or closes without a reward, therefore claims nothing.
     */
    private void playRewardedAd(Dialog loadingDialog, @Nullable AdSource adSource) {
        pendingDraw = false;
        RewardAdLoader rewardAdLoader = new RewardAdLoader(getActivity());
        rewardAdLoader.setListener(new RewardAdLoader.RewardAdListener() {
            @Override
            public void onLoaded(@NonNull RewardAdLoader loader) {
                hideLoadingDialog();
                loader.show(getActivity());
            }

            @Override
            public void onFailed(@NonNull RewardAdLoader loader) {
                hideLoadingDialog();
                ToastUtils.showToast(getContext(), R.string.error_reward_ad_cannot_load, Toast.LENGTH_SHORT);
            }

            @Override
            public void onClosed(@NonNull RewardAdLoader loader) {
                // The out-of-chance dialog is closed first, then the chance is claimed if the
                // reward was granted.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }

                if (pendingDraw) {
                    claimFreeChance();
                }
            }

            @Override
            public void onRewarded(@NonNull RewardAdLoader loader) {
                pendingDraw = true;
            }
        });
        rewardAdLoader.loadAdSources(adSource);
    }

    /**
     * Posts the chance request with the activity id and 2. The action button stays disabled until
     * one of the two callbacks runs.
     */
    private void claimFreeChance() {
        setActionEnabled(false);
        disposeOnDestroy(ApiClient.getService(LuckyDrawApi.class)
                .postChances(activity.getId(), 2)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onChanceClaimed, this::onChanceError)
        );
    }

    /**
     * The returned chances go through updateChanceButton. A positive count therefore switches the
     * button from the ad offer back to its count text.
     */
    private void onChanceClaimed(PlayerChance playerChance) throws Exception {
        setActionEnabled(true);
        updateChanceButton(playerChance);
    }

    /**
     * No error message is shown; only the button is re-enabled.
     */
    private void onChanceError(Throwable e) throws Exception {
        setActionEnabled(true);
    }

    /**
     * Opens the page from UrlHelper.getRefundUrl in the web view screen. This is the action
     * button's target when a points player has no chances left.
     */
    private void openRules() {
        final ActivityWebView.Options options = new ActivityWebView.Options();
        options.setUrl(UrlHelper.getRefundUrl(requireContext()));

        ActivityWebView.startWithOptions(requireContext(), options);
    }

    /**
     * Used for the winners request, where a failure leaves the list as it was.
     */
    private static void ignoreError(Throwable e) throws Exception {
        
    }

    private void onRulesClicked(View v) {
        showRulesDialog();
    }

    private void onVouchersClicked(View v) {
        showVouchersDialog();
    }

    /**
     * Started from the action button, there is no dialog to close afterwards, so null is passed.
     */
    private void onFreeChanceClicked(View v) {
        showRewardedAdForChance(null);
    }

    private void onPointsChanceClicked(View v) {
        DeepLinkRouter.openLogin(getContext());
    }

    private void onChanceInfoClicked(View v) {
        showChanceInfoDialog();
    }

    private void onOpenRulesClicked(View v) {
        openRules();
    }

    // region voucher

    private void showVoucherDialog(CumulativeVoucher cumulativeVoucher) {
        // Info dialog for a status-1 voucher, showing its redeem value in the message.
        final Context context = getContext();
        AppCompatDialog dialog = new AppCompatDialog(context, R.style.Theme_Dialog_Compact);
        dialog.setContentView(R.layout.layout_dialog_bet_ticket_free_play);
        dialog.show();

        TextView remindInfoTextView = dialog.findViewById(R.id.message);
        TextView remindInfoButton = dialog.findViewById(R.id.remind_information_button);

        remindInfoTextView.setText(
                getString(R.string.library_text_congrat_room_free_play_card_detail,
                        cumulativeVoucher.getRedeemValue())
        );
        remindInfoButton.setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * Redeem dialog for a status-2 voucher. The prefill reads getCachedUser without a null check
     * and runs only when the user is logged in.
     */
    private void showRedeemDialog(CumulativeVoucher cumulativeVoucher, Dialog parentDialog) {
        final Context context = getContext();
        AppCompatDialog dialog = new AppCompatDialog(context, R.style.Theme_Dialog_Compact);
        dialog.setContentView(R.layout.layout_dialog_redeem_code);
        dialog.show();

        EditText editText = dialog.findViewById(R.id.edit_text_input);
        TextView okButton = dialog.findViewById(R.id.action);

        boolean isLoggedIn = AccountManager.getInstance().isLoggedIn();

        // prefill with the user's email, else phone
        if (isLoggedIn) {
            if (!TextUtils.isEmpty(UserCache.getInstance().getCachedUser().getEmail())) {
                editText.setText(UserCache.getInstance().getCachedUser().getEmail());
            } else if (!TextUtils.isEmpty(UserCache.getInstance().getCachedUser().getPhone())) {
                editText.setText(UserCache.getInstance().getCachedUser().getPhone());
            }
        }

        okButton.setOnClickListener(v -> {
            String emailOrPhone = editText.getText().toString();

            // The input must match the phone or the email pattern; otherwise a message is shown
            // and nothing is sent. On success the same dialog is reused: the message changes, the
            // input is hidden, and the button then closes both this dialog and the voucher list. A
            // failure shows an error and leaves the dialog open for another try.
            if (AppUtils.isPhoneNumber(emailOrPhone) || AppUtils.isEmailPattern(emailOrPhone)) {
                showLoadingDialog(2);
                disposeOnDestroy(ApiClient.getService(LuckyDrawApi.class)
                        .redeemCumulativeVouchers(activity.getId(), new RedeemCumulativeVoucherRequest(cumulativeVoucher.getCumulativeVoucherId(), emailOrPhone))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(() -> {
                            hideLoadingDialog();
                            TextView remindInfoTextView = dialog.findViewById(R.id.message);
                            remindInfoTextView.setText(
                                    getString(R.string.library_text_redeem_code_success)
                            );
                            // INVISIBLE rather than GONE keeps the field's space in the layout.
                            editText.setVisibility(View.INVISIBLE);
                            okButton.setText(R.string.library_ok);
                            okButton.setOnClickListener(v2 -> {
                                dialog.dismiss();
                                parentDialog.dismiss();
                            });
                        }, e -> {
                            hideLoadingDialog();
                            DialogHelper.showError(getContext());
                        })
                );
            } else {
                DialogHelper.showMessage(getContext(), getString(R.string.library_text_email_or_phone_number_required));
            }
        });
    }

    // endregion

    private void onPrizeDialogConfirmed(AppCompatDialog dialog, View v) {
        // The next draw starts before the prize dialog closes. In points mode a logged-out user
        // goes to login, and with no chances the out-of-chance dialog appears instead.
        draw2();

        dialog.dismiss();
    }

    private void onExchangeClicked(AppCompatDialog dialog, View v) {
        // Opens the voucher list, which itself requires login, and closes the prize dialog either
        // way.
        showVouchersDialog();

        dialog.dismiss();
    }
}
