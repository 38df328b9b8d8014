/*
 * Holds a serializable number alert. Jackson is told to ignore minMatchPrize, and two secondary
 * constructors build partial records.
 */
package com.solnevel.android.restfulapi.lottery.model

import com.fasterxml.jackson.annotation.JsonIgnore
import java.io.Serializable

data class AlertNumber(val id: Int,
                       val numbers: List<String>?,
                       val type: Int,
                       val ibet: Boolean,
                       val won: Boolean,
                       val prize: String?,
                       @JsonIgnore val minMatchPrize: Int) : Serializable {

    /**
     * Keeps only numbers and ibet. It sets id, type and minMatchPrize to 0, won to false and prize
     * to null.
     */
    constructor(numbers: List<String>?, ibet: Boolean) : this(0, numbers, 0, ibet, false, null, 0)

    /**
     * Works like the other secondary constructor but keeps minMatchPrize and sets ibet to false.
     */
    constructor(numbers: List<String>?, minMatchPrize: Int) : this(0, numbers, 0, false, false, null, minMatchPrize)

    companion object
}
