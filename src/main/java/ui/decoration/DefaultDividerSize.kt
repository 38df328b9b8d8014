package ui.decoration

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.Px
import androidx.annotation.VisibleForTesting
import com.fondesa.recyclerviewdivider.Divider
import com.fondesa.recyclerviewdivider.Grid

/**
 * The default implementation to provide the divider size.
 *
 *
 * If no explicit divider size is given, it will fallback to the drawable size or the default size.
 */
internal class DefaultDividerSize(
    context: Context, @Px @VisibleForTesting private val dividerSize: Int?
) : DividerSizeProvider {
  @Px
  private val defaultSize: Int

  /**
   * Resolved once per instance, so later resource or density changes are not picked up here.
   */
  init {
    defaultSize = context.getDefaultSize()
  }

  /**
   * Uses the explicit divider size when set.
   *
   *
   * Otherwise it will use the size of the drawable or, if the drawable has no explicit
   * size (-1), it will fallback to the default size.
   */
  @Px
  override fun getDividerSize(grid: Grid, divider: Divider, dividerDrawable: Drawable): Int {
    // An explicit size always wins, even over a drawable that has its own size.
    if (dividerSize != null) {
      return dividerSize
    }
    val dividerDrawableSize =
      if (divider.orientation.isVertical) dividerDrawable.intrinsicWidth else dividerDrawable.intrinsicHeight
    // Drawables without an intrinsic size report -1, e.g. a ColorDrawable, so they get
    // defaultSize.
    return if (dividerDrawableSize == -1) defaultSize else dividerDrawableSize
  }
}
