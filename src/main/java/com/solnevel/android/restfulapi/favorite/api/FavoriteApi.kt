/*
 * Retrofit calls for the favorites service: add and remove a favorite by posting a
 * FavoriteRequest, and page the saved list by offset and limit.
 */
package com.solnevel.android.restfulapi.favorite.api

import com.solnevel.android.restfulapi.favorite.model.Favorite
import com.solnevel.android.restfulapi.buynsell.model.FavoriteRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface FavoriteApi {

    @POST("https://rest.example/v4.5/favorites")
    suspend fun favorite(
        @Body favoriteRequest: FavoriteRequest
    )

    /**
     * Removal is a POST to a /delete path that carries the same body type as favorite.
     */
    @POST("https://rest.example/v4.5/favorites/delete")
    suspend fun deleteFavorite(
      @Body favoriteRequest: FavoriteRequest
    )

    @GET("https://rest.example/v4.5/favorites")
    suspend fun loadFavourites(
            @Query("offset") offset: Int,
            @Query("limit") limit: Int
    ): List<Favorite>

    /**
     * Overload of the call above that also sends a type filter on the same path.
     */
    @GET("https://rest.example/v4.5/favorites")
    suspend fun loadFavourites(
        @Query("type") type: Int,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): List<Favorite>
}
