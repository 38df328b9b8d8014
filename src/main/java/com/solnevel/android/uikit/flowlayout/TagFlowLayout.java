/*
 * setAdapter registers rebuild as the adapter's change callback and runs it once. Each rebuild
 * removes all children and appends one view per item, in order.
 */
package com.solnevel.android.uikit.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A FlowLayout whose children are the views of a TagAdapter, rebuilt whenever the adapter's data
 * changes.
 */
public class TagFlowLayout extends FlowLayout {
    private TagAdapter<?> adapter;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        this.adapter = adapter;
        // The adapter keeps only one listener, so only the layout that most recently took this
        // adapter is rebuilt on a change.
        adapter.setOnDataChangedListener(this::rebuild);
        rebuild();
    }

    private void rebuild() {
        removeAllViews();
        addTags(adapter);
    }

    /**
     * The type parameter lets getItem's result be passed to getView for an adapter held as a
     * wildcard.
     */
    private <T> void addTags(TagAdapter<T> tags) {
        for (int i = 0; i < tags.getCount(); i++) {
            addView(tags.getView(this, i, tags.getItem(i)));
        }
    }
}
