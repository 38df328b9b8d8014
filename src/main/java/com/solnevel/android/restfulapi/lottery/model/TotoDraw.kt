/*
 * A serializable draw with prizes, drawn numbers and a broadcast flag.
 */
package com.solnevel.android.restfulapi.lottery.model

import java.io.Serializable

data class TotoDraw(
    val id: Int,
    val drawId: Int,
    val drawTime: Long,
    val prizes: List<DrawPrize>?,
    val numbers: List<String>?,
    val broadcast: Boolean // 是否已开奖
) : Serializable {
    /**
     * Gives null instead of throwing when numbers is null or the index falls outside it, negative
     * values included.
     */
    fun getNumberAt(index: Int): String? {
        return numbers?.getOrNull(index)
    }
}
