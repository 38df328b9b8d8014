/*
 * Serializable value holding one integer increment and two float ratios for nestcoin conversion.
 */
package com.solnevel.android.restfulapi.lottery.model

import java.io.Serializable

data class NestcoinExchangeRatio(
    val watchAdsIncrease: Int,
    val pointsIncreaseRatio: Float,
    val redeemPointsRatio: Float
) : Serializable
