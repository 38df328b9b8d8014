/*
 * Gathers the home payload for several games and offers two scans over alertNumbers that pick
 * groups by type and skip empty ones.
 */
package com.solnevel.android.restfulapi.lottery.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class LotteryHome(
    val alertNumbers: List<AlertNumber>?,
    val simulatedGame: SimulatedGame?,
    @JsonProperty("4d_last_draw") val fourDLastDraw: FourDDraw?,
    @JsonProperty("4d_broadcast") val fourDBroadcast: LotteryBroadcast?,
    val totoLastDraw: TotoDraw?,
    val totoBroadcast: LotteryBroadcast?,
    val sweepLastDraw: SweepDraw?,
    val group: Group?
) : Serializable {

  // 返回第一个号码不为空且 type == 1 的 AlertNumber
  fun findActiveAlert(): AlertNumber? {
    val list = alertNumbers ?: return null
    for (item in list) {
      // Example: [type 2, type 1 with empty numbers, type 1 with numbers] returns the third item.
      if (item.type == 1 && !item.numbers.isNullOrEmpty()) {
        return item
      }
    }
    return null
  }

  // 获取前三组 type == 2 的 4D 号码组
  fun getThreeGroupsFourDNumbers(): List<AlertNumber>? {
    // A null list gives null, but no match gives an empty list; the lazy sequence stops after the
    // third match.
    return alertNumbers
        ?.asSequence()
        ?.filter { it.type == 2 && !it.numbers.isNullOrEmpty() }
        ?.take(3) // 最多取三组
        ?.toList()
  }
}
