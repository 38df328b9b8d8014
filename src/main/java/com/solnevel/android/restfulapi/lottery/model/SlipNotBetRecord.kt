/*
 * Describes an unbetted slip; draws are plain ints and, like selections, may be null.
 */
package com.solnevel.android.restfulapi.lottery.model

import java.io.Serializable

data class SlipNotBetRecord(
    val lotteryType: Int,
    val bettingMethod: Int,
    val betType: Int,
    val draws: List<Int>?,
    val selections: List<SlipNotBetSelection>?
) : Serializable
