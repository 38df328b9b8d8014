/*
 * Wraps a single count, notBetSlipSize, as a serializable object.
 */
package com.solnevel.android.restfulapi.lottery.model

import java.io.Serializable

data class NotBetSlipSize(
    val notBetSlipSize: Int
) : Serializable
