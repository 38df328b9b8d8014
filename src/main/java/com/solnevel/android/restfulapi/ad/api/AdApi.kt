/*
 * Retrofit interface that fetches ad configs for the given modules, area ids, sources and
 * installer. The absolute URL in @GET overrides the client's base URL.
 */
package com.solnevel.android.restfulapi.ad.api

import com.solnevel.android.restfulapi.ad.model.AdConfig
import retrofit2.http.GET
import retrofit2.http.Query

interface AdApi {

    @GET("https://ad.newsportal.example/api/v1.0/ads")
    suspend fun getModuleAdConfigs(
        @Query("modules") modules: String,
        @Query("area_ids") areaIds: String,
        @Query("accept_sources") acceptSources: String,
        @Query("installer") installer: String
    ): List<AdConfig>
}
