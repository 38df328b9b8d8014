/*
 * Serializable user settings with an ads interval, a showL6 flag and an emoji level.
 */
package com.solnevel.android.restfulapi.common.model

import java.io.Serializable

data class UserConfig(
    val reactiveAdsInterval: Int,
    val showL6: Boolean,
    val emojiEnableLevel: Int
) : Serializable
