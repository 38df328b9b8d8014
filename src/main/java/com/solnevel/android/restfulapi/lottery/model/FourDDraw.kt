/*
 * Describes a 4D draw with its ids, draw time, prize tiers and broadcast flag.
 */
package com.solnevel.android.restfulapi.lottery.model

import java.io.Serializable

data class FourDDraw(val id: Int,
                     val drawId: Int,
                     val drawTime: Long,
                     val prizes: List<DrawPrize>?,
                     val broadcast: Boolean) : Serializable {

    /**
     * Returns the first number of the prize tier at index. It returns null when prizes is null,
     * the index is out of range, or that tier has no numbers.
     */
    fun getPrizeNumber(index: Int): String? {
        return prizes?.getOrNull(index)?.numbers?.firstOrNull()
    }
}
