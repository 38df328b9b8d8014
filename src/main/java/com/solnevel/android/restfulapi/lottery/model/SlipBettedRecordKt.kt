/*
 * Adds up winningAmount over every selection of a betted slip, giving 0 when there are none.
 */
package com.solnevel.android.restfulapi.lottery.model

fun SlipBettedRecord.sumSmall(): Int {
    var sum = 0
    selections.forEach {
        sum += it.winningAmount
    }
    return sum
}
