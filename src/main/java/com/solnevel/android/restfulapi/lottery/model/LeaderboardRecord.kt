/*
 * Holds one leaderboard row as a serializable value: user id, optional display fields and two
 * integer counts.
 */
package com.solnevel.android.restfulapi.lottery.model

import java.io.Serializable

data class LeaderboardRecord(
    val userId: Int,
    val name: String?,
    val avatar: String?,
    val amount: Int,
    val times: Int
) : Serializable {
  companion object
}
