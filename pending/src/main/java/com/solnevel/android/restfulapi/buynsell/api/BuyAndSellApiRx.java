package com.solnevel.android.restfulapi.buynsell.api;

import com.solnevel.android.restfulapi.buynsell.model.FavoriteRequest;
import com.solnevel.android.restfulapi.buynsell.model.PraiseRequest;
import com.solnevel.android.restfulapi.buynsell.model.Publish;
import com.solnevel.android.restfulapi.buynsell.model.ReportRequest;
import com.solnevel.android.restfulapi.buynsell.model.ReviewsRequest;
import com.solnevel.android.restfulapi.common.model.Image;
import com.solnevel.android.restfulapi.conversation.model.Conversation;

import java.util.List;
import java.util.Map;

import okhttp3.a0_2;

import qk.a_2;
import qk.l_2;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Every endpoint gives a full URL, which Retrofit uses in place of the client's base URL; the
 * conversation, favorite and image calls go to different hosts than the sale ones.
 */
public interface BuyAndSellApiRx {
    /**
     * The remove-last-known-location header is set only on the three catalogue lookups; item,
     * search and seller calls don't carry it.
     */
    @Headers("Solnevel-Remove-Last-Known-Location: 1")
    @GET("https://sale.app.example/api/v4.5/categories")
    l_2<List<Object>> getCategories();

    @Headers({
        "Solnevel-Remove-Last-Known-Location: 1"
        })
    @GET("https://sale.app.example/api/v4.5/menu")
    l_2<List<Object>> getCategoryQuickSelections();

    @Headers("Solnevel-Remove-Last-Known-Location: 1")
    @GET("https://sale.app.example/api/v4.5/filters")
    l_2<Object> getFilter();

    /**
     * Wrapped in Response so the caller can read status and headers, not just the body. Retrofit
     * omits a null keyword or adlocation, but a null params map throws IllegalArgumentException.
     */
    @GET("https://sale.app.example/api/v4.5/items")
    l_2<Response<List<Object>>> getItems(@Query("offset") int off,
                                         @Query("limit") int lmt,
                                         @Query("keyword") String keyword,
                                         @QueryMap Map<String, String> params,
                                         @Header("Accept-Ad") String adlocation);

    /**
     * Same path as getItemProduct; this variant also sends Accept-Ad and exposes the full
     * response.
     */
    @GET("https://sale.app.example/api/v4.5/items/{id}")
    l_2<Response<Object>> getItem(@Path("id") int id,
                                  @Header("Accept-Ad") String adlocation);

    @GET("https://sale.app.example/api/v4.5/items/{id}")
    l_2<Object> getItemProduct(@Path("id") int id);

    @POST("https://sale.app.example/api/v4.5/items/{id}/chattobuy")
    l_2<Object> getChatToBuyCardMessage(@Path("id") int id);

    @GET("https://api.app.example/v4.5/conversations")
    l_2<List<Conversation>> getConversations(@Query("receivers") String receiver);

    @GET("https://sale.app.example/api/v4.5/suggestions")
    l_2<List<Object>> getSuggestions(@Query("keyword") String kw);

    @POST("https://sale.app.example/api/v4.5/items")
    l_2<Response<Publish>> uploadPublish(@Body Publish publish);

    @GET("https://sale.app.example/api/v4.5/items/{id}/buyers")
    l_2<List<Integer>> getBuyerIds(@Path("id") int id);

    /**
     * getItemDelete and patchItemDelete send the same PATCH and differ only in return type;
     * getItemSold and patchItemSold are paired the same way.
     */
    @PATCH("https://sale.app.example/api/v4.5/items/{itemid}/delete")
    l_2<Integer> getItemDelete(@Path("itemid") String itemid);

    @PATCH("https://sale.app.example/api/v4.5/items/{itemid}/delete")
    a_2 patchItemDelete(@Path("itemid") String itemid);

    @POST("https://sale.app.example/api/v4.5/praise")
    a_2 praise(@Body PraiseRequest praiseRequest);

    @POST("https://sale.app.example/api/v4.5/reviews")
    l_2<ReviewsRequest> reviews(@Body ReviewsRequest reviewsRequest);

    @GET("https://sale.app.example/api/v4.5/items/{itemid}/reviews")
    l_2<List<Object>> getComments(@Path("itemid") String itemid,
                                  @Query("offset") int offset,
                                  @Query("limit") int limit);

    @GET("https://sale.app.example/api/v4.5/seller/{sellerid}/reviews")
    l_2<List<Object>> getSellerReviews(@Path("sellerid") String sellerid,
                                       @Query("offset") int offset,
                                       @Query("limit") int limit);

    @GET("https://sale.app.example/api/v4.5/seller/{sellerid}")
    l_2<Object> getUserInfo(@Path("sellerid") int sellerid);

    @GET("https://sale.app.example/api/v4.5/seller/{sellerid}/items")
    l_2<List<Object>> getSellerItems(@Path("sellerid") int sellerid,
                                     @Query("offset") int offset,
                                     @Query("limit") int limit,
                                     @Query("keyword") String keyword,
                                     @QueryMap Map<String, String> params);

    @POST("https://sale.app.example/api/v4.5/report")
    l_2<ReportRequest> report(@Body ReportRequest reportRequest);

    @POST("https://api.app.example/v4.5/favorites")
    a_2 postFavorite(@Body FavoriteRequest favoriteRequest);

    /**
     * Removal is a POST to a separate path with the same body as postFavorite, not an HTTP DELETE.
     */
    @POST("https://api.app.example/v4.5/favorites/delete")
    a_2 postDeleteFavorite(@Body FavoriteRequest favoriteRequest);

    @PATCH("https://sale.app.example/api/v4.5/items/{itemid}/sold")
    l_2<Integer> getItemSold(@Path("itemid") String itemid);

    @PATCH("https://sale.app.example/api/v4.5/items/{itemid}/sold")
    a_2 patchItemSold(@Path("itemid") String itemid);

    /**
     * Item ids here are Strings, while getItem and getBuyerIds take ints; Retrofit URL-encodes
     * path values either way.
     */
    @PATCH("https://sale.app.example/api/v4.5/items/{itemid}")
    l_2<Publish> getEditItem(@Path("itemid") String itemid, @Body Publish p);

    @POST("https://image.app.example/api/img/upload")
    l_2<Image> getUploadPhoto(@Body a0_2 r);
}
