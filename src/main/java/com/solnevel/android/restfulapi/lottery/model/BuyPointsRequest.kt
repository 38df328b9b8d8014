package com.solnevel.android.restfulapi.lottery.model

import java.io.Serializable

/**
 * Body of POST /simulated/redeem-points: the number of points to exchange for nestcoins.
 */
data class BuyPointsRequest(val points: Int) : Serializable
