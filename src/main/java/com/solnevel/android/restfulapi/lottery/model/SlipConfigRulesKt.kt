/*
 * Checks a nullable SlipConfig's bet-type and draw counts against a lottery type.
 */
package com.solnevel.android.restfulapi.lottery.model

fun SlipConfig?.isValidForType(lotteryType: Int): Boolean {
    this?.apply {
        // Type 1 needs 8 bet types and 3 draws, type 2 needs 4 and 4, and any other type is
        // rejected.
        return when(lotteryType) {
            1 -> betTypes.size == 8 && draws.size == 3
            2 -> betTypes.size == 4 && draws.size == 4
            else -> false
        }
    }
    // Only reached when the config is null.
    return false
}
