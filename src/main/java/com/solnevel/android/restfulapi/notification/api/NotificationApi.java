package com.solnevel.android.restfulapi.notification.api;

import com.solnevel.android.restfulapi.notification.model.NotificationId;
import com.solnevel.android.restfulapi.notification.model.NotificationTopic;
import com.solnevel.android.restfulapi.notification.model.NotificationTopicRegister;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Declares the Retrofit calls for push notification setup: register this device's id, subscribe to
 * a topic and list the current subscriptions. Each endpoint uses an absolute URL, so the Retrofit
 * base URL is not applied. The RxJava return types mean no request is sent until the result is
 * subscribed to.
 */
public interface NotificationApi {
    @POST("https://api.newsapp.example/v4.5/notifications/devices")
    Completable registerDevice(
        @Body NotificationId notificationId
    );

    @POST("https://api.newsapp.example/v4.5/notifications/topics")
    Completable subscribeTopic(
        @Body NotificationTopicRegister notificationTopicRegister
    );

    /**
     * Posts to the same endpoint as the overload above but adds the _is_post_self query flag, so
     * passing true sends ?_is_post_self=true with the body.
     */
    @POST("https://api.newsapp.example/v4.5/notifications/topics")
    Completable subscribeTopic(
            @Body NotificationTopicRegister notificationTopicRegister,
            @Query("_is_post_self") boolean isPostSelf
    );

    @GET("https://api.newsapp.example/v4.5/notifications/topics")
    Single<List<NotificationTopic>> getSubscribedTopics();
}
