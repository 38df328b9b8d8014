/*
 * Declares a Retrofit endpoint that fetches one page of posts as an untyped list, emitted by an
 * RxJava Observable, with index sent as offset and size as limit.
 */
package com.solnevel.android.restfulapi.post.api;

import java.util.List;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PostApiRx {

    @GET("https://activity.vendor.example/api/v1.0/mypost")
    Observable<List<Object>> getPropertyItems(@Query("offset") int index, @Query("limit") int size);
}
