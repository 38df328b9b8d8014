/*
 * A toolbar with cancel and done buttons around a title, built on BaseToolbar with the
 * view_editing_toolbar layout. Texts for all three come from the title, cancelText and doneText
 * attributes, and taps on the buttons are reported to one optional listener as onCancel or onDone.
 */
package com.solnevel.android.uikit.toolbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.solnevel.lottery.R;

public class EditingToolBar extends BaseToolbar {

    private TextView cancelButton;
    private TextView titleView;
    private TextView doneButton;

    private EditingToolBarListener listener;

    public EditingToolBar(Context context, AttributeSet attrs) {
        // Passes 0 rather than baseToolbarStyle, so no theme style attribute is consulted; values
        // come from the XML and Widget_BaseToolbar.
        this(context, attrs, 0);
    }

    public EditingToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, R.layout.view_editing_toolbar);

        // The lookups work here because the super constructor has already inflated the layout.
        cancelButton = findViewById(R.id.cancel);
        titleView = findViewById(R.id.title);
        doneButton = findViewById(R.id.done);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BaseToolbar,
                defStyleAttr, R.style.Widget_BaseToolbar);
        try {
            // A missing attribute returns null, keeping whatever text the layout sets.
            String text = ta.getString(R.styleable.BaseToolbar_title);
            if (text != null) {
                titleView.setText(text);
            }
            text = ta.getString(R.styleable.BaseToolbar_cancelText);
            if (text != null) {
                cancelButton.setText(text);
            }
            text = ta.getString(R.styleable.BaseToolbar_doneText);
            if (text != null) {
                doneButton.setText(text);
            }
        } finally {
            ta.recycle();
        }

        cancelButton.setOnClickListener(this::onCancelClicked);
        doneButton.setOnClickListener(this::onDoneClicked);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitle(@StringRes int id) {
        titleView.setText(id);
    }

    /**
     * One listener at a time; null silences both buttons.
     */
    public void setEditingToolBarClickListener(EditingToolBarListener listener) {
        this.listener = listener;
    }

    public EditingToolBarListener getEditingToolbarClickListener() {
        return listener;
    }

    private void onCancelClicked(View v) {
        if (listener != null) {
            listener.onCancel();
        }
    }

    private void onDoneClicked(View v) {
        if (listener != null) {
            listener.onDone();
        }
    }

    /**
     * A disabled TextView does not deliver clicks, so onCancel stops firing until it is
     * re-enabled.
     */
    public void setCancelEnabled(boolean enabled) {
        cancelButton.setEnabled(enabled);
    }

    public void setDoneEnabled(boolean enabled) {
        doneButton.setEnabled(enabled);
    }

    public interface EditingToolBarListener {
        void onCancel();
        void onDone();
    }
}
