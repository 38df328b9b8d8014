/*
 * A serializable wrapper around a single integer stake amount.
 */
package com.solnevel.android.restfulapi.lottery.model

import java.io.Serializable

data class StakeAmount(val stakeAmount: Int): Serializable
