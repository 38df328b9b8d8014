/*
 * Holds a serializable request with a type code, a nestcoins amount, a key and a timestamp.
 */
package com.solnevel.android.restfulapi.lottery.model

import java.io.Serializable

data class IncreaseNestcoinsRequest(val type: Int,
                                    val nestcoins: Int,
                                    val key: String,
                                    val timestamp: Long) : Serializable {

    /**
     * Exposes the private constants 1 and 2 through the read-only getters typeOne and typeTwo.
     */
    companion object {
        private const val TYPE_ONE: Int = 1
        private const val TYPE_TWO: Int = 2

        val typeOne: Int
            get() = TYPE_ONE

        val typeTwo: Int
            get() = TYPE_TWO
    }
}
