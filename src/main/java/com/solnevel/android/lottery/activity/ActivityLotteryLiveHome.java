/*
 * Shows a live-draw home with one card for 4D and one for Toto. onCreate fetches both broadcasts
 * on the io scheduler and zips them into a pair. On the main thread the pair passes through
 * combineBroadcasts, which yields null unless both broadcasts are present and valid.
 * bindBroadcasts then fills each card with either a live draw number or the next draw date. It
 * also makes each card open its own live screen and finish this one. The subscription is
 * registered with disposeOnStop.
 */
package com.solnevel.android.lottery.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.lottery.api.LotteryApiRx;
import com.solnevel.android.restfulapi.lottery.model.BroadcastFourD;
import com.solnevel.android.restfulapi.lottery.model.BroadcastToto;
import com.solnevel.lottery.R;

import app.network.ApiClient;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ActivityLotteryLiveHome extends BaseActivity {

    RelativeLayout fourDContainer;
    RelativeLayout totoContainer;

    TextView fourDValue;
    TextView fourDStatus;

    TextView totoValue;
    TextView totoStatus;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ActivityLotteryLiveHome.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery_live_home);

        fourDValue = findViewById(R.id.fourDValue);
        fourDContainer = findViewById(R.id.fourDContainer);
        fourDStatus = findViewById(R.id.fourDStatus);

        totoValue = findViewById(R.id.totoValue);
        totoContainer = findViewById(R.id.totoContainer);
        totoStatus = findViewById(R.id.totoStatus);

        // Single.zip waits for both requests to finish. If either one fails, the error handler
        // runs instead and no card is bound.
        disposeOnStop(Single.zip(
                ApiClient.getService(LotteryApiRx.class).getFourDBroadcast(),
                ApiClient.getService(LotteryApiRx.class).getTotoBroadcast(),
                (BroadcastFourD fourD, BroadcastToto toto) -> new Pair<BroadcastFourD, BroadcastToto>(fourD, toto)
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pair -> bindBroadcasts(combineBroadcasts(pair.first, pair.second)), e -> onLoadError(e)));
    }

    private static void onLoadError(Throwable e) throws Exception {

    }

    private void bindBroadcasts(Pair pair) throws Exception {
        // A null pair means a broadcast was missing or invalid. Both cards then keep their layout
        // defaults and get no click listeners.
        if (pair == null) return;

        BroadcastFourD fourDObj = (BroadcastFourD) pair.first;
        BroadcastToto totoObj = (BroadcastToto) pair.second;

        SimpleDateFormat sdf = new SimpleDateFormat(getString(R.string.drawDateFormat), Locale.getDefault());

        // Status 2 or 3 marks a draw as live: the status label is shown and the value reads the
        // draw number, or 0 when drawId is null. Any other status, or a null one, hides the label
        // and shows the draw date instead.
        if (fourDObj.getStatus() != null && (fourDObj.getStatus() == 2 || fourDObj.getStatus() == 3)) {
            fourDStatus.setVisibility(View.VISIBLE);
            fourDValue.setText(getString(
                    R.string.liveDrawNumber,
                    fourDObj.getDrawId() != null ? fourDObj.getDrawId() : 0
            ));
        } else {
            fourDStatus.setVisibility(View.GONE);
            // A null drawAt is formatted as time 0, the start of the epoch, using the
            // drawDateFormat pattern and the default locale.
            fourDValue.setText(getString(
                    R.string.drawDate,
                    sdf.format(new Date(fourDObj.getDrawAt() != null ? fourDObj.getDrawAt() : 0))
            ));
        }

        // Toto follows the same status rule as 4D.
        if (totoObj.getStatus() != null && (totoObj.getStatus() == 2 || totoObj.getStatus() == 3)) {
            totoStatus.setVisibility(View.VISIBLE);
            totoValue.setText(getString(
                    R.string.liveDrawNumber,
                    totoObj.getDrawId() != null ? totoObj.getDrawId() : 0
            ));
        } else {
            totoStatus.setVisibility(View.GONE);
            totoValue.setText(getString(
                    R.string.drawDate,
                    sdf.format(new Date(totoObj.getDrawAt() != null ? totoObj.getDrawAt() : 0))
            ));
        }

        // Listeners are attached only after a successful bind. The captured broadcast objects
        // supply the draw id passed to each live screen, with 0 used when the id is null.
        fourDContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityFourDLive.startWithDrawId(ActivityLotteryLiveHome.this, fourDObj.getDrawId() != null ? fourDObj.getDrawId() : 0);
                finish();
            }
        });

        totoContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityTotoLive.launchWithDrawId(ActivityLotteryLiveHome.this, totoObj.getDrawId() != null ? totoObj.getDrawId() : 0);
                finish();
            }
        });
    }

    /**
     * Both broadcasts must be non-null and pass isValid. Otherwise null is returned, which tells
     * bindBroadcasts to skip binding.
     */
    private static Pair combineBroadcasts(BroadcastFourD fourD, BroadcastToto toto) throws Exception {
        if (fourD == null || !fourD.isValid() || toto == null || !toto.isValid()) {
            return null;
        } else {
            return new Pair<BroadcastFourD, BroadcastToto>(fourD, toto);
        }
    }
}
