/*
 * Shows the result of a scanned four-digit lottery ticket by sending the scanned ticket to the
 * lottery API and laying out the prize result that comes back. The base class's onCreate binds the
 * views and calls init. This class then reads the ticket from the launching intent and calls
 * loadResult. Each successful response replaces prizeResult and is drawn by updateViews, and
 * choosing another draw repeats the request with that draw id. After each redraw a delayed
 * screenshot is stored in shareImageFile, which the share flow reads back through
 * getScreenshotPath.
 */
package com.solnevel.android.lottery.scan.activity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fondesa.recyclerviewdivider.DividerBuilder;

import com.solnevel.android.lottery.activity.ActivityLotteryFourD;
import com.solnevel.android.restfulapi.lottery.api.LotteryApiRx;
import com.solnevel.android.restfulapi.lottery.model.ScanDraw;
import com.solnevel.android.restfulapi.lottery.model.ScanLotteryFourD;
import com.solnevel.android.restfulapi.lottery.model.ScanPrizeResultFourD;
import com.solnevel.android.restfulapi.social.model.ShareContent;
import com.solnevel.lottery.R;

import app.lottery.ui2.StringListAdapter;
import app.lottery.ui2.WinningFourDAdapter;
import app.lottery.ui3.UiHelper;
import app.network.ApiClient;
import app.util.AppUtils;

import java.util.List;

public class ActivityScanFourDResult extends ActivityScanResultBase {

    /**
     * Intent extra key that start writes the ticket under and readIntentResult reads it back from.
     */
    private static final String EXTRA_RESULT_FOUR_D = "EXTRA_RESULT_FOUR_D";

    /**
     * Scanned ticket that is the request body for both loadResult and loadResultByDraw. Its path
     * is also returned as the lottery name for sharing.
     */
    private ScanLotteryFourD lotteryResult;
    /**
     * Latest server result. Every successful load replaces it, and updateViews, getDraws and
     * getShareContent all read it without a null check, so they rely on a load having finished.
     */
    private ScanPrizeResultFourD prizeResult;

    private WinningFourDAdapter numberAdapter;
    /**
     * Backs drawRecycler, which lists the missed numbers when the ticket won nothing.
     */
    private StringListAdapter drawAdapter;
    /**
     * Backs prizeRecycler, which lists the missed numbers alongside a win.
     */
    private StringListAdapter prizeAdapter;

    /**
     * Reads the ticket that start stored. When it is absent, a load-failed toast is shown and the
     * screen is closed through finish, which also posts the close event.
     */
    private void readIntentResult() {
        lotteryResult = (ScanLotteryFourD) getIntent().getSerializableExtra(EXTRA_RESULT_FOUR_D);
        if (lotteryResult == null) {
            Toast.makeText(this, getResources().getString(R.string.loadFailed), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Success path of the first load. Throwing on null sends the subscription to its error
     * consumer, because RxJava routes exceptions from the success consumer there. A null result
     * therefore ends in the error state, not in a crash inside updateViews.
     */
    private void onResultLoaded(ScanPrizeResultFourD result) throws Exception {
        if (result == null) {
            throw new RuntimeException();
        }
        prizeResult = result;
        updateViews();
        // Runs after updateViews, so the header is dark and the content state is shown only once
        // the views hold the new result.
        applyDarkTheme();
        showContent();
        // The 300 ms delay gives the views changed above time to lay out and draw before the
        // screen is captured. The previous capture is deleted first, so at most one screenshot
        // file is kept.
        rootLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // replace the screenshot used for sharing
                if (shareImageFile != null) {
                    shareImageFile.delete();
                }
                shareImageFile = UiHelper.captureScreenshot(ActivityScanFourDResult.this);
            }
        }, 300);
    }

    /**
     * A failed first load replaces the whole screen with the error state, whose retry button calls
     * loadResult again.
     */
    private void onResultError(Throwable error) throws Exception {
        error.printStackTrace();
        showError();
    }

