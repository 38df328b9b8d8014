/*
 * Holds a serializable match record made of a draw id, a draw time and an integer type.
 */
package com.solnevel.android.restfulapi.lottery.model

import java.io.Serializable

data class AlertMatchType(val drawId: Int,
                          val drawTime: Long,
                          val type: Int) : Serializable {

    companion object
}
