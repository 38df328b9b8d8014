/*
 * Hosts the latest 4D and Toto result cards, and tapping either card opens its own results screen.
 * setData fills both cards and reorders them so the draw with the later timestamp sits on top.
 */
package com.solnevel.android.lottery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.solnevel.android.lottery.activity.ActivityLotteryFourD;
import com.solnevel.android.lottery.activity.ActivityLotteryToto;
import com.solnevel.android.lottery.model.LotteryDrawFourD;
import com.solnevel.android.lottery.model.LotteryDrawToto;
import com.solnevel.lottery.R;

public class LatestLotteryResultLayout extends LinearLayout {

    Latest4dResultView fourDResultView;
    LatestTotoResultView totoResultView;

    public LatestLotteryResultLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LatestLotteryResultLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        inflate(context, R.layout.latest_lottery_result, this);

        fourDResultView = findViewById(R.id.four_d_result);
        totoResultView = findViewById(R.id.toto_result);

        fourDResultView.setOnClickListener(view -> onFourDClick(view));
        totoResultView.setOnClickListener(view -> onTotoClick(view));
    }

    private void onFourDClick(final View view) {
        ActivityLotteryFourD.start(getContext());
    }

    private void onTotoClick(final View view) {
        ActivityLotteryToto.launch(getContext());
    }

    public void setData(final LotteryDrawFourD drawFourD, final LotteryDrawToto drawToto) {
        fourDResultView.setData(drawFourD);
        totoResultView.setData(drawToto);

        // Both cards are removed and re-added on each call, so repeated calls reorder them rather
        // than duplicate them.
        removeView(fourDResultView);
        removeView(totoResultView);

        // The more recent draw is shown first
        if (drawFourD.getDrawTimeMillis() < drawToto.getDrawTimeMillis()) {
            // Index 2 leaves the child the layout keeps between the cards at index 1. It needs at
            // least one such child, because addView rejects an index past the child count. Equal
            // times, including two unparsable ones at 0, keep 4D first.
            addView(totoResultView, 0);
            addView(fourDResultView, 2);
        } else {
            addView(fourDResultView, 0);
            addView(totoResultView, 2);
        }
    }
}