    /**
     * Success path after picking another draw. Unlike onResultLoaded, it keeps the current state
     * view and theme, scrolls back to the top and closes the loading dialog opened by
     * loadResultByDraw.
     */
    private void onDrawResultLoaded(ScanPrizeResultFourD result) throws Exception {
        if (result == null) {
            throw new RuntimeException();
        }
        prizeResult = result;
        updateViews();
        scrollView.scrollTo(0, 0);
        hideLoadingDialog();
        rootLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // replace the screenshot used for sharing
                if (shareImageFile != null) {
                    shareImageFile.delete();
                }
                shareImageFile = UiHelper.captureScreenshot(ActivityScanFourDResult.this);
            }
        }, 300);
    }

    /**
     * A failed draw switch leaves the result already on screen in place and only closes the dialog
     * and shows a toast.
     */
    private void onDrawResultError(Throwable error) throws Exception {
        error.printStackTrace();
        hideLoadingDialog();
        Toast.makeText(this, getString(R.string.loadFailed), Toast.LENGTH_SHORT).show();
    }

    /**
     * Puts the ticket in the intent as a Serializable extra. A null ticket makes readIntentResult
     * close the screen at once.
     */
    public static void start(Context context, ScanLotteryFourD result) {
        Intent intent = new Intent(context, ActivityScanFourDResult.class);
        intent.putExtra(EXTRA_RESULT_FOUR_D, result);
        context.startActivity(intent);
    }

    @Override
    public ShareContent getShareContent() {
        if (prizeResult.getShare() == null) {
            return null;
        }
        String title = TextUtils.isEmpty(prizeResult.getShare().getTitle()) ?
                getString(R.string.shareTitle) :
                prizeResult.getShare().getTitle();
        String cover = TextUtils.isEmpty(prizeResult.getShare().getDescription()) ?
                dateText.getText().toString() :
                prizeResult.getShare().getDescription();
        String logo = AppUtils.isChineseLocale() ?
                "https://cdn.example/lottery/scan/share-china.jpg" :
                "https://cdn.example/lottery/scan/share-english.jpg";
        return new ShareContent(title,
                cover,
                prizeResult.getShare().getUrl(),
                logo);
    }

    @Override
    public void loadResult() {
        // The full-screen loading state is replaced by either onResultLoaded or onResultError.
        showLoading();
        // The request runs on the io scheduler and its result is delivered on the main thread,
        // where the handlers touch views.
        disposeOnDestroy(ApiClient.getService(LotteryApiRx.class)
                .calculateFourD(lotteryResult)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onResultLoaded(result), error -> onResultError(error))
        );
    }

    @Override
    public void loadResultByDraw(int drawId) {
        // Uses a loading dialog over the current content instead of the full-screen loading state,
        // so the previous result stays visible while the chosen draw loads.
        showLoadingDialog();
        disposeOnDestroy(ApiClient.getService(LotteryApiRx.class)
                .calculateFourD(lotteryResult, drawId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onDrawResultLoaded(result), error -> onDrawResultError(error))
        );
    }

    @Override
    public void init() {
        // The base init binds every view field, so it must run before the recyclers and
        // entryLayout are used below.
        super.init();

        // Gives the toolbar its light styling and the light header icon until a result is shown.
        applyTheme(true);

        numberAdapter = new WinningFourDAdapter();
        numberRecycler.setLayoutManager(new LinearLayoutManager(this));
        numberRecycler.setAdapter(numberAdapter);

        drawAdapter = new StringListAdapter();
        // Six columns let each row hold one, two or three equal cells. With one item the item
        // spans all 6 columns, with two items each spans 3, and with three or more each spans 2.
        // For example, 5 items give a row of 3 and a row of 2.
        GridLayoutManager drawLayoutManager = new GridLayoutManager(this, 6);
        drawLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (drawAdapter.getItemCount()) {
                    case 1:
                        return 6;
                    case 2:
                        return 3;
                    default:
                        return 2;
                }
            }
        });
        drawRecycler.setLayoutManager(drawLayoutManager);
        drawRecycler.setAdapter(drawAdapter);

        // Adds blank space of the dividerSize dimension between grid cells.
        new DividerBuilder(this)
                .size(getResources().getDimensionPixelSize(R.dimen.dividerSize))
                .asSpace()
                .build()
                .addTo(drawRecycler);

        prizeAdapter = new StringListAdapter();
        GridLayoutManager prizeLayoutManager = new GridLayoutManager(this, 6);
        // Uses the same span rule as the draw grid, driven by the prize adapter's item count.
        prizeLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (prizeAdapter.getItemCount()) {
                    case 1:
                        return 6;
                    case 2:
                        return 3;
                    default:
                        return 2;
                }
            }
        });
        prizeRecycler.setLayoutManager(prizeLayoutManager);
        prizeRecycler.setAdapter(prizeAdapter);

        new DividerBuilder(this)
                .size(getResources().getDimensionPixelSize(R.dimen.dividerSize))
                .asSpace()
                .build()
                .addTo(prizeRecycler);

        // Tapping entryLayout opens the four-D lottery screen. This is separate from entryButton,
        // whose clicks the base onClick handles.
        entryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onEntryClick(view);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate sets the layout, registers the share launcher and runs init and
        // initStateView. Only then is the ticket read, and loadResult must follow readIntentResult
        // because the request body is lotteryResult.
        super.onCreate(savedInstanceState);
        readIntentResult();
        loadResult();
    }

    @Override
    public List<ScanDraw> getDraws() {
        // Supplies the draw picker's list from the latest result.
        return prizeResult.getDraws();
    }

    @NonNull
    @Override
    protected String getScreenshotPath() {
        // Depends on a screenshot having been captured by the delayed task after a load.
        return shareImageFile.getAbsolutePath();
    }

    @NonNull
    @Override
    protected String getLotteryName() {
        // The share flow adds this to its image list ahead of the screenshot, but only when it is
        // not empty.
        return lotteryResult.getPath();
    }

    public void updateViews() {
        // A null amount skips both layouts below and only refreshes the header, date and prize
        // rows. An amount of 0 selects the no-win layout, and any other value selects the win
        // layout.
        if (prizeResult.getAmount() != null) {
            if (prizeResult.getAmount() == 0) {
                hasResult = false;
                amountText.setVisibility(View.GONE);
                subtitleText.setVisibility(View.GONE);
                entryButton.setText(getString(R.string.luckyNumberEntry));

                drawLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                amountLayout.setVisibility(View.GONE);
                // Clones the current root constraints and edits them. The content starts 80 dp
                // below the top and the result image is 335 dp tall.
                ConstraintSet set = new ConstraintSet();
                set.clone(rootLayout);
                set.connect(R.id.contentLayout, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, AppUtils.dpToPx(this, 80));
                set.constrainHeight(R.id.resultImage, AppUtils.dpToPx(this, 335));
                set.applyTo(rootLayout);

                // In the no-win case the missed numbers go to drawAdapter, and in the win case to
                // prizeAdapter.
                drawAdapter.setItems(prizeResult.getMissNumbers());
            } else {
                hasResult = true;
                amountText.setVisibility(View.VISIBLE);
                subtitleText.setVisibility(View.VISIBLE);
                subtitleText.setText(getString(R.string.winSubtitle));
                entryButton.setText(getString(R.string.shareWinning));

                emptyLayout.setVisibility(View.GONE);
                numberRecycler.setVisibility(View.VISIBLE);
                amountLayout.setVisibility(View.VISIBLE);
                typeText.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.GONE);
                detailText.setVisibility(View.GONE);

                // Formats the amount won with UiHelper's superscript price style.
                amountText.setText(UiHelper.buildSuperscriptPrice(prizeResult.getAmount()));

                // The winning rows are listed together with the ticket type, which the adapter
                // receives alongside them.
                numberAdapter.setItemsWithType(prizeResult.getWinnings(), prizeResult.getType());

                if (prizeResult.getMissNumbers() != null && prizeResult.getMissNumbers().size() > 0) {
                    drawLayout.setVisibility(View.VISIBLE);
                    prizeAdapter.setItems(prizeResult.getMissNumbers());
                    if (drawLayout.getVisibility() == View.VISIBLE) {
                        // Narrows prizeRecycler to 280 dp, centred inside drawLayout.
                        ConstraintSet set = new ConstraintSet();
                        set.clone(drawLayout);
                        set.centerHorizontally(R.id.prizeRecycler, ConstraintSet.PARENT_ID);
                        set.constrainWidth(R.id.prizeRecycler, AppUtils.dpToPx(this, 280));
                        set.applyTo(drawLayout);
                    }
                } else {
                    drawLayout.setVisibility(View.GONE);
                }

                // In the win layout, the amount block sits 44 dp below the subtitle, the content
                // sits 12 dp below the amount block, and the result image is 536 dp tall.
                ConstraintSet set = new ConstraintSet();
                set.clone(rootLayout);
                set.connect(R.id.contentLayout,
                        ConstraintSet.TOP,
                        R.id.amountLayout,
                        ConstraintSet.BOTTOM,
                        AppUtils.dpToPx(this, 12));
                set.connect(R.id.amountLayout,
                        ConstraintSet.TOP,
                        R.id.subtitleText,
                        ConstraintSet.BOTTOM,
                        AppUtils.dpToPx(this, 44));
                set.constrainHeight(R.id.resultImage, AppUtils.dpToPx(this, 536));
                set.applyTo(rootLayout);

                // Runs on every win layout, so the info dialog also appears again after switching
                // to another winning draw.
                showInfoDialog();
            }
        }
        headerImage.setImageResource(R.drawable.toolbar_icon_light);
        // Types 1, 2 and 4 have labels. Any other value leaves typeText as it was.
        switch (prizeResult.getType()) {
            case 1:
                typeText.setText(getString(R.string.ticketTypeOne));
                break;
            case 2:
                typeText.setText(getString(R.string.ticketTypeTwo));
                break;
            case 4:
                typeText.setText(getString(R.string.ticketTypeFour));
                break;
        }
        // Builds the date line from the draw id and the draw time.
        dateText.setText(UiHelper.formatTicketAmountText(prizeResult.getDrawId(), prizeResult.getDrawAt()));

        prizeLayout.setVisibility(View.GONE);
        entryLayout.setVisibility(View.VISIBLE);
        // When prizes is present, it must hold at least three entries, and each must have at least
        // one number. Only the first number of each of the first three is shown.
        if (prizeResult.getPrizes() != null) {
            firstPrizeText.setText((CharSequence) prizeResult.getPrizes().get(0).getNumbers().get(0));
            secondPrizeText.setText((CharSequence) prizeResult.getPrizes().get(1).getNumbers().get(0));
            thirdPrizeText.setText((CharSequence) prizeResult.getPrizes().get(2).getNumbers().get(0));
        }
    }

    private void onEntryClick(View view) {
        // Opens the four-D lottery screen.
        ActivityLotteryFourD.start(this);
    }
}
