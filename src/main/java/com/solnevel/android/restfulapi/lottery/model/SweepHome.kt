/*
 * Serializable home data that pairs the latest SweepDraw with a list of draws, both nullable.
 */
package com.solnevel.android.restfulapi.lottery.model

import java.io.Serializable

data class SweepHome(
    val lastDraw: SweepDraw?,
    val draws: List<SweepDraw>?
) : Serializable
