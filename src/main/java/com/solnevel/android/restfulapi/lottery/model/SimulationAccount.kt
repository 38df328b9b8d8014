/*
 * Carries a coin balance and watched versus maximum ad-view counts, serializable.
 */
package com.solnevel.android.restfulapi.lottery.model

import java.io.Serializable

data class SimulationAccount(
    val myNestcoins: Int,
    val watchedAdsTimes: Int,
    val maxWatchAdsTimes: Int
) : Serializable
