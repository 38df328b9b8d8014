/*
 * Serializable value with the jackpot amount and a draw time kept as text.
 */
package com.solnevel.android.restfulapi.lottery.model

import java.io.Serializable

data class NextDraw(
    val jackpotAmount: Int,
    val drawAt: String?
) : Serializable
