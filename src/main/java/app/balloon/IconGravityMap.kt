/*
 * Builds a table from each IconGravity ordinal to a fixed case number from 1 to 6, so that code
 * can branch on IconGravity with a switch over small integers.
 */
package app.balloon

import com.skydoves.balloon.IconGravity

/** Maps each [IconGravity] ordinal to its case index. */
internal object IconGravityMap {
    @JvmField
    val `$SwitchMap$com$skydoves$balloon$IconGravity`: IntArray =
        IntArray(IconGravity.values().size).also {
            it[IconGravity.LEFT.ordinal] = 1
            it[IconGravity.START.ordinal] = 2
            it[IconGravity.TOP.ordinal] = 3
            it[IconGravity.BOTTOM.ordinal] = 4
            it[IconGravity.RIGHT.ordinal] = 5
            it[IconGravity.END.ordinal] = 6
        }
}
