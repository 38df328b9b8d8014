/*
 * Holds a possibly null list of draw matches with a draw count, and sums the matches' amounts,
 * giving zero when the list is null.
 */
package com.solnevel.android.lottery.model

import com.solnevel.android.restfulapi.lottery.model.DrawsMatch
import java.io.Serializable

data class DrawsMatchData(val drawsMatches: List<DrawsMatch>?,
                          val latestDrawsTotalCount: Int):Serializable{
    fun totalMatchCount():Int{
        var total:Int = 0
        if (drawsMatches != null){
            for (match:DrawsMatch in drawsMatches){
                total += match.amount
            }
        }
        return total
    }
}
