/*
 * Carries optional numbers, type and ibet values, each defaulting to null when not passed.
 */
package com.solnevel.android.restfulapi.lottery.model

import java.io.Serializable

data class AlertNumberRequestBody(val numbers: List<String>? = null,
                                  val type: Int? = null,
                                  val ibet: Boolean? = null) : Serializable
