/*
 * Wraps one non-null token string as a serializable value.
 */
package com.solnevel.android.restfulapi.lottery.model

import java.io.Serializable

data class ShareToken(
    val token: String
) : Serializable
