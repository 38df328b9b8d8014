/*
 * Declares the group service's HTTP calls for Retrofit, one endpoint per method on an absolute
 * URL. @Path values go into the URL, @Query values are appended to it, @Header values become
 * request headers, and @Body objects are serialized by the configured converter. Every call is a
 * cold RxJava 2 source: nothing is sent until a caller subscribes, and each new subscription sends
 * the request again. Methods returning a bare model error on a non-2xx status. Those wrapping the
 * model in Response emit it whatever the status, and Completable ones only report success or
 * failure. Several endpoints are declared twice with different return shapes or parameters.
 */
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

import okhttp3.RequestBody;

import io.reactivex.Observable;
import io.reactivex.Completable;
import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import retrofit2.Response;

public interface GroupApi {

    /**
     * Emits the decoded Group or fails on a non-2xx status. getGroup below hits the same URL but
     * hands back the Response, so the caller can inspect the status and headers instead of
     * catching an error.
     */
    @GET("https://group.service.example/api/v1.0/groups/{id}")
    Observable<Group> getGroupDetail(@Path("id") int id);

    @GET("https://group.service.example/api/v1.0/groups/{id}")
    Observable<Response<Group>> getGroup(@Path("id") int id);

    @GET("https://group.service.example/api/v1.0/popular_groups")
    Observable<Response<List<Group>>> getPopularGroups();

    /**
     * Same endpoint as socialJoinGroup. This variant decodes the reply into JoinInfo, while the
     * other returns a Completable.
     */
    @POST("https://group.service.example/api/v1.0/groups/{id}/join")
    Observable<JoinInfo> joinGroup(@Path("id") int groupId, @Body JoinReq nickName);

    @POST("https://group.service.example/api/v1.0/groups/{id}/join")
    Completable socialJoinGroup(@Path("id") int groupId, @Body JoinReq nickName);

    /**
     * The options map adds arbitrary query parameters, one per entry, and Retrofit rejects a null
     * key or value in it with an exception. A null acceptAd leaves the Accept-Ad header out rather
     * than sending it empty.
     */
    @GET("https://group.service.example/api/v1.0/groups/{id}/posts")
    Observable<Response<List<Post>>> getGroupPosts(@Path("id") int groupId, @QueryMap Map<String, Object> options,
                                                  @Header("Accept-Ad") String acceptAd);

    @GET("https://group.service.example/api/v1.0/posts/{id}")
    Observable<Response<Post>> getGroupPost(@Path("id") int postId, @Header("Accept-Ad") String acceptAd);

    /**
     * The coordinates are boxed, so passing null drops that parameter from the URL. Offset and
     * limit are primitives and are always sent; for example, offset 20 with limit 10 asks for
     * items 21 to 30.
     */
    @GET("https://group.service.example/api/v1.0/groups/nearby")
    Observable<Response<List<Group>>> getNearbyGroups(@Query("latitude") Double latitude,
                                                     @Query("longitude") Double longitude,
                                                     @Query("offset") int offset,
                                                     @Query("limit") int limit);

    /**
     * Follows the same coordinate and paging rules as getNearbyGroups, plus the optional Accept-Ad
     * header.
     */
    @GET("https://group.service.example/api/v1.0/posts/nearby")
    Observable<Response<List<Post>>> getNearbyPostsList(@Query("latitude") Double latitude,
                                                       @Query("longitude") Double longitude,
                                                       @Query("offset") int offset,
                                                       @Query("limit") int limit,
                                                       @Header("Accept-Ad") String acceptAd);

    @GET("https://group.service.example/api/v1.0/posts/hot")
    Observable<Response<List<Post>>> getHotPostsList(@Query("offset") int offset,
                                                    @Query("limit") int limit,
                                                    @Header("Accept-Ad") String acceptAd);

    /**
     * Single suits a create call: it emits exactly one Response or one error, never a stream.
     */
    @POST("https://group.service.example/api/v1.0/groups/{id}/posts")
    Single<Response<Post>> postGroupPost(@Path("id") int groupId, @Body Post post);

    /**
     * Response<Void> discards any reply body, so success has to be judged from the status code of
     * the emitted Response.
     */
    @POST("https://group.service.example/api/v1.0/posts/{id}/praise")
    Observable<Response<Void>> likeGroupPost(@Path("id") int postId, @Body LikeRequest request);

    @POST("https://group.service.example/api/v1.0/posts/{id}/verification")
    Completable verifyPost(@Path("id") int postId, @Body VerificationRequest request);

