/*
 * Shows the final numbers of a finished Toto draw, taken from a serialized BroadcastToto extra,
 * and offers sharing once the lottery config arrives. Speech left running by the live screen
 * carries on here: it pauses and resumes with the lifecycle and is reset on destroy. share builds
 * the title, description and link from the draw number and draw time and passes them to the share
 * screen.
 */
package com.solnevel.android.lottery.activity;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.core.share.ActivityShare;
import com.solnevel.android.core.share.ShareOption;
import com.solnevel.android.lottery.tts.TTSManager;
import com.solnevel.android.restfulapi.common.model.LotteryConfig;
import com.solnevel.android.restfulapi.lottery.api.LotteryApiRx;
import com.solnevel.android.restfulapi.lottery.model.BroadcastToto;
import com.solnevel.android.restfulapi.social.model.ShareContent;

import app.common2.DateFormats;

import deeplink.DeepLinkRouter;

import app.common.LotterySingleAppPrefs;
import lottery.R;

import app.network.ApiClient;

import java.util.Date;

public class ActivityTotoLiveOver extends BaseActivity {
    private MaterialToolbar toolbar;
    private TextView titleText;
    private LinearLayout numbersLayout;
    private TextView shareText;

    private int drawNumber;
    private long drawDate;
    private ShareContent shareContent;
    private String shareBaseUrl;

    /**
     * initialize the activity
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // set the view id
        setContentView(R.layout.activity_lottery_live_over);

        // initialize the toolbar
        toolbar = initToolbar();

        // initialize the controls
        titleText = (TextView) findViewById(R.id.title_text_view);
        numbersLayout = (LinearLayout) findViewById(R.id.numbers_linear_layout);
        shareText = (TextView) findViewById(R.id.share_text_view);

        // The share text and toolbar menu stay hidden until applyConfig finds share content.
        // Config errors are ignored, so without a config no share option appears.
        loadConfig();

        // get the broadcast
        BroadcastToto broadcast = (BroadcastToto) getIntent().getSerializableExtra("intent_key_broadcast_toto");

        // get the draw id
        drawNumber = broadcast.getDrawId() != null ? broadcast.getDrawId() : 0;

        // get the draw date
        drawDate = broadcast.getDrawAt() != null ? broadcast.getDrawAt() : 0;

        // set the title text
        titleText.setText(getString(R.string.lottery_live_toto_title, String.valueOf(drawNumber)));

        // set the numbers text
        for (int i = 0; i < numbersLayout.getChildCount(); i++) {
            // Filling stops at whichever is smaller, the child count or the number count. For
            // example, 7 child views with 6 numbers fill the first 6 and leave the last as the
            // layout defines it. The shown caller passes a broadcast only when its numbers list is
            // non-null.
            if (i >= broadcast.getNumbers().size()) {
                break;
            }
            TextView numberText = (TextView) numbersLayout.getChildAt(i);
            numberText.setText(broadcast.getNumbers().get(i));
        }

        shareText.setOnClickListener(this::onShareClick);

        // contact click
        findViewById(R.id.contact_button).setOnClickListener(this::onContactClick);
    }

    /**
     * destroy the view
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // stop the TTS
        TTSManager.getInstance().reset();
    }

    /**
     * pause
     */
    @Override
    public void onPause() {
        super.onPause();

        // Pauses and resumes unconditionally, unlike the live screen, which first checks the
        // dashboard state.
        TTSManager.getInstance().pause();
    }

    /**
     * resume
     */
    @Override
    public void onResume() {
        super.onResume();

        TTSManager.getInstance().resume();
    }


    private boolean onShareMenuItem(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_share) {
            // Handles only action_share; returning false for other items leaves them to default
            // handling.
            share(drawNumber, drawDate);
            return true;
        }
        return false;
    }

    private void applyConfig(LotteryConfig config) throws Exception {
        shareContent = config.getShareContent();
        // The share URL base is kept apart from shareContent because share overwrites
        // shareContent's URL on each call.
        if (shareContent != null) {
            shareBaseUrl = shareContent.getUrl();

            // show the share text
            shareText.setVisibility(View.VISIBLE);

            // set the tool bar options menu
            Menu menu = toolbar.getMenu();
            getMenuInflater().inflate(R.menu.menu_share, menu);
            toolbar.setOnMenuItemClickListener(this::onShareMenuItem);
        }
    }

    private static void ignoreError(Throwable e) throws Exception {

    }

    /**
     * class entry
     *
     * @param broadcast BroadcastToto
     */
    public static void start(Context context, BroadcastToto broadcast) {
        // A null broadcast opens nothing.
        if (broadcast == null) return;

        Intent intent = new Intent(context, ActivityTotoLiveOver.class);
        intent.putExtra("intent_key_broadcast_toto", broadcast);
        context.startActivity(intent);

        // overridePendingTransition is an Activity method, so the slide-up transition applies only
        // when the caller is an Activity.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.anim_slide_in_up, 0);
        }
    }

    public void loadConfig() {
        // The subscription is handed to disposeOnDestroy, and applyConfig runs on the main thread
        // because it changes views and the menu.
        disposeOnDestroy(ApiClient.getService(LotteryApiRx.class)
                .getLotteryConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(config -> {
                    applyConfig(config);
                }, e -> {
                    ignoreError(e);
                }));
    }

    public void share(int drawNumber, long drawDate) {
        // A click before the config has arrived, or with no base URL, returns without sharing.
        if (shareContent == null || TextUtils.isEmpty(shareBaseUrl))
            return;

        // The same formatted message, built from the draw number and the draw time, goes into both
        // the title and the description.
        shareContent.setTitle(getString(R.string.social_lottery_title,
                String.format(getString(R.string.social_lottery_draw_message), drawNumber + "",
                        DateFormats.formatTime(this, new Date(drawDate)))));

        shareContent.setDescription(String.format(getString(R.string.social_lottery_draw_message),
                drawNumber + "", DateFormats.formatTime(this, new Date(drawDate))));
        // The draw number is appended after "toto/". For draw 1234 the link is the base URL
        // followed by "toto/1234".
        shareContent.setUrl(shareBaseUrl + "toto/" + drawNumber);

        ActivityShare.startShare(this, new ShareOption.Builder()
                .setShareContent(shareContent)
                .build());
    }

    private void onShareClick(View v) {
        share(drawNumber, drawDate);
    }

    private void onContactClick(View v) {
        // Passes "lottery_only" when the app runs in lottery-single-app mode, and "lottery"
        // otherwise.
        DeepLinkRouter.openScanHome(ActivityTotoLiveOver.this, LotterySingleAppPrefs.isLotterySingleApp(ActivityTotoLiveOver.this) ? "lottery_only" : "lottery");
    }
}
