/*
 * Serializable winning statistics, with one nullable record for all, for 4D and for Toto.
 */
package com.solnevel.android.restfulapi.lottery.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class WinningSituations(
    val all: WinningSituationRecord?,
    @JsonProperty("4d")
    val fourD: WinningSituationRecord?,
    val toto: WinningSituationRecord?
) : Serializable
