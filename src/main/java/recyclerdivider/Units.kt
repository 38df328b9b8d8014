package recyclerdivider

import android.content.res.Resources
import android.util.TypedValue
import androidx.annotation.Px

/**
 * Size conversions for the divider code (ui.decoration).
 */
object Units {
    /**
     * Converts a size given in the TypedValue unit sizeUnit (e.g. TypedValue.COMPLEX_UNIT_DIP,
     * which is 1) to whole pixels with the resources' display metrics.
     */
    @Px
    @JvmStatic
    fun dip(resources: Resources, size: Int, sizeUnit: Int): Int =
        TypedValue.applyDimension(sizeUnit, size.toFloat(), resources.displayMetrics).toInt()
}
