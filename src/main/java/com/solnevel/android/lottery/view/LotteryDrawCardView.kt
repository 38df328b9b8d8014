package com.solnevel.android.lottery.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Region
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.icons.DimensionUtils

class LotteryDrawCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val clipPath = Path()

    private val circleRadius = DimensionUtils.dpToPx(context, 4f).toFloat() // Circle radius
    private val holeDiameter = DimensionUtils.dpToPx(context, 2f).toFloat() // Diameter of holes in clipPath
    private val holeSpacing = DimensionUtils.dpToPx(context, 2f).toFloat()  // Spacing between holes
    private val holeStartOffset = DimensionUtils.dpToPx(context, 10f).toFloat() // Offset from the edge to the first hole
    private val circleCenterY = DimensionUtils.dpToPx(context, 48f).toFloat() // Center Y-coordinate of the circles
    private val cornerRadius = DimensionUtils.dpToPx(context, 8f).toFloat()
    /**
     * The shadow values and cardInset are raw pixels, not dp like the sizes above.
     */
    private val shadowRadius = 8f
    private var shadowDx = 0f
    private val shadowDy = 8f
    private val cardInset = 10f // Inset so the shadow has space

    init {
        setBackgroundColor(Color.TRANSPARENT)
        paint.color = Color.WHITE
        paint.style = Paint.Style.FILL
        // Software layer so the shadow layer is rendered
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.save()
        // DIFFERENCE cuts the edge notches and the row of holes out of the card, leaving
        // see-through gaps.
        canvas.clipPath(clipPath, Region.Op.DIFFERENCE)

        // Draw shadow
        paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, Color.parseColor("#0F000000"))

        // Inset rectangle so shadow has space
        val left = cardInset
        val top = 0f
        val right = width - cardInset
        // Only the bottom is inset vertically, leaving room for the shadow shifted down by
        // shadowDy.
        val bottom = height - cardInset
        canvas.drawRoundRect(left, top, right, bottom, cornerRadius, cornerRadius, paint)

        // Clear shadow for next draws
        paint.clearShadowLayer()
        canvas.restore()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Calculate the clip path with circles and holes
        clipPath.reset()

        // Add left and right circles within the inset bounds
        clipPath.addCircle(cardInset, circleCenterY, circleRadius, Path.Direction.CW)
        // Circles centred on the inset edges cut a semicircular notch into each side of the card.
        clipPath.addCircle(width - cardInset, circleCenterY, circleRadius, Path.Direction.CW)

        // Add evenly distributed holes between the two circles
        val availableWidth = (width + holeSpacing - (holeStartOffset * 2))
        val holeWidthWithSpacing = holeDiameter + holeSpacing
        // If the width is too small, the count is zero or negative and repeat adds no holes.
        val holeCount = (availableWidth / holeWidthWithSpacing).toInt()
        val extraSpacing = availableWidth - holeCount * holeWidthWithSpacing
        repeat(holeCount) { i ->
            val centerX = (holeStartOffset + holeDiameter / 2 + i * holeWidthWithSpacing) + extraSpacing / 2
            clipPath.addCircle(centerX, circleCenterY, holeDiameter / 2, Path.Direction.CW)
        }
    }
}
