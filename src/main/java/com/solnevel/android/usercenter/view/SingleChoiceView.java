/*
 * Vertical list of text rows in which at most one row carries a check icon. setItems builds a
 * FoundationItemView for each string, marks the row at selectedIndex and hides the divider on the
 * last row. A tap moves the check to that row through updateSelection and then reports the row's
 * index to the listener.
 */
package com.solnevel.android.usercenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.solnevel.android.usercenter.R;

public class SingleChoiceView extends LinearLayout {

    private OnChoiceItemListener listener;

    public SingleChoiceView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public SingleChoiceView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setItems(String[] items, int selectedIndex) {
        // An index outside 0 to items.length - 1 marks no row. For example, selectedIndex -1
        // leaves every row unchecked.
        for (int i = 0; i < items.length; i++) {
            FoundationItemView itemView = new FoundationItemView(getContext());
            itemView.setKey(items[i]);
            itemView.setRightIcon(null);

            if (i == selectedIndex) {
                itemView.setRightIcon(R.drawable.ic_check);
            }

            if (i == items.length - 1) {
                itemView.setDividerVisible(false);
            }

            // The tag stores the row's position and is read back on click. This relies on the rows
            // from setItems being the only children, so that tag and child index match in
            // updateSelection.
            itemView.setTag(Integer.valueOf(i));
            itemView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The selection is updated before the listener runs, so the listener sees the
                    // new check already in place.
                    int index = (Integer) itemView.getTag();
                    updateSelection(index);
                    if (listener != null) {
                        listener.onChoiceItem(index);
                    }
                }
            });
            addView(itemView);
        }
    }

    private void updateSelection(int selectedIndex) {
        for (int i = 0; i < getChildCount(); i++) {
            // Every child is cast to FoundationItemView, so any other kind of child view in this
            // layout would throw here.
            FoundationItemView itemView = (FoundationItemView) getChildAt(i);
            if (selectedIndex == i) {
                itemView.setRightIcon(R.drawable.ic_check);
            } else {
                itemView.setRightIcon(null);
            }
        }
    }

    public void setOnChoiceItemListener(OnChoiceItemListener newListener) {
        listener = newListener;
    }

    public interface OnChoiceItemListener {

        void onChoiceItem(int index);

    }

}
