package review.emoji

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan
import java.lang.ref.WeakReference

/**
 * an ImageSpan with a [WeakReference] to its [Drawable]
 * to be used in [EmojiManager]
 */
class EmojiImageSpan(drawable: Drawable) : ImageSpan(drawable) {

  /**
   * keeps a [WeakReference] to the [Drawable]
   * associated to this span
   */
  private var drawableRef: WeakReference<Drawable>? = null

  /**
   * obtains a reference to the [Drawable] associated to this [EmojiImageSpan]
   */
  private val cachedDrawable: Drawable?
    get() {
      // The weak reference lets the drawable be collected; once it has been, a fresh one is taken
      // from ImageSpan and cached again.
      if (drawableRef != null) {
        val d = drawableRef!!.get()
        if (d != null) {
          return d
        }
      }
      // construir il nuovo drawable
      val d = super.getDrawable()
      drawableRef = WeakReference<Drawable>(d)
      return d
    }

  override fun draw(
    canvas: Canvas,
    text: CharSequence?,
    start: Int,
    end: Int,
    x: Float,
    top: Int,
    y: Int,
    bottom: Int,
    paint: Paint
  ) {
    val drawable = cachedDrawable
    canvas.save()
    val fm = paint.fontMetricsInt
    // center the drawable vertically within the font's line height
    val transY = y + fm.top +
        (fm.bottom - fm.top - (drawable!!.bounds.bottom - drawable.bounds.top)) / 2
    canvas.translate(x, transY.toFloat())
    drawable.draw(canvas)
    canvas.restore()
  }

  override fun getSize(
    paint: Paint,
    text: CharSequence?,
    start: Int,
    end: Int,
    fm: Paint.FontMetricsInt?
  ): Int {
    val drawable = cachedDrawable
    // Width assumes bounds start at 0, as applyEmojis sets them; fm is never changed, so line
    // height is unaffected.
    return drawable?.bounds?.right ?: 0
  }
}
