package ui.decoration

import android.content.Context
import androidx.annotation.Px
import com.fondesa.recyclerviewdivider.R
import recyclerdivider.Units

/**
 * Reads the divider size attribute from the theme, returns null if not defined.
 */
@Px
internal fun Context.getThemeSize(): Int? {
    val array = obtainStyledAttributes(intArrayOf(R.attr.recyclerViewDividerSize))
    // -1 marks a missing attribute, so a theme value of exactly -1 px is also returned as null.
    val size = array.getDimensionPixelSize(0, -1).takeIf { it != -1 }
    array.recycle()
    return size
}

/**
 * Returns the default size of the divider (or line) in pixels.
 */
@Px
internal fun Context.getDefaultSize(): Int {
    return Units.dip(resources, 1, 1)
}