    @GET("https://group.service.example/api/v1.0/groups")
    Observable<Response<List<Group>>> getGroups(@Query("offset") int offset,
                                               @Query("limit") int limit,
                                               @Header("Accept-Ad") String acceptAd);

    @GET("https://group.service.example/api/v1.0/shuffle_groups")
    Observable<Response<CategoryWithGroup>> getShuffleGroups();

    @GET("https://group.service.example/api/v1.0/detail_shuffle_groups")
    Observable<Response<CategoryWithGroup>> getDetailShuffleGroups(@Query("offset") int offset,
                                                    @Query("limit") int limit);


    /**
     * Shares the quick_view_groups path with getHomeGroups. This variant adds joined_limit, while
     * getHomeGroups sends no query parameters at all.
     */
    @GET("https://group.service.example/api/v1.0/quick_view_groups")
    Observable<Response<List<CategoryWithGroup>>> getQuickViewGroups(@Query("joined_limit") int joinedLimit);

    @GET("https://group.service.example/api/v1.0/quick_view_groups")
    Observable<Response<List<CategoryWithGroup>>> getHomeGroups();


    /**
     * Only the two coordinates and sort can be null, and a null value drops that parameter from
     * the query. categoryId fills the path.
     */
    @GET("https://group.service.example/api/v1.0/categories/{id}/groups")
    Observable<Response<List<Group>>> getCategoryGroupsById(@Path("id") int categoryId,
                                                    @Query("offset") int offset,
                                                    @Query("limit") int limit,
                                                    @Query("latitude") Double latitude,
                                                    @Query("longitude") Double longitude,
                                                    @Query("sort") String sort);

    @GET("https://group.service.example/api/v1.0/joined_groups")
    Observable<Response<List<Group>>> getJoinedGroups();

    /**
     * Sends the GroupIdList as the JSON body; the outcome is read only from the status of the
     * emitted Response.
     */
    @POST("https://group.service.example/api/v1.0/joined_groups/sort")
    Observable<Response<Void>> sortJoinedGroups(@Body GroupIdList idList);

    /**
     * Returns the bare Group, so a non-2xx reply surfaces as an error on the stream rather than as
     * a value.
     */
    @POST("https://group.service.example/api/v1.0/groups")
    Observable<Group> postGroups(@Body Group group);

    /**
     * The caller builds the whole RequestBody, including its multipart content type and boundary.
     * Retrofit sends a raw RequestBody as it is, without passing it through the converter.
     */
    @POST("https://group.service.example/api/v1.0/groups/{id}/posts/multipart")
    Single<Response<Post>> postMedia(@Path("id") int groupId, @Body RequestBody requestBody);

    /**
     * Sends a POST with no body, so the option id in the path is the only input; the decoded Vote
     * is emitted.
     */
    @POST("https://group.service.example/api/v1.0/vote/{option_id}")
    Observable<Vote> postVote(@Path("option_id") int optionId);

    @GET("https://group.service.example/api/v1.0/youtube_info")
    Observable<Video> getYoutubeInfo(@Query("url") String url);

    /**
     * Uses the same locations endpoint as getGroupLocations but without the selection parameters.
     * These calls name the coordinates lat and lng, unlike the latitude and longitude used by the
     * group queries.
     */
    @GET("https://group.service.example/api/v1.0/locations")
    Observable<List<Location>> getFirstGroupLocations(@Query("lat") Double latitude,
                                       @Query("lng") Double longitude,
                                       @Query("offset") int offset,
                                       @Query("limit") int limit);

    /**
     * selectType is a primitive and is always sent, while a null selectRelatedId is left out of
     * the query.
     */
    @GET("https://group.service.example/api/v1.0/locations")
    Observable<List<Location>> getGroupLocations(@Query("lat") Double latitude,
                                       @Query("lng") Double longitude,
                                       @Query("offset") int offset,
                                       @Query("limit") int limit,
                                       @Query("selected_type")int selectType,
                                       @Query("selected_related_id")String selectRelatedId);

    @GET("https://group.service.example/api/v1.0/categories")
    Observable<List<CategoryGroup>> getCategoriesGroups(@Query("latitude") Double latitude,
                                                    @Query("longitude") Double longitude);

    @GET("https://group.service.example/api/v1.0/lottery_feeds")
    Observable<Response<List<Post>>> getLotteryFeeds(@Query("offset") int offset,
                                                    @Query("limit") int limit,
                                                    @Header("Accept-Ad") String acceptAd);

