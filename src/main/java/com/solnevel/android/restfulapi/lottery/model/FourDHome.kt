/*
 * Pairs the latest 4D draw with a list of 4D draws, both nullable.
 */
package com.solnevel.android.restfulapi.lottery.model

import java.io.Serializable

data class FourDHome(val lastDraw: FourDDraw?, val draws: List<FourDDraw>?) : Serializable
