/*
 * Bundles homepage values: coin balance, ad reward, point ratios, counts and four optional nested
 * sections that may be null.
 */
package com.solnevel.android.restfulapi.lottery.model

import java.io.Serializable

/**
 * Only myNestcoins is var, so the balance can change without copying.
 */
data class SimulatorHomepage(
    var myNestcoins: Int,
    val notice: String?,
    val notDrawnAmount: Int,
    val watchAdsIncrease: Int,
    val pointsIncreaseRatio: Float,
    val redeemPointsRatio: Float,
    val notBetSlipSize: Int,
    val winningSituations: WinningSituations?,
    val leaderboard: Leaderboard?,
    val hotNumbers: HotNumbers?,
    val group: Group?
) : Serializable
