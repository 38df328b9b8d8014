package ui.decoration

import android.graphics.drawable.Drawable
import androidx.annotation.Px
import com.fondesa.recyclerviewdivider.Divider
import com.fondesa.recyclerviewdivider.Grid

/**
 * Provides the width/height (depending on orientation) value of the divider.
 */
interface DividerSizeProvider {

  /**
   * The result is in pixels; which axis it measures depends on the divider's orientation.
   */
  @Px
  fun getDividerSize(grid: Grid, divider: Divider, dividerDrawable: Drawable): Int
}
