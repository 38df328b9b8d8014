/*
 * Adds gaps between the cells of a RecyclerView that uses a GridLayoutManager, giving each column
 * a share of the spacing so all columns end up the same width. With includeEdge the outer border
 * also gets the full spacing. Without it, only the gaps between cells are set.
 */
package com.solnevel.android.lottery.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
	private int spacing;
	private final boolean includeEdge;

	public GridSpacingDecoration(int spacing, boolean includeEdge) {
		this.spacing = spacing;
		this.includeEdge = includeEdge;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		if (parent.getLayoutManager() instanceof GridLayoutManager) {
			int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
			int position = parent.getChildAdapterPosition(view);
			// This assumes each item fills one span. For example, with spacing 12 and spanCount 3,
			// column 1 gets left = 12 - 12/3 = 8 and right = 2*12/3 = 8.
			int column = position % spanCount;
			if (includeEdge) {
				outRect.left = spacing - column * spacing / spanCount;
				outRect.right = (column + 1) * spacing / spanCount;
				if (position < spanCount) {
					outRect.top = spacing;
				}
				outRect.bottom = spacing;
			} else {
				outRect.left = column * spacing / spanCount;
				outRect.right = spacing - (column + 1) * spacing / spanCount;
				if (position >= spanCount) {
					outRect.top = spacing;
				}
			}
		}
	}
}
