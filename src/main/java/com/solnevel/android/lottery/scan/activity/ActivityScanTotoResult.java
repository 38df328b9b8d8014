/*
 * Shows the prize check for one scanned Toto ticket. The ticket arrives as a serializable intent
 * extra and is sent to the lottery API's calculateToto call. Each response passes through
 * mergeGroups on the io thread, then a main-thread handler stores it in prizeResult and redraws
 * the screen through showResult. For type 4 or type 5 tickets, tapping the amount area opens a
 * picker that changes the ticket's unit or group count in place, saves the old value in
 * previousUnits and reloads for selectedDrawId; a failed reload puts the old value back. After
 * each successful load a screenshot is saved for sharing.
 */
package com.solnevel.android.lottery.scan.activity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.lottery.ui2.LotteryNumberAdapter;
import app.lottery.ui2.ScanWinningAdapter;
import com.fondesa.recyclerviewdivider.DividerBuilder;
import com.solnevel.android.lottery.activity.ActivityLotteryToto;
import com.solnevel.android.lottery.scan.model.ScanGroupMerged;
import com.solnevel.android.lottery.view.ItemPickerDialog;
import com.solnevel.android.restfulapi.lottery.api.LotteryApiRx;
import com.solnevel.android.restfulapi.lottery.model.ScanDraw;
import com.solnevel.android.restfulapi.lottery.model.ScanGroup;
import com.solnevel.android.restfulapi.lottery.model.ScanLotteryToto;
import com.solnevel.android.restfulapi.lottery.model.ScanMissNumber;
import com.solnevel.android.restfulapi.lottery.model.ScanPrizeResultToto;
import com.solnevel.android.restfulapi.lottery.model.ScanWinningToto;
import com.solnevel.android.restfulapi.social.model.ShareContent;
import com.solnevel.lottery.R;
import app.lottery.model.LotteryNumberModel;
import app.network.ApiClient;
import app.lottery.ui3.UiHelper;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityScanTotoResult extends ActivityScanResultBase {
    /**
     * Ticket read from the intent. The pickers change its unit or group count in place, and it is
     * sent again on every reload.
     */
    private ScanLotteryToto scanLottery;
    /**
     * Latest server response. It is null until the first load succeeds, and most methods below
     * read it without a null check, so they are only valid after that.
     */
    private ScanPrizeResultToto prizeResult;

    private TextView numberText1, numberText2, numberText3, numberText4, numberText5, numberText6, numberText7;

    private LotteryNumberAdapter numberAdapter, missAdapter;

    private ScanWinningAdapter prizeAdapter;

    /**
     * selectedPosition is the picker row last confirmed and opens the next picker on that row;
     * previousUnits is the unit or group count to restore when a reload fails.
     */
    private int selectedPosition, previousUnits;
    private List<Integer> itotoUnitOptions, groupCountOptions;

    /**
     * One inner list per winning entry, in the same order as prizeResult.getWinnings().
     * mergeGroups rebuilds it and prizeAdapter receives it with that response.
     */
    List<List<ScanGroupMerged>> mergedGroups = new ArrayList<>();

    /**
     * Success handler for loadResultByDraw. Unlike onResultLoaded it leaves selectedDrawId and
     * previousUnits alone and does not call showContent; it scrolls back to the top and closes the
     * dialog that loadResultByDraw opened. A null result throws, and RxJava's lambda subscriber
     * routes that to onDrawResultError.
     */
    private void onDrawResultLoaded(ScanPrizeResultToto result) throws Exception {
        if (result != null) {
            prizeResult = result;

            showResult();

            scrollView.scrollTo(0, 0);
            hideLoadingDialog();
            // Capture waits 300 ms so the views changed by showResult are laid out and drawn
            // first; the previous file is deleted so only the latest screenshot is kept.
            rootLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (shareImageFile != null) {
                        shareImageFile.delete();
                    }
                    shareImageFile = UiHelper.captureScreenshot(ActivityScanTotoResult.this);
                }
            }, 300);
        } else {
            throw new RuntimeException();
        }
    }

    /**
     * The extra key must match the one readScanLottery reads back.
     */
    public static void start(Context context, ScanLotteryToto lottery) {
        Intent i = new Intent(context, ActivityScanTotoResult.class);
        i.putExtra("EXTRA_RESULT_TOTO", lottery);
        context.startActivity(i);
    }

    /**
     * Failure handler for a picker reload. It writes previousUnits back so the ticket again
     * matches the result still on screen: into itotoUnits for type 4, into groupCount for type 5,
     * and nothing for other types.
     */
    private void onDrawResultError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        hideLoadingDialog();

        if (scanLottery.getType() == 4) {
            scanLottery.setItotoUnits(previousUnits);
        } else if (scanLottery.getType() == 5) {
            scanLottery.setGroupCount(previousUnits);
        }

        Toast.makeText(this, getString(R.string.sc_mess_invalidresult), Toast.LENGTH_SHORT).show();
    }

    /**
     * Collapses repeated group numbers inside each winning into one ScanGroupMerged per number,
     * with the repeat count as its size. For example, groups 1, 1, 3 give group 1 with size 2 and
     * group 3 with size 1. Amount and group come from the last ScanGroup seen for that number,
     * because groupMap is overwritten. Entry order follows HashMap key order, not input order.
     */
    private void mergeGroups(ScanPrizeResultToto result) {
        // Cleared first so a reload replaces the old lists instead of appending to them.
        mergedGroups.clear();

        if (result!=null && result.getWinnings() != null) {
            for (ScanWinningToto w :
                    result.getWinnings()) {
                List<ScanGroupMerged> mergedList = new ArrayList<>();

                //Count how many times each group occurs.
                Map<Integer, Integer> uniqueGroups = new HashMap<>();
                Map<Integer, ScanGroup> groupMap = new HashMap<>();
                for (ScanGroup g :
                        w.getGroups()) {
                    int c = 0;
                    if (uniqueGroups.get(g.getGroup()) != null) {
                        c = uniqueGroups.get(g.getGroup());
                    }
                    c++;
                    uniqueGroups.put(g.getGroup(), c);
                    groupMap.put(g.getGroup(), g);
                }

                // A winning with no groups still adds an empty list below, which keeps indexes
                // aligned with getWinnings().
                if (uniqueGroups.size() > 0) {
                    for (Integer g :
                            uniqueGroups.keySet()) {
                        int size = uniqueGroups.get(g);

                        ScanGroupMerged mergedGroup = new ScanGroupMerged();
                        mergedGroup.setGroupSize(size);

                        ScanGroup group = groupMap.get(g);
                        mergedGroup.setAmount(group.getAmount());
                        mergedGroup.setGroup(group.getGroup());

                        //Set Type
                        if (result.getType() != null) {
                            if (result.getType() == 4) {
                                mergedGroup.setItotoUnit(result.getItotoUnits());
                                mergedGroup.setType(4);
                            } else if (result.getType() == 5) {
                                mergedGroup.setGroupTotoUnit(result.getGroupCount());
                                mergedGroup.setType(5);
                            }
                        }

                        mergedList.add(mergedGroup);
                    }
                }

                mergedGroups.add(mergedList);
            }
        }
    }

    /**
     * Builds one model per miss number. Its matched numbers are the draw numbers kept only where
     * they also appear on that ticket line, so draw order is kept: draw [1, 5, 9] against line [5,
     * 9, 20] gives [5, 9]. The last draw number is read for each model, so getNumbers() must be
     * non-empty whenever miss numbers exist. Returns an empty list when there are none.
     */
    private List<LotteryNumberModel> buildMissNumberModels() {
        List<LotteryNumberModel> models = new ArrayList<>();

        if (prizeResult.getMissNumbers() != null && prizeResult.getMissNumbers().size()>0) {
            for (ScanMissNumber m :
                    prizeResult.getMissNumbers()) {
                LotteryNumberModel model = new LotteryNumberModel();
                model.setSerialNumber(m.getSerialNumber());
                model.setNumbers(m.getNumbers());
                model.setLastNumber(prizeResult.getNumbers().get(prizeResult.getNumbers().size()-1));
                model.setSelected(false);

                List<String> matchedNumbers = new ArrayList<>();
                matchedNumbers.addAll(prizeResult.getNumbers());
                matchedNumbers.retainAll(m.getNumbers());
                model.setMatchedNumbers(matchedNumbers);

                models.add(model);
            }
        }

        return models;
    }

    /**
     * A missing extra shows a toast and calls finish. finish does not stop onCreate, so the caller
     * must check scanLottery again.
     */
    private void readScanLottery() {
        scanLottery = (ScanLotteryToto) getIntent().getSerializableExtra("EXTRA_RESULT_TOTO");

        if (scanLottery == null) {
            Toast.makeText(this, getResources().getString(R.string.sc_mess_invalidresult), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Success handler for the first load. It stores the draw id that picker reloads reuse and
     * takes previousUnits from the server's own count, so a later failure restores that baseline.
     * Then it shows the result and the content and applies the dark theme.
     */
    private void onResultLoaded(ScanPrizeResultToto result) throws Exception {
        if (result != null) {
            prizeResult = result;
            selectedDrawId = result.getDrawId();

            if (result.getType() != null && result.getType() == 4 && result.getItotoUnits() != null) {
                previousUnits = result.getItotoUnits();
            } else if (result.getType() != null && result.getType() == 5 && result.getGroupCount() != null) {
                previousUnits = result.getGroupCount();
            }

            showResult();
            showContent();
            applyDarkTheme();

            rootLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (shareImageFile != null) {
                        shareImageFile.delete();
                    }
                    shareImageFile = UiHelper.captureScreenshot(ActivityScanTotoResult.this);
                }
            }, 300);
        } else {
            throw new RuntimeException();
        }
    }

    /**
     * The count is restored only when an earlier load succeeded, because prizeResult is still null
     * after a failed first load.
     */
    private void onResultError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        showError();

        if (prizeResult != null && scanLottery.getType() == 4) {
            scanLottery.setItotoUnits(previousUnits);
        } else if (prizeResult != null && scanLottery.getType() == 5) {
            scanLottery.setGroupCount(previousUnits);
        }
    }

    /**
     * Chooses the layout by amount. Zero gives the empty state; -1 shows the result with no-win
     * text and hidden amounts; any other value shows the formatted amount. A null amount skips
     * both branches, and only the header, date and numbers below are set.
     */
    public void showResult() {
        if (prizeResult.getAmount() != null) {
            if (prizeResult.getAmount() == 0) {
                hasResult = false;
                amountText.setVisibility(View.GONE);
                subtitleText.setVisibility(View.GONE);

                amountLayout.setVisibility(View.GONE);
                entryButton.setText(getString(R.string.sc_button_scanagain));

                drawLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);

                numberRecycler.setVisibility(View.GONE);

                // In the empty state the miss numbers go to numberAdapter, the adapter attached to
                // drawRecycler, not to missAdapter.
                numberAdapter.setItems(buildMissNumberModels());

                // Pulls result_content to 80dp below the parent top and shrinks the card to 335dp.
                ConstraintSet set = new ConstraintSet();
                set.clone(rootLayout);
                set.connect(R.id.result_content, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, AppUtils.dpToPx(this, 80));
                set.constrainHeight(R.id.result_card, AppUtils.dpToPx(this, 335));
                set.applyTo(rootLayout);

                // The cast assumes drawRecycler sits inside a LinearLayout.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) drawRecycler.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.setMargins(AppUtils.dpToPx(this, 11), AppUtils.dpToPx(this, 24), AppUtils.dpToPx(this, 11), AppUtils.dpToPx(this, 32));
                drawRecycler.setLayoutParams(layoutParams);
            } else {
                hasResult = true;

                if (prizeResult.getAmount() == -1) {
                    amountText.setText(getString(R.string.sc_text_nogainthankyou));
                    subtitleText.setText(getString(R.string.sc_text_invitetoscanbyDraw));
                } else {
                    amountText.setText(UiHelper.buildSuperscriptPrice(prizeResult.getAmount()));
                    subtitleText.setText(getString(R.string.sc_button_tap4list));
                }

                amountLayout.setVisibility(View.VISIBLE);

                // Type 1 hides the status and detail lines. Type 4 shows the unit count,
                // defaulting to 1, and type 5 shows the group count, defaulting to 2. Other types
                // hide only typeText. A null type hides amountLayout, so the picker cannot be
                // opened.
                if (prizeResult.getType() != null) {
                    switch (prizeResult.getType()) {
                        case 1:
                            detailText.setVisibility(View.GONE);
                            statusText.setVisibility(View.GONE);
                            typeText.setText(getString(R.string.sc_text_singleentry));
                            break;
                        case 4:
                            statusText.setText(getString(R.string.sc_text_itoto));
                            detailText.setText(getString(R.string.sc_text_scandetaiis, prizeResult.getItotoUnits() != null ? prizeResult.getItotoUnits() : 1));
                            typeText.setVisibility(View.GONE);
                            break;
                        case 5:
                            statusText.setText(getString(R.string.sc_text_xgroup));
                            detailText.setText(getString(R.string.sc_text_scandetailgr, prizeResult.getGroupCount() != null ? prizeResult.getGroupCount() : 2));
                            typeText.setVisibility(View.GONE);
                            break;
                        default:
                            typeText.setVisibility(View.GONE);
                            break;
                    }
                } else {
                    amountLayout.setVisibility(View.GONE);
                }

                amountText.setVisibility(View.VISIBLE);
                subtitleText.setVisibility(View.VISIBLE);
                entryButton.setText(getString(R.string.sc_button_entry));

                emptyLayout.setVisibility(View.GONE);
                numberRecycler.setVisibility(View.VISIBLE);
                // An amount of -1 marks a no-win result, so per-winning amounts are hidden too.
                prizeAdapter.setHideAmounts(prizeResult.getAmount() == -1);
                // mergedGroups was built from this same response in the map step, so its lists
                // line up with getWinnings().
                prizeAdapter.setData(prizeResult.getWinnings(), prizeResult.getNumbers(), mergedGroups);

                if (prizeResult.getMissNumbers() != null && prizeResult.getMissNumbers().size() > 0) {
                    drawLayout.setVisibility(View.VISIBLE);
                    missAdapter.setItems(buildMissNumberModels());
                } else {
                    drawLayout.setVisibility(View.GONE);
                }

                // The card grows to 536dp. result_content hangs under amount_layout when that is
                // visible; otherwise it hangs under header_layout with a larger 44dp gap.
                ConstraintSet set = new ConstraintSet();
                set.clone(rootLayout);
                set.constrainHeight(R.id.result_card, AppUtils.dpToPx(this, 536));
                if (amountLayout.getVisibility() == View.VISIBLE) {
                    set.connect(R.id.result_content, ConstraintSet.TOP, R.id.amount_layout, ConstraintSet.BOTTOM, AppUtils.dpToPx(this, 12));
                } else {
                    set.connect(R.id.result_content, ConstraintSet.TOP, R.id.header_layout, ConstraintSet.BOTTOM, AppUtils.dpToPx(this, 44));
                }
                set.applyTo(rootLayout);

                // Insets the miss number list by 46dp on each side only while the draw section is
                // shown.
                if (drawLayout.getVisibility() == View.VISIBLE) {
                    ConstraintSet set2 = new ConstraintSet();
                    set2.clone(drawLayout);
                    set2.connect(R.id.miss_number_list, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, AppUtils.dpToPx(this, 46));
                    set2.connect(R.id.miss_number_list, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, AppUtils.dpToPx(this, 46));
                    set2.applyTo(drawLayout);
                }

                onPrizeShown();
            }
        }

        // Runs for every amount, including null, so the prize section always replaces the entry
        // section.
        headerImage.setImageResource(R.drawable.header_toto);
        prizeLayout.setVisibility(View.VISIBLE);
        entryLayout.setVisibility(View.GONE);

        dateText.setText(UiHelper.formatTicketAmountText(prizeResult.getDrawId(), prizeResult.getDrawAt()));

        // Only exactly seven numbers are written into the seven fields. Any other size leaves the
        // previous texts in place.
        if (prizeResult.getNumbers() != null && prizeResult.getNumbers().size() == 7) {
            numberText1.setText(prizeResult.getNumbers().get(0));
            numberText2.setText(prizeResult.getNumbers().get(1));
            numberText3.setText(prizeResult.getNumbers().get(2));
            numberText4.setText(prizeResult.getNumbers().get(3));
            numberText5.setText(prizeResult.getNumbers().get(4));
            numberText6.setText(prizeResult.getNumbers().get(5));
            numberText7.setText(prizeResult.getNumbers().get(6));
        }
    }

    /**
     * Returns null when the response has no share block. A blank title falls back to a resource
     * string and a blank description falls back to the date text; the image URL is chosen by
     * locale.
     */
    @Override
    public ShareContent getShareContent() {
        if ((prizeResult.getShare()) == null) {
            return null;
        }

        return new ShareContent(
                TextUtils.isEmpty(prizeResult.getShare().getTitle()) ? getString(R.string.sc_share_title) : prizeResult.getShare().getTitle(),
                TextUtils.isEmpty(prizeResult.getShare().getDescription()) ? dateText.getText().toString() : prizeResult.getShare().getDescription(),
                prizeResult.getShare().getUrl(),
                AppUtils.isChineseLocale() ? "https://static.example/lottery/scan/share-china.jpg" :
                        "https://static.example/lottery/scan/share-english.jpg"
        );
    }

    /**
     * Runs on the io thread inside map, so mergedGroups is ready before onDrawResultLoaded calls
     * showResult.
     */
    private ScanPrizeResultToto mapDrawResult(ScanPrizeResultToto response) throws Exception {
        mergeGroups(response);
        return response;
    }

    /**
     * Opens the Toto lottery screen. Bound as the click listener of prizeLayout in init.
     */
    private void openLottery(View v) {
        ActivityLotteryToto.launch(this);
    }

    /**
     * Same work as mapDrawResult, used for the first load.
     */
    private ScanPrizeResultToto mapLoadResult(ScanPrizeResultToto response) throws Exception {
        mergeGroups(response);
        return response;
    }

    /**
     * First load: shows the full loading state, then hands the subscription to disposeOnDestroy.
     * Work runs on the io thread and handlers on the main thread.
     */
    @Override
    public void loadResult() {
        showLoading();
        disposeOnDestroy(ApiClient.getService(LotteryApiRx.class).calculateToto(scanLottery)
                .map(this::mapLoadResult)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onResultLoaded, this::onResultError));
    }

    /**
     * Reload for one draw: shows a loading dialog instead, so the current result stays visible
     * until the response arrives.
     */
    @Override
    public void loadResultByDraw(int drawId) {
        showLoadingDialog();
        disposeOnDestroy(ApiClient.getService(LotteryApiRx.class).calculateToto(scanLottery, drawId)
                .map(this::mapDrawResult)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDrawResultLoaded, this::onDrawResultError));
    }

    /**
     * Creates the adapters that showResult and buildMissNumberModels feed, so it must run before
     * any result arrives. drawRecycler gets numberAdapter, prizeRecycler gets missAdapter and
     * numberRecycler gets prizeAdapter.
     */
    @Override
    public void init() {
        super.init();

        applyTheme(false);

        numberText1 = findViewById(R.id.number_1);
        numberText2 = findViewById(R.id.number_2);
        numberText3 = findViewById(R.id.number_3);
        numberText4 = findViewById(R.id.number_4);
        numberText5 = findViewById(R.id.number_5);
        numberText6 = findViewById(R.id.number_6);
        numberText7 = findViewById(R.id.number_7);

        // Picker choices: 1 to 28 for the iToto unit count and 2 to 10 for the group count.
        itotoUnitOptions = Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10,
                11, 12, 13, 14, 15, 16, 17, 18, 19, 20,
                21, 22, 23, 24, 25, 26, 27, 28);

        groupCountOptions = Arrays.asList(2, 3, 4, 5, 6, 7, 8, 9, 10);

        // Amount area clicks go to onClick below, which opens the picker.
        amountLayout.setOnClickListener(this);

        //Toto draw recylerview
        numberAdapter = new LotteryNumberAdapter();
        drawRecycler.setLayoutManager(new LinearLayoutManager(this));
        drawRecycler.setAdapter(numberAdapter);
        new DividerBuilder(this).size(getResources().getDimensionPixelSize(R.dimen.divider_size)).asSpace().build().addTo(drawRecycler);

        //Toto prize recylerview
        missAdapter = new LotteryNumberAdapter();
        prizeRecycler.setLayoutManager(new LinearLayoutManager(this));
        prizeRecycler.setAdapter(missAdapter);
        new DividerBuilder(this).size(getResources().getDimensionPixelSize(R.dimen.divider_size)).asSpace().build().addTo(prizeRecycler);

        //Winning group
        prizeAdapter = new ScanWinningAdapter();
        numberRecycler.setLayoutManager(new LinearLayoutManager(this));
        numberRecycler.setAdapter(prizeAdapter);

        prizeLayout.setOnClickListener(this::openLottery);
    }

    /**
     * For type 4 the picker sets itotoUnits, and for type 5 it sets groupCount, then reloads the
     * same draw. For example, choosing 3 when units are 1 stores previousUnits = 1, sets units to
     * 3 and reloads; a failed reload sets units back to 1. Both pickers share selectedPosition.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == amountLayout) {
            // Unboxes getType(); types other than 4 and 5 do nothing.
            switch (prizeResult.getType()) {
                case 4:
                    ItemPickerDialog dialog = new ItemPickerDialog(this, itotoUnitOptions, selectedPosition);
                    dialog.setTitle(getString(R.string.sc_dialog_subtitle));
                    dialog.setCallback(new ItemPickerDialog.PickerCallback() {
                        @Override
                        public void onConfirm(Object value, int position) {
                            selectedPosition = position;
                            Integer i = (Integer) value;

                            if (i != null) {
                                previousUnits = scanLottery.getItotoUnits();
                                scanLottery.setItotoUnits(i);
                                loadResultByDraw(selectedDrawId);
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });

                    dialog.show();
                    break;
                case 5:
                    ItemPickerDialog dialog2 = new ItemPickerDialog(this, groupCountOptions, selectedPosition);
                    dialog2.setTitle(getString(R.string.sc_dialog_subtitlegp));
                    dialog2.setCallback(new ItemPickerDialog.PickerCallback() {
                        @Override
                        public void onConfirm(Object value, int position) {
                            selectedPosition = position;
                            Integer i = (Integer) value;

                            if (i != null) {
                                previousUnits = scanLottery.getGroupCount();
                                scanLottery.setGroupCount(i);
                                loadResultByDraw(selectedDrawId);
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });

                    dialog2.show();
                    break;
            }
        }
    }

    /**
     * Reads the ticket and starts the first load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Validate scan result.
        readScanLottery();
        // Returning here stops loadResult from running after readScanLottery has called finish.
        if (scanLottery == null) {
            return;
        }

        // Load scan result.
        loadResult();
    }

    @NonNull
    @Override
    protected String getLotteryName() {
        // Reads the path from the scanned ticket.
        return scanLottery.getPath();
    }

    @NonNull
    @Override
    protected String getScreenshotPath() {
        // shareImageFile is set only after a load's delayed capture has run.
        return shareImageFile.getAbsolutePath();
    }

    @Override
    public List<ScanDraw> getDraws() {
        // Draw list from the latest response.
        return prizeResult.getDraws();
    }
}
