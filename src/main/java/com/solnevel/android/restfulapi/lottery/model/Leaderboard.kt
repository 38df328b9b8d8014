/*
 * Holds a title and a list of leaderboard records, both defaulting to null.
 */
package com.solnevel.android.restfulapi.lottery.model

import java.io.Serializable

data class Leaderboard(val title: String? = null,
                       val leaderboards: List<LeaderboardRecord>? = null) : Serializable
