/*
 * Serializable value for one draw's matched numbers and its prize figure.
 */
package com.solnevel.android.restfulapi.lottery.model

import java.io.Serializable

data class MatchResult(
    val draw: String?,
    val prize: Int,
    val numbers: List<String?>?
) : Serializable
