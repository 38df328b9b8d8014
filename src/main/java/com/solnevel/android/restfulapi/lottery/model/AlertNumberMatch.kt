/*
 * Pairs an optional 4D draw with an optional Toto draw, both mutable. The JSON key "4d" binds to
 * fourD through the constructor parameter.
 */
package com.solnevel.android.restfulapi.lottery.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class AlertNumberMatch(@param:JsonProperty("4d")
                            var fourD: FourDDraw?,
                            var toto: TotoDraw?) : Serializable
