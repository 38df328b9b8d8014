/*
 * Lays out a fixed row of equal-width text slots and fills them from the number strings of a Toto
 * broadcast. setData walks the slots by index, so list item i goes to slot i. Extra items are
 * ignored, and missing, null or empty items show the placeholder.
 */
package com.solnevel.android.lottery.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.solnevel.android.restfulapi.lottery.model.BroadcastToto;

import java.util.List;

/**
 * The seven number slots of a live Toto draw (six winning numbers and the additional number).
 * A slot shows its drawn number, or "--" until it is drawn.
 */
public class LotteryLiveSlotMachineView extends LinearLayout {

    public static final int SLOT_COUNT = 7;
    private static final String EMPTY = "--";

    private final TextView[] slots = new TextView[SLOT_COUNT];

    public LotteryLiveSlotMachineView(Context context) {
        this(context, null);
    }

    public LotteryLiveSlotMachineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 2 dp on each side of each slot, so neighbouring slots sit 4 dp apart.
        int margin = Math.round(2 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < SLOT_COUNT; i++) {
            TextView slot = new TextView(context);
            slot.setGravity(Gravity.CENTER);
            slot.setTextColor(Color.WHITE);
            slot.setTypeface(Typeface.DEFAULT_BOLD);
            slot.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            slot.setText(EMPTY);
            // Zero width with weight 1 splits the row evenly among the slots, whatever the length
            // of their text.
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
            params.setMargins(margin, 0, margin, 0);
            addView(slot, params);
            slots[i] = slot;
        }
    }

    public void setData(@Nullable BroadcastToto broadcast) {
        List<String> numbers = broadcast != null ? broadcast.getNumbers() : null;
        for (int i = 0; i < SLOT_COUNT; i++) {
            // A null broadcast, a null list or a list shorter than the slot count leaves the
            // remaining slots on "--".
            String number = numbers != null && i < numbers.size() ? numbers.get(i) : null;
            slots[i].setText(TextUtils.isEmpty(number) ? EMPTY : number);
        }
    }

    /** Slot 0-5 are the winning numbers, 6 the additional number. */
    public View getSlot(int index) {
        // The live slot view itself is returned, so changes to it show on screen. An index outside
        // 0 to 6 throws ArrayIndexOutOfBoundsException.
        return slots[index];
    }
}
