/*
 * Describes a draw option by type code, name and checked state.
 */
package com.solnevel.android.restfulapi.lottery.model

import java.io.Serializable

data class SlipBetDraw(
    val type: Int,
    val name: String,
    val checked: Boolean
) : Serializable
