package com.solnevel.android.lottery.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A text field that takes focus and shows its cursor but never opens the soft keyboard: its
 * screen types into it with its own number pad.
 */
public class NoKeyboardEditText extends AppCompatEditText {

    public NoKeyboardEditText(Context context) {
        super(context);
        setShowSoftInputOnFocus(false);
    }

    public NoKeyboardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setShowSoftInputOnFocus(false);
    }

    public NoKeyboardEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setShowSoftInputOnFocus(false);
    }

    @Override
    public boolean onCheckIsTextEditor() {
        return false;
    }
}
