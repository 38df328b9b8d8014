/*
 * Holds the 4D and Toto number lists. The JSON key "4d" maps to fourD through the constructor
 * parameter.
 */
package com.solnevel.android.restfulapi.lottery.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class HotNumbers(@param:JsonProperty("4d")
                      val fourD: List<String>?,
                      val toto: List<String>?) : Serializable
