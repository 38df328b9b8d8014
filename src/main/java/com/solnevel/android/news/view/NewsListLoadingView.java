/*
 * Paints a skeleton placeholder for a news list, filling the view height with identical rows. Each
 * row is 144dp tall: a 111dp rounded square on the right, three text bars and two short meta bars
 * on the left, then a 1dp divider. After each row the canvas is translated down by one row height.
 */
package com.solnevel.android.news.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.icons.DimensionUtils;

import com.solnevel.lottery.R;

public class NewsListLoadingView extends View {
    private RectF rect;
    private Paint paint;

    public NewsListLoadingView(Context context) {
        super(context);

        init();
    }

    private void init() {
        setBackgroundColor(Color.WHITE);

        rect = new RectF();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int imageWidth = DimensionUtils.dpToPx(getContext(), 111);
        int radius = DimensionUtils.dpToPx(getContext(), 4);
        // The row height is 16dp above the image, 111dp of image, 16dp below it and the 1dp
        // divider, so 144dp.
        int itemHeight =
                DimensionUtils.dpToPx(getContext(), 16) * 2
                        + imageWidth + DimensionUtils.dpToPx(getContext(), 1);
        // This rounds up so a partly visible last row is still painted; for example, a 1000px view
        // with 288px rows gives 3 rows with a 136px remainder, so 4 rows.
        int itemCount = getHeight() / itemHeight;
        if (getHeight() % itemHeight > 0) {
            itemCount++;
        }
        canvas.translate(0, 0);
        for (int i = 0; i < itemCount; i++) {
            // The colour is set again on every row because the divider at the end of the row
            // switches the paint to another colour.
            paint.setColor(ContextCompat.getColor(getContext(), R.color.loadingPlaceholder));
            rect.right = getWidth() - DimensionUtils.dpToPx(getContext(), 12);
            rect.left = rect.right - imageWidth;
            rect.top = DimensionUtils.dpToPx(getContext(), 16);
            rect.bottom = rect.top + imageWidth;
            canvas.drawRoundRect(rect, radius, radius, paint);

            // The text column runs from 12dp off the left edge to 16dp before the image, and its
            // width is saved so the meta bars can be sized as fractions of it.
            rect.right = rect.left - DimensionUtils.dpToPx(getContext(), 16);
            rect.left = DimensionUtils.dpToPx(getContext(), 12);

            float width = rect.right - rect.left;

            for (int j = 0; j < 3; j++) {
                // The bars are 13dp tall on a 22dp pitch starting at 20dp, so their tops are at
                // 20, 42 and 64dp.
                rect.top = DimensionUtils.dpToPx(getContext(), 20)
                        + (DimensionUtils.dpToPx(getContext(), 13)
                        + DimensionUtils.dpToPx(getContext(), 9)) * j;
                rect.bottom = rect.top + DimensionUtils.dpToPx(getContext(), 13);
                canvas.drawRect(rect, paint);
            }
            // The meta line starts 37dp below the third bar (bottom 77dp, so top 114dp) and is 9dp
            // tall; its two bars take 47% and 11% of the column width with 8dp between them.
            rect.top = rect.bottom + DimensionUtils.dpToPx(getContext(), 37);
            rect.bottom = rect.top + DimensionUtils.dpToPx(getContext(), 9);
            rect.right = rect.left + width * 0.47f;
            canvas.drawRect(rect, paint);
            rect.left = rect.right + DimensionUtils.dpToPx(getContext(), 8);
            rect.right = rect.left + width * 0.11f;
            canvas.drawRect(rect, paint);


            rect.left = DimensionUtils.dpToPx(getContext(), 12);
            rect.right = getWidth() - DimensionUtils.dpToPx(getContext(), 12);
            // The divider spans the content width at 143dp, one dp above the row's end.
            rect.top = DimensionUtils.dpToPx(getContext(), 16) * 2 + imageWidth;
            rect.bottom = rect.top + DimensionUtils.dpToPx(getContext(), 1);
            paint.setColor(ContextCompat.getColor(getContext(), R.color.loadingDivider));
            canvas.drawRect(rect, paint);

            // rect.bottom now equals the row height, and translations add up, so each new row
            // starts exactly one row lower.
            canvas.translate(0, rect.bottom);
        }
    }
}
