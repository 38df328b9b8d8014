/*
 * Records how one number set matched the draws, with its match count, group, per-result details
 * and amount.
 */
package com.solnevel.android.restfulapi.lottery.model

import com.fasterxml.jackson.annotation.JsonIgnore
import java.io.Serializable

data class DrawsMatch(val numbers: List<String>?,
                      val matchCount: Int,
                      val group: Int,
                      val matchResults: List<MatchResult>?,
                      val amount: Int,
                      @JsonIgnore var expanded: Boolean) : Serializable
