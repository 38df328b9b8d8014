/*
 * Provides the shared screen for scanned-ticket results. It binds the common layout, owns the
 * loading, error and content state view, the draw picker, scroll-driven toolbar theming and the
 * share flow, and leaves loading and result data to subclasses through abstract methods. onCreate
 * sets the layout, registers the share launcher, calls the overridable init and only then
 * initStateView, so the state view is not ready during init. Clicks go through onClick: the draw
 * selector opens a picker that calls loadResultByDraw, and the share buttons launch a ShareOption
 * built from the subclass's content, name and screenshot. Closing posts a close event on EventBus,
 * and onDestroy deletes the screenshot file.
 */
package com.solnevel.android.lottery.scan.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import callback.ErrorRetryListener;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.core.share.ActivityShare;
import com.solnevel.android.core.share.Result;
import com.solnevel.android.core.share.ShareOption;
import com.solnevel.android.lottery.activity.ActivityLotteryLuckyNumberEntry;
import com.solnevel.android.lottery.view.ItemPickerDialog;
import com.solnevel.android.restfulapi.group.model.BusinessCard;
import com.solnevel.android.restfulapi.lottery.model.ScanDraw;
import com.solnevel.android.restfulapi.social.model.ShareContent;
import com.solnevel.android.uikit.statusview.EmptyView;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.LoadingView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.android.uikit.toolbar.BaseToolbar;
import com.solnevel.android.uikit.toolbar.ToolbarButton;
import com.solnevel.lottery.R;

import dialog.InfoDialog;

