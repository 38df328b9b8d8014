/*
 * A serializable draw record whose draw id and prize list may be null.
 */
package com.solnevel.android.restfulapi.lottery.model

import java.io.Serializable

data class SweepDraw(
    val id: Int,
    val drawId: String?,
    val drawTime: Long,
    val prizes: List<DrawPrize>?
) : Serializable {
    /**
     * Gives null when prizes or the first prize's numbers are null or empty.
     */
    fun getFirstNumber(): String? {
        return prizes?.firstOrNull()?.numbers?.firstOrNull()
    }
}
