/*
 * Builds a table from each CircularProgressBar.GradientDirection ordinal to a fixed case number
 * from 1 to 4, so code can branch on the direction with a switch over small integers.
 */
package app.progress

import com.mikhaellopez.circularprogressbar.CircularProgressBar

/** Maps each [CircularProgressBar.GradientDirection] ordinal to its case index. */
internal object GradientDirectionMap {
    @JvmField
    val `$SwitchMap$com$mikhaellopez$circularprogressbar$CircularProgressBar$GradientDirection`: IntArray =
        IntArray(CircularProgressBar.GradientDirection.values().size).also {
            it[CircularProgressBar.GradientDirection.LEFT_TO_RIGHT.ordinal] = 1
            it[CircularProgressBar.GradientDirection.RIGHT_TO_LEFT.ordinal] = 2
            it[CircularProgressBar.GradientDirection.TOP_TO_BOTTOM.ordinal] = 3
            it[CircularProgressBar.GradientDirection.BOTTOM_TO_END.ordinal] = 4
        }
}
