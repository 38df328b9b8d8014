/*
 * Retrofit interface with a single suspend call that pages the community lottery feed by offset
 * and limit into a list of Post.
 */
package com.solnevel.android.restfulapi.group.api

import com.solnevel.android.restfulapi.group.model.Post
import retrofit2.http.GET
import retrofit2.http.Query

interface GroupApiKt {

    @GET("https://community.example/api/v1.0/lottery_feeds")
    suspend fun getLotteryFeeds(
            @Query("offset") offset: Int,
            @Query("limit") limit: Int
    ) : List<Post>
}
