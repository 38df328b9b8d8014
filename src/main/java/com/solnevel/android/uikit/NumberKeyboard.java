/*
 * Inflates a ten-digit keypad plus a delete key into this layout and forwards taps to one
 * OnInputListener. A digit key reports its own label text through onInput, and the delete key
 * calls onDelete. The click handlers read the listener field on every tap, so it can be set or
 * replaced at any time. Taps are ignored while no listener is set.
 */
package com.solnevel.android.uikit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.solnevel.lottery.R;

public class NumberKeyboard extends ConstraintLayout {
    public interface OnInputListener {
        void onInput(String number);
        void onDelete();
    }

    /**
     * Null until setOnInputListener; checked on every tap.
     */
    private OnInputListener inputListener;

    public NumberKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.number_keyboard, this);
        View.OnClickListener numberClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reported string is whatever the key displays, so changing a label in the
                // layout changes the input. Views that are not TextViews report nothing.
                if (inputListener != null && view instanceof TextView) {
                    inputListener.onInput(((TextView) view).getText().toString());
                }
            }
        };
        int[] numberIds = new int[]{
                R.id.number_0,
                R.id.number_1,
                R.id.number_2,
                R.id.number_3,
                R.id.number_4,
                R.id.number_5,
                R.id.number_6,
                R.id.number_7,
                R.id.number_8,
                R.id.number_9,
        };
        // Each id must exist in the inflated layout, otherwise findViewById returns null and this
        // call throws.
        for (int id : numberIds) {
            findViewById(id).setOnClickListener(numberClickListener);
        }
        ImageView deleteView = findViewById(R.id.delete);
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (inputListener != null) {
                    inputListener.onDelete();
                }
            }
        });
    }

    public void setOnInputListener(OnInputListener listener) {
        this.inputListener = listener;
    }
}
