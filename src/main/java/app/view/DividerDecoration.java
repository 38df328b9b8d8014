/*
 * Draws a drawable divider below list items, over the item views, skipping the first two adapter
 * positions. Space for the divider is reserved as a top offset only for children at position 3 and
 * beyond.
 */
package app.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DividerDecoration extends RecyclerView.ItemDecoration {
    private Drawable divider;

    public DividerDecoration(Drawable divider) {
        super();
        this.divider = divider;
    }

    private boolean isHeaderPosition(RecyclerView parent, View view) {
        return parent.getChildAdapterPosition(view) == 0 || parent.getChildAdapterPosition(view) == 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (divider == null) {
            return;
        }
        int dividerPos = parent.getChildPosition(view);

        if(dividerPos < 3) return;

        // The offset is added above this item, while the divider itself is drawn below the
        // previous item, at its bottom edge plus its bottom margin.
        outRect.top = divider.getIntrinsicHeight();
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        // The divider spans the list width inside its left and right padding.
        int dividerLeft = parent.getPaddingLeft();
        int dividerRight = parent.getWidth() - parent.getPaddingRight();

        if (divider == null) {
            return;
        }

        int childCount = parent.getChildCount();
        // The last visible child gets no divider, and children at adapter positions 0 and 1 are
        // skipped.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);

            if (isHeaderPosition(parent, child)) {
                continue;
            }

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            int dividerTop = child.getBottom() + params.bottomMargin;
            int dividerBottom = dividerTop + divider.getIntrinsicHeight();

            divider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom);
            divider.draw(c);
        }
    }
}
