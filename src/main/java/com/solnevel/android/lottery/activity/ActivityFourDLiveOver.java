/*
 * Results screen for a finished 4D draw, built from the broadcast passed in the intent. onCreate
 * lays the prize views and the two grids' children into one 23-slot array, in the same index order
 * as the numbers list, and writes each number into its slot. A background config request reveals
 * the share controls when share content exists, and share then fills that content with the draw id
 * and draw time. The screen also pauses, resumes and finally resets the TTSManager queue that the
 * live screen left running.
 */
package com.solnevel.android.lottery.activity;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import app.common2.DateFormats;
import app.common.LotterySingleAppPrefs;
import app.network.ApiClient;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.core.share.ActivityShare;
import com.solnevel.android.core.share.ShareOption;
import com.solnevel.android.lottery.tts.TTSManager;
import com.solnevel.android.lottery.view.FourDNumberView;
import com.solnevel.android.restfulapi.common.model.LotteryConfig;
import com.solnevel.android.restfulapi.lottery.api.LotteryApiRx;
import com.solnevel.android.restfulapi.lottery.model.BroadcastFourD;
import com.solnevel.android.restfulapi.social.model.ShareContent;
import com.solnevel.android.uikit.toolbar.ToolbarButton;
import com.solnevel.lottery.R;

import deeplink.DeepLinkRouter;

import java.util.Date;

public class ActivityFourDLiveOver extends BaseActivity {
    ToolbarButton shareButton;
    TextView headerText;
    ImageView logoImage;
    TextView drawIdText;
    TextView statusText;
    LinearLayout resultContainer;
    FourDNumberView firstPrizeView;
    FourDNumberView secondPrizeView;
    FourDNumberView thirdPrizeView;
    GridLayout starterGrid;
    GridLayout consolationGrid;
    TextView shareLabel;
    /**
     * Slots 0–2 hold the first, second and third prize views, followed by the starter grid's
     * children and then the consolation grid's children.
     */
    View[] numberViews = new View[23];

    private ShareContent shareContent;
    /**
     * Kept apart from shareContent because share overwrites the content's URL; building from this
     * saved base keeps repeated shares from stacking paths.
     */
    private String shareBaseUrl;

