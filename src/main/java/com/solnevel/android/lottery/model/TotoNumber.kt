/*
 * Carries one number's text with mutable selected and enabled flags, serializable so it can be
 * passed along.
 */
package com.solnevel.android.lottery.model

import java.io.Serializable

data class TotoNumber(val value: String,
                      var selected: Boolean,
                      var enabled: Boolean):Serializable {
    companion object
}