import events.LotteryResultCloseEvent;
import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class ActivityScanResultBase extends BaseActivity
        implements View.OnClickListener, NestedScrollView.OnScrollChangeListener {

    /**
     * Draw id from the last confirmed pick, or -1 until a draw with an id is chosen.
     */
    protected int selectedDrawId = -1;
    /**
     * Position of the last confirmed pick. It is passed back to the picker as its initial
     * selection and starts at 0.
     */
    private int selectedIndex;
    /**
     * Screenshot that subclasses write for sharing. It is deleted in onDestroy.
     */
    protected File shareImageFile;

    protected MultiStateView stateView;
    protected BaseToolbar toolbar;
    protected ImageView backButton;
    protected ImageView headerImage;
    protected RecyclerView drawRecycler;
    protected RecyclerView numberRecycler;
    protected RecyclerView prizeRecycler;
    protected ToolbarButton shareToolbarButton;
    protected TextView amountText;
    protected TextView subtitleText;
    protected RelativeLayout amountLayout;
    protected TextView typeText;
    protected TextView detailText;
    protected TextView statusText;
    protected TextView entryButton;
    protected TextView shareButton;
    protected RelativeLayout drawSelectorLayout;
    protected TextView dateText;
    protected NestedScrollView scrollView;
    protected ImageView imageView;
    protected ConstraintLayout emptyLayout;
    protected ConstraintLayout rootLayout;
    protected ConstraintLayout drawLayout;
    protected ConstraintLayout footerLayout;
    protected LinearLayout prizeLayout;
    protected RelativeLayout entryLayout;
    protected TextView firstPrizeText;
    protected TextView secondPrizeText;
    protected TextView thirdPrizeText;
    protected ImageView prizeIcon;
    protected TextView footerText;
    /**
     * Set by subclasses when laying out a result. When true, entryButton shares; when false, it
     * opens lucky-number entry.
     */
    protected boolean hasResult;
    /**
     * Must be registered during onCreate, because AndroidX requires activity-result launchers to
     * be registered before the activity is started.
     */
    private ActivityResultLauncher<ShareOption> shareLauncher;

    /**
     * Looks up the state view, which must exist in the layout. The error view's retry button calls
     * the subclass's loadResult.
     */
    private void initStateView() {
        stateView = findViewById(R.id.multiStateView);
        stateView.setViewForState(new LoadingView(this), MultiStateView.STATE_LOADING); // for state loading
        stateView.setViewForState(new EmptyView(this), MultiStateView.STATE_EMPTY); // for state empty
        ErrorView errorView = new ErrorView(this);
        errorView.setRetryListener(new ErrorRetryListener() {
            @Override
            public void onRetry() {
                loadResult();
            }
        });
        stateView.setViewForState(errorView, MultiStateView.STATE_ERROR); // for state error
    }

    private void registerShareLauncher() {
        // The share screen's outcome comes back through this callback as a Result and is passed to
        // onShareResult.
        shareLauncher = registerForActivityResult(new ActivityShare.ShareActivityRouter(),
                new ActivityResultCallback<Result>() {
                    @Override
                    public void onActivityResult(Result result) {
                        onShareResult(result);
                    }
                });
    }

    /**
     * A null result or a payload that is not a Target is ignored. UNKNOWN and SUCCESS both count
     * as success, ERROR counts as failure, and any other status shows nothing.
     */
    private void onShareResult(Result result) {
        if (result != null) {
            if (result.getPayload() instanceof ShareOption.Target) {
                if (((ShareOption.Target) result.getPayload()).getStatus() == ShareOption.Target.Status.UNKNOWN ||
                        ((ShareOption.Target) result.getPayload()).getStatus() == ShareOption.Target.Status.SUCCESS) {
                    showShareMessage(true);
                } else if (((ShareOption.Target) result.getPayload()).getStatus() == ShareOption.Target.Status.ERROR) {
                    showShareMessage(false);
                }
            }
        }
    }

    //region event handler
    private void shareResult() {
        share(false);
    }

    /**
     * Builds the image list with the lottery name first, when it is not empty, followed by the
     * screenshot path. For example, a name and a screenshot give a two-item list. getShareContent
     * may return null and is passed as it is. When groupOnly is true, the share is limited to the
     * group target.
     */
    private void share(boolean groupOnly) {
        ArrayList<String> images = new ArrayList<>();
        String name = getLotteryName();
        if (!TextUtils.isEmpty(name)) {
            images.add(name);
        }
        images.add(getScreenshotPath());

        BusinessCard businessCard = new BusinessCard();
        businessCard.setResourceType(16);
        businessCard.setImageList(images);

        ShareOption.Builder builder = new ShareOption.Builder()
                .setShareContent(getShareContent())
                .setBusinessCard(businessCard);
        if (groupOnly) {
            builder.setTarget(new ShareOption.TargetGroup());
        }
        shareLauncher.launch(builder.build());
    }

    private void showShareMessage(boolean success) {
        if (success) {
            Toast.makeText(this, getString(R.string.shareSuccess), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, getString(R.string.shareFailed), Toast.LENGTH_SHORT).show();
        }
    }

    //endregion

    public abstract List<ScanDraw> getDraws();

    public abstract ShareContent getShareContent();

    public abstract void loadResult();

    @NonNull
    protected abstract String getScreenshotPath();

    @NonNull
    protected abstract String getLotteryName();

    public abstract void loadResultByDraw(int drawId);

    //region state management
    public void showContent() {
        // Switches to the content, loading or error view managed by stateView.
        stateView.setViewState(MultiStateView.STATE_CONTENT);
    }

    public void showLoading() {
        stateView.setViewState(MultiStateView.STATE_LOADING);
    }

    public void showError() {
        stateView.setViewState(MultiStateView.STATE_ERROR);
    }

    //endregion

    public void showDrawPicker() {
        // Lists getDraws with the previous pick preselected. Confirming always stores the index,
        // but only a draw with a non-null id is reloaded.
        ItemPickerDialog pickerDialog = new ItemPickerDialog(this, getDraws(), selectedIndex, true);
        pickerDialog.setTitle(getString(R.string.selectDraw));
        pickerDialog.setCallback(new ItemPickerDialog.PickerCallback() {
            @Override
            public void onConfirm(Object data, int index) {
                selectedIndex = index;
                ScanDraw drawResult = (ScanDraw) data;
                // A pick with no draw id updates selectedIndex without changing selectedDrawId or
                // reloading.
                if (drawResult != null && drawResult.getDrawId() != null) {
                    selectedDrawId = drawResult.getDrawId();
                    loadResultByDraw(selectedDrawId);
                }
            }

            @Override
            public void onCancel() {

            }
        });
        pickerDialog.show();
    }

    @Override
    public void onClick(View view) {
        // Routes clicks by comparing the view against the fields bound in init. Any view not
        // listed there does nothing.
        if (view == drawSelectorLayout) {
            showDrawPicker();
        } else if (view == shareToolbarButton) {
            shareResult();
        } else if (view == entryButton) {
            // Decided by hasResult: a win is shared, and otherwise lucky-number entry opens.
            if (hasResult) {
                shareResult();
            } else {
                ActivityLotteryLuckyNumberEntry.start(this);
            }
        } else if (view == shareButton) {
            // The footer share button is limited to the group target, while the toolbar button and
            // entryButton share without a fixed target.
            share(true);
        } else if (view == backButton) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must be set before init looks up views, the launcher is
        // registered before the activity starts, and initStateView runs after the subclass's init.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_result);
        setupImmersiveMode();
        registerShareLauncher();
        init();
        initStateView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the last screenshot so the file does not outlive the screen.
        if (shareImageFile != null) {
            shareImageFile.delete();
        }
    }

    @Override
    public void finish() {
        // Every close, whether from the back button, a missing ticket or a framework call to
        // finish, posts LotteryResultCloseEvent first.
        EventBus.getDefault().post(new LotteryResultCloseEvent());
        super.finish();
    }

    public void init() {
        // Every id looked up here must exist in activity_scan_result, because the fields are used
        // without null checks in onClick, theming and subclasses.
        rootLayout = (ConstraintLayout) findViewById(R.id.rootLayout);
        scrollView = (NestedScrollView) findViewById(R.id.scrollView);
        toolbar = (BaseToolbar) findViewById(R.id.toolbar);
        backButton = (ImageView) findViewById(R.id.toolbarBack);
        headerImage = (ImageView) findViewById(R.id.toolbarImage);
        shareToolbarButton = (ToolbarButton) findViewById(R.id.toolbarShare);
        amountText = (TextView) findViewById(R.id.amountText);
        subtitleText = (TextView) findViewById(R.id.subtitleText);
        amountLayout = (RelativeLayout) findViewById(R.id.amountLayout);
        statusText = (TextView) findViewById(R.id.statusText);
        detailText = (TextView) findViewById(R.id.detailText);
        typeText = (TextView) findViewById(R.id.typeText);
        dateText = (TextView) findViewById(R.id.dateText);
        drawSelectorLayout = (RelativeLayout) findViewById(R.id.drawSelector);
        imageView = (ImageView) findViewById(R.id.resultImage);
        prizeLayout = (LinearLayout) findViewById(R.id.prizeLayout);
        entryLayout = (RelativeLayout) findViewById(R.id.entryLayout);
        firstPrizeText = (TextView) findViewById(R.id.firstPrizeText);
        secondPrizeText = (TextView) findViewById(R.id.secondPrizeText);
        thirdPrizeText = (TextView) findViewById(R.id.thirdPrizeText);
        prizeIcon = (ImageView) findViewById(R.id.prizeIcon);
        footerText = (TextView) findViewById(R.id.footerText);
        emptyLayout = (ConstraintLayout) findViewById(R.id.emptyLayout);
        drawRecycler = (RecyclerView) findViewById(R.id.drawRecycler);
        numberRecycler = (RecyclerView) findViewById(R.id.numberRecycler);
        entryButton = (TextView) findViewById(R.id.entryButton);
        shareButton = (TextView) findViewById(R.id.shareButton);
        drawLayout = (ConstraintLayout) findViewById(R.id.drawLayout);
        footerLayout = (ConstraintLayout) findViewById(R.id.footerLayout);
        prizeRecycler = (RecyclerView) findViewById(R.id.prizeRecycler);

        // This activity handles the clicks on these views and the scroll events from the scroll
        // view.
        backButton.setOnClickListener(this);
        shareToolbarButton.setOnClickListener(this);
        drawSelectorLayout.setOnClickListener(this);
        entryButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        scrollView.setOnScrollChangeListener(this);
    }

    public void applyDarkTheme() {
        // The dark state gives a transparent toolbar, white icons, a dark status bar and no
        // elevation. It is used near the top of the scroll.
        toolbar.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        backButton.setColorFilter(getResources().getColor(android.R.color.white));
        headerImage.setColorFilter(getResources().getColor(android.R.color.white));
        toolbar.setSpacerTransparent(true);
        setLightStatusBar(false);
        toolbar.setElevated(false);
    }

    public void applyLightTheme() {
        toolbar.setBackgroundColor(getResources().getColor(android.R.color.white));
        backButton.setColorFilter(getResources().getColor(R.color.toolbarIconTint));
        headerImage.setColorFilter(getResources().getColor(R.color.toolbarIconTint));
        // The spacer stays transparent only where a light status bar is supported.
        toolbar.setSpacerTransparent(isLightStatusBarSupported());
        setLightStatusBar(true);
        toolbar.setElevated(true);
    }

    public void applyTheme(boolean light) {
        // The toolbar always gets the light styling here. The flag only picks which header icon
        // drawable is shown.
        applyLightTheme();
        if (light) {
            headerImage.setImageResource(R.drawable.toolbar_icon_light);
        } else {
            headerImage.setImageResource(R.drawable.toolbar_icon_dark);
        }
    }

    /**
     * Called once a winning result is laid out: the screen goes back to its top, where the amount
     * won is, with the header in its dark state.
     */
    protected void onPrizeShown() {
        scrollView.scrollTo(0, 0);
        applyDarkTheme();
    }

    public void showInfoDialog() {
        // Shown through the platform fragment manager under a fixed tag.
        new InfoDialog().show(getFragmentManager(), "LotteryScanResult");
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Scroll positions are in pixels. Beyond 32 the toolbar turns light, and at 32 or less it
        // turns dark. For example, scrollY 40 gives the light theme and 0 gives the dark one. The
        // theme is applied again on every scroll event.
        if (scrollY > 32) {
            applyLightTheme();
        } else {
            applyDarkTheme();
        }
    }
}
