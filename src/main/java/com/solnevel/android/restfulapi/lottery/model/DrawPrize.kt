/*
 * Describes one prize tier of a draw: name, winner count, amount as a Long, and its numbers.
 */
package com.solnevel.android.restfulapi.lottery.model

import java.io.Serializable

data class DrawPrize(val name: String?,
                     val count: Int,
                     val amount: Long,
                     val numbers: List<String>?) : Serializable
