package com.solnevel.android.restfulapi.lottery.model

import java.io.Serializable

/**
 * drawId here is a nullable String, unlike the Int drawId in LotteryBroadcast.
 */
data class LotteryDraw(
    val id: Int,
    val drawId: String?,
    val drawTime: Long
) : Serializable
