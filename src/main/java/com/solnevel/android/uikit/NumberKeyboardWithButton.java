package com.solnevel.android.uikit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.icons.FlagLayoutIds;
import app.icons.FlagViewIds;

/**
 * Same digit keypad as NumberKeyboard, with an extra action button that reports through onAction.
 */
public class NumberKeyboardWithButton extends ConstraintLayout {
    public interface KeyboardListener {
        void onInput(String number);
        void onDelete();
        void onAction();
    }

    private KeyboardListener inputListener;


    private TextView actionButton;
    public NumberKeyboardWithButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        inflate(context, FlagLayoutIds.number_keyboard_with_button, this);
        View.OnClickListener numberClickListener = view -> onDigitClick(view);
        // number_del is wired to the digit handler, so it reports its label through onInput. Only
        // the separate delete view calls onDelete.
        int[] numberIds = new int[]{
            FlagViewIds.number_0,
            FlagViewIds.number_1,
            FlagViewIds.number_2,
            FlagViewIds.number_3,
            FlagViewIds.number_4,
            FlagViewIds.number_5,
            FlagViewIds.number_6,
            FlagViewIds.number_7,
            FlagViewIds.number_8,
            FlagViewIds.number_9,
            FlagViewIds.number_del
        };
        for (int id : numberIds) {
            findViewById(id).setOnClickListener(numberClickListener);
        }
        ImageView deleteView = findViewById(FlagViewIds.delete);
        deleteView.setOnClickListener(view -> onDeleteClick(view));

        // The action button is kept as a field so its label can be changed later by
        // setActionButtonText.
        actionButton = findViewById(FlagViewIds.action);
        actionButton.setOnClickListener(view -> onActionClick(view));
    }

    private void onDigitClick(View view) {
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
     * Safe to call any time after construction, since init has already looked up the button.
     */
    public void setActionButtonText(@StringRes int resId) {
        this.actionButton.setText(resId);
    }

    /**
     * null detaches the listener, and all key presses are then ignored.
     */
    public void setOnInputListener(KeyboardListener listener) {
        this.inputListener = listener;
    }
}
