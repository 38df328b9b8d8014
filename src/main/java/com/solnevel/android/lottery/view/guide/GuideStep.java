package com.solnevel.android.lottery.view.guide;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.solnevel.lottery.R;

/**
 * The hint shown by a guide next to its target: a short text telling what the target does
 * (here: the live draw readout settings).
 */
public class GuideStep {

    /** Creates the hint view; the guide places it below the target. */
    public View createView(Context context) {
        TextView text = new TextView(context);
        text.setText(R.string.lottery_tts_guide_hint);
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return text;
    }
}
