/*
 * Sets the spacing around each item of a RecyclerView whose items are placed in rows of seven,
 * with extra space above the first row.
 */
package app.garbenia;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.icons.DimensionUtils;

/**
 * 表情间隔样式
 */
public class FlagSpacingDecoration extends RecyclerView.ItemDecoration {

    private Context context;

    public FlagSpacingDecoration(Context context) {
        this.context = context;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The base call zeroes outRect; every side is then set here.
        super.getItemOffsets(outRect, view, parent, state);
        // Left is 3 raw pixels, while the other sides are converted from dp.
        outRect.left = 3;
        outRect.right = DimensionUtils.dpToPx(context, 3.0F);
        outRect.top = 0;
        outRect.bottom = DimensionUtils.dpToPx(context, 6.0F);
        // Positions 0 to 6 get a 4dp top; positions above 18 get no bottom; positions in the
        // last of seven columns (6, 13, 20, 27) get no right spacing.
        if (parent.getChildAdapterPosition(view) < 7)
            outRect.top = DimensionUtils.dpToPx(context, 4.0F);
        if (parent.getChildAdapterPosition(view) > 18)
            outRect.bottom = 0;
        // A view with no adapter position gives -1, and -1 % 7 is -1 in Java, so it keeps its
        // right spacing but gets the 4dp top.
        if (parent.getChildAdapterPosition(view) % 7 == 6)
            outRect.right = 0;
    }
}
