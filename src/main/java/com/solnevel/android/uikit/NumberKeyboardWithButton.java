/*
 * Inflates a digit keypad with a delete key and an action button, and forwards each tap to one
 * KeyboardListener. Digit keys report their label text via onInput, the delete image calls
 * onDelete, and the action button calls onAction. The action button's text can be changed through
 * setActionButtonText after construction. Every handler checks for a null listener, so taps before
 * setOnInputListener are dropped.
 */
package com.solnevel.android.uikit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solnevel.lottery.R;

public class NumberKeyboardWithButton extends ConstraintLayout {
    public interface KeyboardListener {
        void onInput(String number);
        void onDelete();
        void onAction();
    }

    private KeyboardListener inputListener;


    /**
     * Assigned in init during construction; setActionButtonText relies on it being set.
     */
    private TextView actionButton;
    public NumberKeyboardWithButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.number_keyboard_with_button, this);
        View.OnClickListener numberClickListener = view -> onDigitClick(view);
        // number_del is wired to the digit handler, so it reports its label text through onInput
        // rather than calling onDelete.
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
            R.id.number_del
        };
        for (int id : numberIds) {
            findViewById(id).setOnClickListener(numberClickListener);
        }
        ImageView deleteView = findViewById(R.id.delete);
        deleteView.setOnClickListener(view -> onDeleteClick(view));

        actionButton = findViewById(R.id.action);
        actionButton.setOnClickListener(view -> onActionClick(view));
    }

    private void onDigitClick(View view) {
        // The key's displayed text is what is sent; a view that is not a TextView sends nothing.
        if (inputListener != null && view instanceof TextView) {
            inputListener.onInput(((TextView) view).getText().toString());
        }
    }

    private void onDeleteClick(View view) {
        if (inputListener != null) {
            inputListener.onDelete();
        }
    }

    private void onActionClick(View view) {
        if (inputListener != null) {
            inputListener.onAction();
        }
    }

    /**
     * Takes a string resource id, not literal text.
     */
    public void setActionButtonText(@StringRes int resId) {
        this.actionButton.setText(resId);
    }

    public void setOnInputListener(KeyboardListener listener) {
        this.inputListener = listener;
    }
}
