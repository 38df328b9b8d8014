/*
 * Pairs a draw id with its draw time, serializable for passing around.
 */
package com.solnevel.android.restfulapi.lottery.model

import java.io.Serializable

data class SimulationDrawInfo(
    val drawId: Int,
    val drawTime: Long
) : Serializable
