/*
 * Carries the state of one lottery draw plus fields pointing to the next draw, with a single check
 * combining status and countdown.
 */
package com.solnevel.android.restfulapi.lottery.model

import java.io.Serializable

data class LotteryBroadcast(
    val drawId: Int,
    val numbers: List<String?>?,
    val status: Int,
    val drawIn: Long,
    val awardBgUrl: String?,
    val awardDescription: String?,
    val nextNumberIndex: Int,
    val maxBetCount: Int,
    val lastNumberIndex: Int,
    val participantCount: Int,
    val nextDrawId: Int,
    val description: String?,
    val drawAt: Long,
    val bets: List<Any?>?,
    val awarded: Boolean
) : Serializable {

  // 状态为 1 且距离开奖超过 5 分钟（300000ms）
  fun isDrawSoon(): Boolean {
    // The comparison is strict, so drawIn of exactly 300000 returns false and 300001 returns true.
    return status == 1 && drawIn > 300000L
  }

  companion object
}
