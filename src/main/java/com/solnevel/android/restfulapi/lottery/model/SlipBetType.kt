/*
 * Describes a bet type by its code, display name and price.
 */
package com.solnevel.android.restfulapi.lottery.model

import java.io.Serializable

data class SlipBetType(
    val type: Int,
    val name: String,
    val price: Int
) : Serializable
