/*
 * Accepts only digits, capped at CODE_LENGTH by a length filter. A text watcher hands the whole
 * code to the listener each time the text reaches that length, whether the digits were typed or
 * set through setInputNumber. The state is stored and mirrored into the activated flag, so
 * drawables with an activated state can show the error look. focusInputView focuses the field and
 * asks for the keyboard.
 */
package com.solnevel.android.uikit;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Entry of a verification code of fixed length (6 digits). When the last digit is typed (or set),
 * the listener receives the whole code. State 0 is normal, 2 marks an error.
 */
public class AuthCodeInputView extends AppCompatEditText {

    public static final int CODE_LENGTH = 6;

    public interface InputCompleteListener {
        void onComplete(String code);
    }

    private InputCompleteListener inputCompleteListener;
    private int state;

    public AuthCodeInputView(Context context) {
        this(context, null);
    }

    public AuthCodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // Longer text is cut to CODE_LENGTH, so setInputNumber with 8 digits keeps the first 6 and
        // still completes.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every change that leaves exactly 6 characters, so deleting and retyping
                // the last digit sends the code again. A listener set after the code is complete
                // hears nothing until the next change.
                if (s.length() == CODE_LENGTH && inputCompleteListener != null) {
                    inputCompleteListener.onComplete(s.toString());
                }
            }
        });
    }

    public void setInputCompleteListener(InputCompleteListener listener) {
        this.inputCompleteListener = listener;
    }

    /** Replaces the typed code; a complete code reaches the listener. */
    public void setInputNumber(String code) {
        setText(code == null ? "" : code);
        // Moves the cursor after the last digit so that typing continues at the end.
        setSelection(length());
    }

    public String getInputNumber() {
        return getText() == null ? "" : getText().toString();
    }

    public void setState(int state) {
        this.state = state;
        setActivated(state == 2);
    }

    public int getState() {
        return state;
    }

    /** Focuses the entry and shows the keyboard. */
    public void focusInputView() {
        requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