    @GET("https://group.service.example/api/v1.0/groups/choose_v2")
    Observable<List<Group>> chooseGroupV2();

    /**
     * Declared as Object, so the body is not bound to a model and callers get whatever generic
     * structure the converter builds.
     */
    @GET("https://group.service.example/api/v1.0/groups/update_quantity")
    Observable<Object> getGroupUpdateQuantity();

    @GET("https://group.service.example/api/v1.0/area_locations")
    Observable<List<Location>> getAreaLocations(@Query("keywords") String keywords,
                                                         @Query("offset") int offset,
                                                         @Query("limit") int limit);

    /**
     * Like getGroupUpdateQuantity, this yields an untyped Object; a null channel is dropped from
     * the query.
     */
    @GET("https://group.service.example/api/v1.0/groups/{id}/share_info")
    Observable<Object> getShareInfo(@Path("id") int groupId,
                                 @Query("channel") String channel);

    @GET("https://group.service.example/api/v1.0/topics_recommend")
    Observable<Response<List<GroupTopic>>> getTopicRecommend(@Query("topic_area") String topic_area);

    @GET("https://group.service.example/api/v1.0/categories_info")
    Observable<List<Category>> getCategoryInfo(@Query("selected_id") int selectedId);

    /**
     * Calls categories_info with no selected_id, unlike getCategoryInfo.
     */
    @GET("https://group.service.example/api/v1.0/categories_info")
    Observable<List<Category>> getFirstCategoryInfo();

    @GET("https://group.service.example/api/v1.0/topics/{id}/groups")
    Observable<List<Group>> getTopicGroups(@Path("id") int topicId);

    @GET("https://group.service.example/api/v1.0/topics/{id}")
    Observable<GroupTopic> getTopicInfo(@Path("id") int topicId);

    /**
     * The Accept-Ad header comes first here, unlike the other feed calls. Retrofit binds arguments
     * by annotation, so the order only matters to callers.
     */
    @GET("https://group.service.example/api/v1.0/topics/{id}/posts")
    Observable<Response<List<Post>>> getTopicPosts(@Header("Accept-Ad") String acceptAd,
                                                       @Path("id") int topicId,
                                                       @Query("sort_type") int sortType,
                                                       @Query("offset") int offset,
                                                       @Query("limit") int limit);

    @GET("https://group.service.example/api/v1.0/posts/{id}/translate")
    Observable<TranslationResult> getTranslateResult(@Path("id") int postId);

    @GET("https://group.service.example/api/v1.0/posts/{id}/draw_players")
    Observable<List<Member>> getDrawPlayers(@Path("id") int postId,
                                        @Query("offset") int offset,
                                        @Query("limit") int limit);

    @GET("https://group.service.example/api/v1.0/posts/{id}/draw_result")
    Observable<List<DrawPrizeInfo>> getDrawResult(@Path("id") int postId,
                                              @Query("offset") int offset,
                                              @Query("limit") int limit);

    @GET("https://group.service.example/api/v1.0/groups/{id}/members")
    Observable<List<Member>> getMembers(@Path("id") int groupId,
                                    @Query("offset") int offset,
                                    @Query("limit") int limit);

    /**
     * The banned user's id travels in the BanUserRequest body, not in the path.
     */
    @POST("https://group.service.example/api/v1.0/user_ban")
    Completable banUser(@Body BanUserRequest banUserInfo);

    @POST("https://group.service.example/api/v1.0/posts/{id}/share")
    Completable postShare(@Path("id") int postId);

    @POST("https://group.service.example/api/v1.0/posts/{id}/delete")
    Completable deleteGroupPost(@Path("id") int postId);

    /**
     * Wrapped in Response, so a non-2xx reply reaches the caller as a value instead of ending the
     * stream with an error.
     */
    @POST("https://group.service.example/api/v1.0/posts/{id}/join_draw")
    Observable<Response<PostDraw>> joinDraw(@Path("id") int postId);

    /**
     * Posts the request body for the post named in the path and emits the decoded response,
     * erroring on a non-2xx status.
     */
    @POST("https://group.service.example/api/v1.0/posts/{id}/probability_addition")
    Observable<ProbabilityAdditionResponse> postProbabilityAddition(@Path("id") int postId,
                                                                @Body ProbabilityAdditionRequest probabilityAdditionRequest);

}
