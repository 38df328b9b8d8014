package com.solnevel.android.lottery.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * A finished 4D prize number (live draw results page): the number at once, or the placeholders
 * when it is empty.
 */
public class FourDNumberView extends FourDSlotView {

    public FourDNumberView(Context context) {
        super(context);
    }

    public FourDNumberView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(@Nullable String number) {
        setResult(number == null || number.isEmpty() ? null : number, 0, 0);
    }
}
