/*
 * Draws a square grid of evenly spaced lines inside the view. onMeasure forces the height to equal
 * the measured width, onSizeChanged derives the grid bounds from the size and horizontal padding,
 * and onDraw draws the interior row and column lines from those bounds.
 */
package com.solnevel.android.lottery.scan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class GuideLineView extends View {
  int gridLeft, gridTop, gridWidth, gridHeight, gridVerticalInset, gridRight;
  private int rowCount, columnCount;
  Paint gridPaint;

  public GuideLineView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Starting at 1 and stopping before the count draws only interior lines, so a count of 0 or 1
    // draws none.
    for (int i = 1; i < rowCount; i++) {
      // Cell size uses integer division: a 280 px grid with 3 rows puts lines at offsets 93 and
      // 186, leaving the remainder in the last row.
      int y = gridTop + (gridHeight / rowCount) * i;
      canvas.drawLine(gridLeft, y, gridLeft + gridWidth, y, gridPaint);
    }
    for (int i = 1; i < columnCount; i++) {
      int x = gridLeft + (gridWidth / columnCount) * i;
      canvas.drawLine(x, gridTop, x, gridTop + gridHeight, gridPaint);
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    int availableWidth = w;

    int availableHeight = h;
    gridLeft = getPaddingLeft();
    gridRight = getPaddingRight();

    // Square grid, centred vertically
    gridWidth = availableWidth - gridLeft - gridRight;
    gridHeight = gridWidth;
    // Example: with w = h = 300 and padding 10 on each side, gridWidth and gridHeight are 280 and
    // gridTop is 10.
    gridTop = gridVerticalInset = (availableHeight - gridHeight) / 2;
    invalidate();
  }
}
