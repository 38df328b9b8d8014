/*
 * A serializable frequency, amount and rate triple, and every field defaults to zero.
 */
package com.solnevel.android.restfulapi.lottery.model

import java.io.Serializable

data class WinningSituationRecord(
    val frequency: Int = 0,
    val amount: Int = 0,
    val rate: Float = 0f
) : Serializable
