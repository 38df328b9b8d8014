/*
 * Holds a serializable username, optional winning situations and a Toto bet slip count.
 */
package com.solnevel.android.restfulapi.lottery.model

import java.io.Serializable

data class BettedInfo(val username: String?,
                      val winningSituations: WinningSituations?,
                      val totoBetSlips: Int) : Serializable
