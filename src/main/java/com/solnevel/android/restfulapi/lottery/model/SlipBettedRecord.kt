package com.solnevel.android.restfulapi.lottery.model

import com.fasterxml.jackson.annotation.JsonIgnore
import java.io.Serializable

data class SlipBettedRecord(
    val id: Int,
    val lotteryType: Int,
    val draws: List<SimulationDrawInfo>,
    val betType: Int,
    val betTypeName: String,
    val drawStatus: Int,
    val stakeAmount: Int,
    val selections: List<SlipBettedSelection>,
    @JsonIgnore
    var isExpanded: Boolean = false,
    @JsonIgnore
    var canExpand: Boolean = false,
    /** Non-zero once the record's numbers were reviewed (POST .../records/{id}); set by the server. */
    val reviewStatus: Int = 0,
) : Serializable {
    companion object
}
