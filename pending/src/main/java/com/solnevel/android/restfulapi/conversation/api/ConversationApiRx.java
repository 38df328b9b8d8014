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

import qk.a_2;
import qk.l_2;
import qk.s_2;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import retrofit2.Response;

/**
 * Every endpoint uses an absolute URL, so Retrofit ignores any base URL for these paths. Return
 * types come from the qk package and are used as they stand.
 */
public interface ConversationApiRx {

    @POST("https://api.chat.example/v4.5/new-conversations/message")
    l_2<Response<Message>> postMessage(@Body MessagePost message);

    /**
     * Each entry of rdm becomes an extra query parameter with its Long value, sent alongside
     * offset, limit and type.
     */
    @GET("https://api.chat.example/v4.5/new-conversations-v2/{conversation_id}/messages")
    s_2<Response<List<Message>>> getMessages(@Path("conversation_id") int conversationId, @Query("offset") int offset, @Query("limit") int limit, @QueryMap Map<String, Long> rdm, @Query("type") int type);

    @GET("https://api.chat.example/v4.5/new-conversations-v2")
    l_2<InboxConversation> getConversations();

    /**
     * Both readall overloads hit the same path. This one sends no body, the other sends the
     * conversation ids as the body.
     */
    @POST("https://api.chat.example/v4.5/new-conversations/readall")
    a_2 postReadAll();

    @POST("https://api.chat.example/v4.5/new-conversations/readall")
    a_2 postReadAll(@Body List<Integer> conversationIds);

    /**
     * receivers is one string, so callers must join the attendee ids into it themselves.
     */
    @GET("https://api.chat.example/v4.5/conversations")
    l_2<List<Conversation>> getChatListConversations(@Query("receivers") String attendeeIds);

    /**
     * Issues a PUT with the request as the body and returns a single Conversation.
     */
    @PUT("https://api.chat.example/v4.5/conversations")
    l_2<Conversation> getConversationByAttendeeId(@Body RequestConversationByAttendeeId request);

    /**
     * Deletion is a POST to a delete sub-path, not an HTTP DELETE.
     */
    @POST("https://api.chat.example/v4.5/conversations/{id}/delete")
    a_2 deleteConversation(@Path("id") int conversationId);

    @GET("https://api.chat.example/v4.5/messages/unread")
    l_2<MessageUnread> getMessagesUnread();

    @GET("https://api.chat.example/v4.5/new-conversations/privacytype")
    l_2<Privacy> getPrivacyType();

    /**
     * Same path as the GET above, sending the same Privacy model back as the body.
     */
    @PATCH("https://api.chat.example/v4.5/new-conversations/privacytype")
    a_2 patchPrivacyType(@Body Privacy privacy);

    @GET("https://api.chat.example/v4.5/blocks")
    l_2<List<Block>> getBlockList(@Query("user_ids") String userIds);

    /**
     * Block and unblock take the user id in the path and send no body.
     */
    @POST("https://api.chat.example/v4.5/blocks/{user_id}/block")
    a_2 postBlock(@Path("user_id") int userId);

    @POST("https://api.chat.example/v4.5/blocks/{user_id}/unblock")
    a_2 postUnblock(@Path("user_id") int userId);
}
