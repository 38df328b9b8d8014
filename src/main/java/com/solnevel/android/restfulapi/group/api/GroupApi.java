package com.solnevel.android.restfulapi.group.api;

import com.solnevel.android.restfulapi.common.model.LikeRequest;
import com.solnevel.android.restfulapi.group.model.BanUserRequest;
import com.solnevel.android.restfulapi.group.model.Category;
import com.solnevel.android.restfulapi.group.model.CategoryGroup;
import com.solnevel.android.restfulapi.group.model.CategoryWithGroup;
import com.solnevel.android.restfulapi.group.model.DrawPrizeInfo;
import com.solnevel.android.restfulapi.group.model.Group;
import com.solnevel.android.restfulapi.group.model.GroupIdList;
import com.solnevel.android.restfulapi.group.model.GroupTopic;
import com.solnevel.android.restfulapi.group.model.JoinInfo;
import com.solnevel.android.restfulapi.group.model.JoinReq;
import com.solnevel.android.restfulapi.group.model.Location;
import com.solnevel.android.restfulapi.group.model.Member;
import com.solnevel.android.restfulapi.group.model.Post;
import com.solnevel.android.restfulapi.group.model.PostDraw;
import com.solnevel.android.restfulapi.group.model.ProbabilityAdditionRequest;
import com.solnevel.android.restfulapi.group.model.ProbabilityAdditionResponse;
import com.solnevel.android.restfulapi.group.model.TranslationResult;
import com.solnevel.android.restfulapi.group.model.VerificationRequest;
import com.solnevel.android.restfulapi.group.model.Video;
import com.solnevel.android.restfulapi.group.model.Vote;

import java.util.List;
import java.util.Map;

import okhttp3.a0_2;

import reactive.Observable;
import reactive.VoidCall;
import reactive.Single;

import http.Body;
import http.GET;
import http.Header;
import http.POST;
import http.Path;
import http.Query;
import http.QueryMap;

import retrofit2.Response;

/**
 * Group service endpoints. Several methods share one URL and differ only in the return wrapper or
 * in which query parameters they send. When such an endpoint changes, update every method that
 * uses it.
 */
public interface GroupApi {

    /**
     * Returns the body only. getGroup calls the same URL when the status code or headers are
     * needed.
     */
    @GET("https://group.service.example/api/v1.0/groups/{id}")
    Single<Group> getGroupDetail(@Path("id") int id);

    /**
     * Same endpoint as getGroupDetail, wrapped in Response so callers can check status and headers
     * before reading the Group.
     */
    @GET("https://group.service.example/api/v1.0/groups/{id}")
    Single<Response<Group>> getGroup(@Path("id") int id);

    @GET("https://group.service.example/api/v1.0/popular_groups")
    Single<Response<List<Group>>> getPopularGroups();

    /**
     * Same endpoint as socialJoinGroup. This variant decodes the reply into JoinInfo, while the
     * other returns a VoidCall.
     */
    @POST("https://group.service.example/api/v1.0/groups/{id}/join")
    Single<JoinInfo> joinGroup(@Path("id") int groupId, @Body JoinReq nickName);

    @POST("https://group.service.example/api/v1.0/groups/{id}/join")
    VoidCall socialJoinGroup(@Path("id") int groupId, @Body JoinReq nickName);

    /**
     * Each entry of options is sent as its own query parameter. Accept-Ad goes as a header on
     * every page request.
     */
    @GET("https://group.service.example/api/v1.0/groups/{id}/posts")
    Single<Response<List<Post>>> getGroupPosts(@Path("id") int groupId, @QueryMap Map<String, Object> options,
                                                  @Header("Accept-Ad") String acceptAd);

    @GET("https://group.service.example/api/v1.0/posts/{id}")
    Single<Response<Post>> getGroupPost(@Path("id") int postId, @Header("Accept-Ad") String acceptAd);

    /**
     * Latitude and longitude are boxed Double, so callers can pass null. Offset and limit page the
     * list.
     */
    @GET("https://group.service.example/api/v1.0/groups/nearby")
    Single<Response<List<Group>>> getNearbyGroups(@Query("latitude") Double latitude,
                                                     @Query("longitude") Double longitude,
                                                     @Query("offset") int offset,
                                                     @Query("limit") int limit);

    @GET("https://group.service.example/api/v1.0/posts/nearby")
    Single<Response<List<Post>>> getNearbyPostsList(@Query("latitude") Double latitude,
                                                       @Query("longitude") Double longitude,
                                                       @Query("offset") int offset,
                                                       @Query("limit") int limit,
                                                       @Header("Accept-Ad") String acceptAd);

