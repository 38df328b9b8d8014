/*
 * Declares the conversation endpoints of the chat REST service as a Retrofit interface whose calls
 * are adapted to RxJava 2 types. Every annotation carries an absolute URL, so requests go to that
 * host whatever the Retrofit base URL is. Reads emit parsed models through Observable or Single.
 * State-changing calls return Completable, which only signals success or error and drops any body.
 */
package com.solnevel.android.restfulapi.conversation.api;

import com.solnevel.android.restfulapi.common.model.MessageUnread;
import com.solnevel.android.restfulapi.conversation.model.Block;
import com.solnevel.android.restfulapi.conversation.model.Conversation;
import com.solnevel.android.restfulapi.conversation.model.InboxConversation;
import com.solnevel.android.restfulapi.conversation.model.Message;
import com.solnevel.android.restfulapi.conversation.model.MessagePost;
import com.solnevel.android.restfulapi.conversation.model.Privacy;
import com.solnevel.android.restfulapi.conversation.model.RequestConversationByAttendeeId;

import java.util.List;
import java.util.Map;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import retrofit2.Response;

public interface ConversationApiRx {

    /**
     * Wrapping the result in Response exposes the HTTP status and headers, so non-2xx replies
     * arrive as emissions rather than errors.
     */
    @POST("https://api.chat.example/v4.5/new-conversations/message")
    Observable<Response<Message>> postMessage(@Body MessagePost message);

    /**
     * Each entry of rdm is added as an extra query parameter next to offset, limit and type.
     */
    @GET("https://api.chat.example/v4.5/new-conversations-v2/{conversation_id}/messages")
    Single<Response<List<Message>>> getMessages(@Path("conversation_id") int conversationId, @Query("offset") int offset, @Query("limit") int limit, @QueryMap Map<String, Long> rdm, @Query("type") int type);

    @GET("https://api.chat.example/v4.5/new-conversations-v2")
    Observable<InboxConversation> getConversations();

    @POST("https://api.chat.example/v4.5/new-conversations/readall")
    Completable postReadAll();

    /**
     * Hits the same endpoint as the no-argument overload, but sends the given conversation ids as
     * the JSON body.
     */
    @POST("https://api.chat.example/v4.5/new-conversations/readall")
    Completable postReadAll(@Body List<Integer> conversationIds);

    /**
     * receivers goes out as a single query value, so several ids must already be joined by the
     * caller.
     */
    @GET("https://api.chat.example/v4.5/conversations")
    Observable<List<Conversation>> getChatListConversations(@Query("receivers") String attendeeIds);

    /**
     * Sends the request object as a PUT body and emits the conversation the server returns.
     */
    @PUT("https://api.chat.example/v4.5/conversations")
    Observable<Conversation> getConversationByAttendeeId(@Body RequestConversationByAttendeeId request);

    @POST("https://api.chat.example/v4.5/conversations/{id}/delete")
    Completable deleteConversation(@Path("id") int conversationId);

    @GET("https://api.chat.example/v4.5/messages/unread")
    Observable<MessageUnread> getMessagesUnread();

    @GET("https://api.chat.example/v4.5/new-conversations/privacytype")
    Observable<Privacy> getPrivacyType();

    @PATCH("https://api.chat.example/v4.5/new-conversations/privacytype")
    Completable patchPrivacyType(@Body Privacy privacy);

    @GET("https://api.chat.example/v4.5/blocks")
    Observable<List<Block>> getBlockList(@Query("user_ids") String userIds);

    @POST("https://api.chat.example/v4.5/blocks/{user_id}/block")
    Completable postBlock(@Path("user_id") int userId);

    @POST("https://api.chat.example/v4.5/blocks/{user_id}/unblock")
    Completable postUnblock(@Path("user_id") int userId);
}
