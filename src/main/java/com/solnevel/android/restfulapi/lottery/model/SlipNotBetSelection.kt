/*
 * A serializable selection not yet betted, holding the chosen numbers, big and small values, bet
 * type and board count.
 */
package com.solnevel.android.restfulapi.lottery.model

import com.fasterxml.jackson.annotation.JsonIgnore
import java.io.Serializable

data class SlipNotBetSelection(
    val numbers: List<String> = mutableListOf(),
    val big: Int = 0,
    val small: Int = 0,
    val betType: Int = 0,
    var boards: Int = 0, // multi-boards
    @JsonIgnore
    val boardIndex: Int = 0
) : Serializable
