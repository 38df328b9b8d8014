/*
 * Serializable value whose coin count and slogans are var, so holders can reassign them.
 */
package com.solnevel.android.restfulapi.lottery.model

import java.io.Serializable

data class SimulatedGame(
    var myNestcoins: Int,
    val notice: String?,
    var slogans: List<String?>?
) : Serializable
