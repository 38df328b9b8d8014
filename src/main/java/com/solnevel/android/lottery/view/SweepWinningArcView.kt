/*
 * Draws a white band across the top of the view whose lower edge bows down in a curve, like a
 * sweep under a header. The outline is rebuilt in onSizeChanged, because it needs the final width,
 * and onDraw only fills that stored path.
 */
package com.solnevel.android.lottery.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import app.icons.DimensionUtils

class SweepWinningArcView : View {

    private val paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
        }
    }
    private val path by lazy {
        Path()
    }
    /**
     * The side edges end 84dp down, and the curve's control point sits at 187dp in the middle.
     */
    private val edgeHeight = DimensionUtils.dpToPx(context, 84f).toFloat()
    private val curveHeight = DimensionUtils.dpToPx(context, 187f).toFloat()

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Reset first, so a second size change does not add a second outline on top of the first.
        path.reset()
        path.lineTo(0f, 0f)
        path.lineTo(width.toFloat(), 0f)
        path.lineTo(width.toFloat(), edgeHeight)
        // Quadratic curve back to the left edge. Its lowest point, at mid-width, is 0.25·84 +
        // 0.5·187 + 0.25·84 = 135.5dp, not the full 187dp.
        path.quadTo(width.toFloat() / 2, curveHeight, 0f, edgeHeight)
        path.close()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.save()
        canvas.drawPath(path, paint)
        canvas.restore()
    }
}