    private void onConfigLoaded(LotteryConfig config) throws Exception {
        shareContent = config.getShareContent();
        // Without share content, the share controls keep their layout visibility and share()
        // returns early.
        if (shareContent != null) {
            shareBaseUrl = shareContent.getUrl();
            shareLabel.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.VISIBLE);
        }
    }

    public static void start(Context context, BroadcastFourD broadcast) {
        // A null broadcast starts nothing, which is what lets onCreate use the extra without a
        // null check.
        if (broadcast == null) {
            return;
        }
        Intent intent = new Intent(context, ActivityFourDLiveOver.class);
        intent.putExtra("intent_key_broadcast", broadcast);
        context.startActivity(intent);
        // The slide-in transition is applied only when the caller is the live screen.
        if (context instanceof ActivityFourDLive) {
            ((ActivityFourDLive) context).overridePendingTransition(R.anim.slide_in, 0);
        }
    }

    public void loadConfig() {
        // Errors are ignored, so a failed config load just leaves sharing off.
        disposeOnDestroy(ApiClient.getService(LotteryApiRx.class)
                .getLotteryConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onConfigLoaded, ActivityFourDLiveOver::ignoreError));
    }

    public void share(int drawId, long per) {
        // Nothing happens until onConfigLoaded has supplied content with a non-empty URL.
        if (shareContent == null || TextUtils.isEmpty(shareBaseUrl)) {
            return;
        }

        // The share text wraps the same title that is set below; both format the draw id as a
        // string and per as a time.
        shareContent.setDescription(getString(R.string.STRING_SHARE_TEXT_FORMAT, String.format(getString(R.string.STRING_SHARE_TITLE_FORMAT), drawId + "", DateFormats.formatTime(this, new Date(per)))));
        shareContent.setTitle(String.format(getString(R.string.STRING_SHARE_TITLE_FORMAT),"" + drawId, DateFormats.formatTime(this, new Date(per))));
        // For example, base B and draw 5123 give B + "4d/5123".
        shareContent.setUrl(shareBaseUrl + "4d/" + drawId);
        ActivityShare.startShare(this, new ShareOption.Builder().setShareContent(shareContent).build());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_live_over);

        shareButton = (ToolbarButton) findViewById(R.id.SHARE_BUTTON);
        headerText = (TextView) findViewById(R.id.HEADER_TEXT);
        logoImage = (ImageView) findViewById(R.id.LOGO_IMAGE);
        drawIdText = (TextView) findViewById(R.id.DRAW_ID_TEXT);
        statusText = (TextView) findViewById(R.id.STATUS_TEXT);
        resultContainer = (LinearLayout) findViewById(R.id.RESULT_CONTAINER);
        firstPrizeView = (FourDNumberView) findViewById(R.id.FIRST_PRIZE);
        secondPrizeView = (FourDNumberView) findViewById(R.id.SECOND_PRIZE);
        thirdPrizeView = (FourDNumberView) findViewById(R.id.THIRD_PRIZE);
        starterGrid = (GridLayout) findViewById(R.id.STARTER_GRID);
        consolationGrid = (GridLayout) findViewById(R.id.CONSOLATION_GRID);
        shareLabel = (TextView) findViewById(R.id.SHARE_LABEL);

        loadConfig();

        BroadcastFourD broadcast = (BroadcastFourD) getIntent().getSerializableExtra("intent_key_broadcast");
        int drawId = broadcast.getDrawId() != null ? broadcast.getDrawId() : 0;
        // A null id or draw time becomes 0; per is a millisecond timestamp that share passes to
        // new Date.
        long per = broadcast.getDrawAt() != null ? broadcast.getDrawAt() : 0;

        drawIdText.setText(getString(R.string.STRING_DRAW_TITLE_FORMAT, drawId + ""));

        numberViews[0] = firstPrizeView;
        numberViews[1] = secondPrizeView;
        numberViews[2] = thirdPrizeView;
        // Starter children fill from index 3 and consolation children follow them, so together the
        // grids may hold at most 20 children before the array store overruns.
        for (int i = 0; i < starterGrid.getChildCount(); i++) {
            numberViews[3 + i] = starterGrid.getChildAt(i);
        }
        for (int i = 0; i < consolationGrid.getChildCount(); i++) {
            numberViews[3 + starterGrid.getChildCount() + i] = consolationGrid.getChildAt(i);
        }

        // Number i goes to slot i; a slot left null fails both instanceof checks and is skipped,
        // while more than 23 numbers would overrun the array.
        for (int i = 0; broadcast.getNumbers() != null && i < broadcast.getNumbers().size(); i++) {
            View view = numberViews[i];
            if (view instanceof FourDNumberView) {
                ((FourDNumberView) view).setData(broadcast.getNumbers().get(i));
            } else if (view instanceof TextView) {
                ((TextView) view).setText(broadcast.getNumbers().get(i));
            }
        }

        // drawId and per are captured, so both share controls send the same values.
        shareButton.setOnClickListener(v -> onShareClick(drawId, per, v));
        shareLabel.setOnClickListener(v -> onShareLabelClick(drawId, per, v));
        findViewById(R.id.HELP_BUTTON).setOnClickListener(this::onHelpClick);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ending this screen resets the speech queue carried over from the live screen.
        TTSManager.getInstance().reset();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unlike on the live screen, pause and resume here don't depend on any dashboard state.
        TTSManager.getInstance().pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        TTSManager.getInstance().resume();
    }

    private void onShareClick(int drawId, long per, View v) {
        share(drawId, per);
    }

    private void onShareLabelClick(int drawId, long per, View v) {
        share(drawId, per);
    }

    private void onHelpClick(View view) {
        DeepLinkRouter.openScanHome(this, LotterySingleAppPrefs.isLotterySingleApp(this) ? "lottery_only" : "lottery");
    }

    private static void ignoreError(Throwable e) throws Exception {
    }
}
