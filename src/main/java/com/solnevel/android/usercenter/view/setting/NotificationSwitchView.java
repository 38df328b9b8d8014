/*
 * A settings row that inflates a layout with a label, a SwitchButton and a divider. It reads the
 * label text and divider visibility from XML attributes once, at construction. After that it
 * exposes setters and getters that forward to those three child views, and callers attach their
 * own listener to the inner switch.
 */
package com.solnevel.android.usercenter.view.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.kyleduo.switchbutton.SwitchButton;
import com.solnevel.lottery.R;

public class NotificationSwitchView extends FrameLayout {
    TextView label;
    SwitchButton switchButton;
    View divider;

    public NotificationSwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * There is no Context-only constructor; the two-argument constructor used by XML inflation
     * delegates here with defStyle 0.
     */
    public NotificationSwitchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.notification_switch_view, this);
        label = findViewById(R.id.notificationSwitchLabel);
        switchButton = findViewById(R.id.notificationSwitchButton);
        divider = findViewById(R.id.notificationSwitchDivider);

        // With null attrs, neither the label nor the divider is touched.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs,
                    R.styleable.NotificationSwitchView);
            String labelText = ta.getString(
                    R.styleable.NotificationSwitchView_label);
            boolean showDivider = ta.getBoolean(
                    R.styleable.NotificationSwitchView_switchShowDivider, true);
            if (labelText != null) {
                label.setText(labelText);
            }
            if (!showDivider) {
                divider.setVisibility(GONE);
            }
            ta.recycle();
        }
    }

    public boolean isChecked() {
        return switchButton.isChecked();
    }

    @Nullable
    public String getLabel() {
        String text = label.getText().toString();
        // An empty label is reported as null rather than as an empty string.
        if (!TextUtils.isEmpty(text)) {
            return text;
        }
        return null;
    }

    public void setChecked(boolean checked) {
        // Sets the state without firing the listener registered through
        // setOnCheckedChangeListener.
        switchButton.setCheckedImmediatelyNoEvent(checked);
    }

    public void setDividerVisible(boolean isVisible) {
        divider.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setLabel(String text) {
        label.setText(text);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        switchButton.setOnCheckedChangeListener(listener);
    }

    public void setSwitchButtonId(int id) {
        // Every instance inflates the same child id, so callers can give each switch its own id
        // here.
        switchButton.setId(id);
    }
}
