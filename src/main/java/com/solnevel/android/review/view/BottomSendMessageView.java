/*
 * Bottom input bar with a text field, a send button and a mask view. Both the mask and the send
 * button need a signed-in user; when no one is logged in, they open the login deep link instead. A
 * tap on the mask by a signed-in user removes the mask and its click listener and hides the
 * keyboard. The send button hands the current text to the listener set by setOnSendListener. The
 * other public methods are thin wrappers that drive the text field and keyboard from outside.
 */
package com.solnevel.android.review.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import account.AccountManager;

import com.solnevel.android.review.R;

import deeplink.DeepLinkRouter;

import app.util.AppUtils;

public class BottomSendMessageView extends RelativeLayout {

    EditText editText;

    TextView sendButton;

    View maskView;

    OnSendListener sendListener;

    public interface OnSendListener {

        void onSend(String message);

    }

    public BottomSendMessageView(Context context) {
        super(context);
        init(context, null);
    }

    public BottomSendMessageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context, attributeSet);
    }

    private void init(Context context, AttributeSet attributeSet) {
        inflate(context, R.layout.view_bottom_send_message, this);
        editText = findViewById(R.id.edit_text);
        sendButton = findViewById(R.id.send_button);
        maskView = findViewById(R.id.mask_view);

        // The maskVisible attribute defaults to true, so the mask shows unless the XML sets it to
        // false. Views built in code have no attributes and keep the mask.
        if (attributeSet != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.BottomSendMessageView);
            boolean flag = typedArray.getBoolean(R.styleable.BottomSendMessageView_maskVisible, true);
            if (!flag) {
                maskView.setVisibility(GONE);
            }
            // recycle returns the TypedArray for reuse, so it must not be read after this line.
            typedArray.recycle();
        }

        maskView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (!AccountManager.getInstance().isLoggedIn()) {
                    DeepLinkRouter.openLogin(view.getContext());
                    return;
                }

                maskView.setOnClickListener(null);
                maskView.setVisibility(GONE);
                AppUtils.hideKeyboardForView(getContext(), editText);
            }

        });

        sendButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (!AccountManager.getInstance().isLoggedIn()) {
                    DeepLinkRouter.openLogin(view.getContext());
                    return;
                }

                if (sendListener != null) {
                    // The text is passed as typed, including an empty string. The field is not
                    // cleared here; clearText does that.
                    sendListener.onSend(editText.getText().toString());
                }
            }
        });
    }

    public void clearText() {
        editText.setText(null);
    }

    public void hideCursor() {
        editText.setCursorVisible(false);
    }

    public void showKeyboard() {
        AppUtils.showKeyboard(editText);
    }

    public void showCursor() {
        editText.setCursorVisible(true);
    }

    public void hideKeyboard() {
        AppUtils.hideKeyboardForView(getContext(), editText);
    }

    public String getCurrentText() {
        return editText.getText().toString();
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public void setMaskVisible(boolean visible) {
        maskView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnSendListener(OnSendListener listener) {
        sendListener = listener;
    }

    public void setText(String text) {
        editText.setText(text);
        // Places the cursor after the last character, so typing continues from the end of the new
        // text.
        editText.setSelection(editText.getText().length());
    }

    public void setHint(@StringRes int resId) {
        editText.setHint(resId);
    }

}
