/*
 * Groups bet types, draw options, and board and slip size limits.
 */
package com.solnevel.android.restfulapi.lottery.model

import java.io.Serializable

data class SlipConfig(
    val betTypes: List<SlipBetType>,
    val draws: List<SlipBetDraw>,
    val maxBoard: Int,
    val slipSize: Int
) : Serializable {
    /**
     * Empty companion lets extension functions be called on SlipConfig itself.
     */
    companion object
}
