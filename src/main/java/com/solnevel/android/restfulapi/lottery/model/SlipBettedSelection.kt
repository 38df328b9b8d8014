/*
 * Holds one betted selection's numbers as strings, big and small counts, permutations, winnings
 * and stake.
 */
package com.solnevel.android.restfulapi.lottery.model

import java.io.Serializable

data class SlipBettedSelection(
    val numbers: List<String>,
    val big: Int,
    val small: Int,
    val permutations: Int,
    val winningAmount: Int,
    val stakeAmount: Int
) : Serializable
