/*
 * Declares two Retrofit calls on the notice endpoints: getNotices fetches the notice list as
 * untyped objects, and noticeReceived posts a NoticeReceivedRequest body and completes with no
 * payload.
 */
package com.solnevel.android.restfulapi.usercenter.notice.api;

import com.solnevel.android.restfulapi.usercenter.notice.model.NoticeReceivedRequest;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface NoticeApi {

    @GET("https://activity.service.example/api/v1.0/notices")
    Observable<List<Object>> getNotices();

    @POST("https://activity.service.example/api/v1.0/notice_received")
    Completable noticeReceived(@Body NoticeReceivedRequest parameters);
}
