/*
 * Home data that pairs the latest TotoDraw with a list of draws, both nullable.
 */
package com.solnevel.android.restfulapi.lottery.model

import java.io.Serializable

data class TotoHome(
        val lastDraw: TotoDraw?,
        val draws: List<TotoDraw>?
): Serializable
