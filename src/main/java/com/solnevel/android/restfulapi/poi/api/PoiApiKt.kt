/*
 * Retrofit service that fetches lottery outlets for one draw. A null lat or lng is left out of the
 * query, so location is optional.
 */
package com.solnevel.android.restfulapi.poi.api

import com.solnevel.android.restfulapi.poi.model.LotteryOutlets
import retrofit2.http.GET
import retrofit2.http.Query

interface PoiApiKt {

    @GET("https://places.example/api/v4.8/pois/outlets")
    suspend fun getLotteryOutlets(
        @Query("draw_id") drawId: Int,
        @Query("lat") lat: Double?,
        @Query("lng") lng: Double?
    ): List<LotteryOutlets>
}