    @GET("https://group.service.example/api/v1.0/posts/hot")
    Single<Response<List<Post>>> getHotPostsList(@Query("offset") int offset,
                                                    @Query("limit") int limit,
                                                    @Header("Accept-Ad") String acceptAd);

    /**
     * Returns Observable, not Single like most calls here. postMedia returns the same shape.
     */
    @POST("https://group.service.example/api/v1.0/groups/{id}/posts")
    Observable<Response<Post>> postGroupPost(@Path("id") int groupId, @Body Post post);

    /**
     * Response<Void>: only the status is of use, and no body is decoded.
     */
    @POST("https://group.service.example/api/v1.0/posts/{id}/praise")
    Single<Response<Void>> likeGroupPost(@Path("id") int postId, @Body LikeRequest request);

    @POST("https://group.service.example/api/v1.0/posts/{id}/verification")
    VoidCall verifyPost(@Path("id") int postId, @Body VerificationRequest request);

    @GET("https://group.service.example/api/v1.0/groups")
    Single<Response<List<Group>>> getGroups(@Query("offset") int offset,
                                               @Query("limit") int limit,
                                               @Header("Accept-Ad") String acceptAd);

    @GET("https://group.service.example/api/v1.0/shuffle_groups")
    Single<Response<CategoryWithGroup>> getShuffleGroups();

    @GET("https://group.service.example/api/v1.0/detail_shuffle_groups")
    Single<Response<CategoryWithGroup>> getDetailShuffleGroups(@Query("offset") int offset,
                                                    @Query("limit") int limit);


    /**
     * Same URL as getHomeGroups, which sends no joined_limit.
     */
    @GET("https://group.service.example/api/v1.0/quick_view_groups")
    Single<Response<List<CategoryWithGroup>>> getQuickViewGroups(@Query("joined_limit") int joinedLimit);

    @GET("https://group.service.example/api/v1.0/quick_view_groups")
    Single<Response<List<CategoryWithGroup>>> getHomeGroups();


    /**
     * Latitude and longitude are boxed, so callers can pass null. sort is passed through as given.
     */
    @GET("https://group.service.example/api/v1.0/categories/{id}/groups")
    Single<Response<List<Group>>> getCategoryGroupsById(@Path("id") int categoryId,
                                                    @Query("offset") int offset,
                                                    @Query("limit") int limit,
                                                    @Query("latitude") Double latitude,
                                                    @Query("longitude") Double longitude,
                                                    @Query("sort") String sort);

    @GET("https://group.service.example/api/v1.0/joined_groups")
    Single<Response<List<Group>>> getJoinedGroups();

    @POST("https://group.service.example/api/v1.0/joined_groups/sort")
    Single<Response<Void>> sortJoinedGroups(@Body GroupIdList idList);

    @POST("https://group.service.example/api/v1.0/groups")
    Single<Group> postGroups(@Body Group group);

    /**
     * Multipart counterpart of postGroupPost. The caller builds the complete a0_2 request body.
     */
    @POST("https://group.service.example/api/v1.0/groups/{id}/posts/multipart")
    Observable<Response<Post>> postMedia(@Path("id") int groupId, @Body a0_2 requestBody);

    @POST("https://group.service.example/api/v1.0/vote/{option_id}")
    Single<Vote> postVote(@Path("option_id") int optionId);

    @GET("https://group.service.example/api/v1.0/youtube_info")
    Single<Video> getYoutubeInfo(@Query("url") String url);

    /**
     * This endpoint takes lat and lng, not the latitude and longitude names used elsewhere.
     * getGroupLocations calls the same URL and adds the selection parameters.
     */
    @GET("https://group.service.example/api/v1.0/locations")
    Single<List<Location>> getFirstGroupLocations(@Query("lat") Double latitude,
                                       @Query("lng") Double longitude,
                                       @Query("offset") int offset,
                                       @Query("limit") int limit);

    /**
     * Same URL as getFirstGroupLocations, plus selected_type and selected_related_id.
     * selectRelatedId is sent as a String, not an int.
     */
    @GET("https://group.service.example/api/v1.0/locations")
    Single<List<Location>> getGroupLocations(@Query("lat") Double latitude,
                                       @Query("lng") Double longitude,
                                       @Query("offset") int offset,
                                       @Query("limit") int limit,
                                       @Query("selected_type")int selectType,
                                       @Query("selected_related_id")String selectRelatedId);

