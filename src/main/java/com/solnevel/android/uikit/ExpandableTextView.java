/*
 * Text view with an expanded flag that is reset to false every time new text is set, so new text
 * never inherits the previous state.
 */
package com.solnevel.android.uikit;

import androidx.appcompat.widget.AppCompatTextView;

public class ExpandableTextView extends AppCompatTextView {

    private boolean expanded;

    @Override
    public void setText(CharSequence text, BufferType type) {
        this.expanded = false;
        super.setText(text, type);
    }

    protected ExpandableTextView() {
        super(null);
    }
}