    @GET("https://group.service.example/api/v1.0/categories")
    Single<List<CategoryGroup>> getCategoriesGroups(@Query("latitude") Double latitude,
                                                    @Query("longitude") Double longitude);

    @GET("https://group.service.example/api/v1.0/lottery_feeds")
    Single<Response<List<Post>>> getLotteryFeeds(@Query("offset") int offset,
                                                    @Query("limit") int limit,
                                                    @Header("Accept-Ad") String acceptAd);

    @GET("https://group.service.example/api/v1.0/groups/choose_v2")
    Single<List<Group>> chooseGroupV2();

    /**
     * Typed as Object because no model class is bound to this reply. Callers must inspect it
     * themselves.
     */
    @GET("https://group.service.example/api/v1.0/groups/update_quantity")
    Single<Object> getGroupUpdateQuantity();

    @GET("https://group.service.example/api/v1.0/area_locations")
    Single<List<Location>> getAreaLocations(@Query("keywords") String keywords,
                                                         @Query("offset") int offset,
                                                         @Query("limit") int limit);

    /**
     * Also typed as Object. channel is sent as a plain query string.
     */
    @GET("https://group.service.example/api/v1.0/groups/{id}/share_info")
    Single<Object> getShareInfo(@Path("id") int groupId,
                                 @Query("channel") String channel);

    @GET("https://group.service.example/api/v1.0/topics_recommend")
    Single<Response<List<GroupTopic>>> getTopicRecommend(@Query("topic_area") String topic_area);

    /**
     * Same URL as getFirstCategoryInfo, which sends no selected_id.
     */
    @GET("https://group.service.example/api/v1.0/categories_info")
    Single<List<Category>> getCategoryInfo(@Query("selected_id") int selectedId);

    @GET("https://group.service.example/api/v1.0/categories_info")
    Single<List<Category>> getFirstCategoryInfo();

    @GET("https://group.service.example/api/v1.0/topics/{id}/groups")
    Single<List<Group>> getTopicGroups(@Path("id") int topicId);

    @GET("https://group.service.example/api/v1.0/topics/{id}")
    Single<GroupTopic> getTopicInfo(@Path("id") int topicId);

    /**
     * The Accept-Ad header comes first here, before the path id, unlike the other feed calls. Keep
     * this argument order in mind when calling.
     */
    @GET("https://group.service.example/api/v1.0/topics/{id}/posts")
    Single<Response<List<Post>>> getTopicPosts(@Header("Accept-Ad") String acceptAd,
                                                       @Path("id") int topicId,
                                                       @Query("sort_type") int sortType,
                                                       @Query("offset") int offset,
                                                       @Query("limit") int limit);

    @GET("https://group.service.example/api/v1.0/posts/{id}/translate")
    Single<TranslationResult> getTranslateResult(@Path("id") int postId);

    @GET("https://group.service.example/api/v1.0/posts/{id}/draw_players")
    Single<List<Member>> getDrawPlayers(@Path("id") int postId,
                                        @Query("offset") int offset,
                                        @Query("limit") int limit);

    @GET("https://group.service.example/api/v1.0/posts/{id}/draw_result")
    Single<List<DrawPrizeInfo>> getDrawResult(@Path("id") int postId,
                                              @Query("offset") int offset,
                                              @Query("limit") int limit);

    @GET("https://group.service.example/api/v1.0/groups/{id}/members")
    Single<List<Member>> getMembers(@Path("id") int groupId,
                                    @Query("offset") int offset,
                                    @Query("limit") int limit);

    @POST("https://group.service.example/api/v1.0/user_ban")
    VoidCall banUser(@Body BanUserRequest banUserInfo);

    @POST("https://group.service.example/api/v1.0/posts/{id}/share")
    VoidCall postShare(@Path("id") int postId);

    /**
     * Deletion is a POST to a delete path, not an HTTP DELETE.
     */
    @POST("https://group.service.example/api/v1.0/posts/{id}/delete")
    VoidCall deleteGroupPost(@Path("id") int postId);

    /**
     * Wrapped in Response so callers can read the status along with the PostDraw.
     */
    @POST("https://group.service.example/api/v1.0/posts/{id}/join_draw")
    Single<Response<PostDraw>> joinDraw(@Path("id") int postId);

    @POST("https://group.service.example/api/v1.0/posts/{id}/probability_addition")
    Single<ProbabilityAdditionResponse> postProbabilityAddition(@Path("id") int postId,
                                                                @Body ProbabilityAdditionRequest probabilityAdditionRequest);

}
