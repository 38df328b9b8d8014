/*
 * Declares Retrofit endpoints for sale items, reviews, reports, favorites, conversations and image
 * upload as RxJava 2 streams, where each subscription runs one HTTP call. Each path is an absolute
 * URL, so the configured base URL is bypassed and the host comes from the annotation. Plain
 * Observables emit the parsed body, Completables only signal success or error, and
 * Response-wrapped results also expose status and headers.
 */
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

import okhttp3.RequestBody;

import io.reactivex.Completable;
import io.reactivex.Observable;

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

public interface BuyAndSellApiRx {
    /**
     * Only the categories, menu and filters requests carry this fixed header with value 1; no
     * other method here sends it.
     */
    @Headers("Solnevel-Remove-Last-Known-Location: 1")
    @GET("https://sale.app.example/api/v4.5/categories")
    Observable<List<Object>> getCategories();

    @Headers({
        "Solnevel-Remove-Last-Known-Location: 1"
        })
    @GET("https://sale.app.example/api/v4.5/menu")
    Observable<List<Object>> getCategoryQuickSelections();

    @Headers("Solnevel-Remove-Last-Known-Location: 1")
    @GET("https://sale.app.example/api/v4.5/filters")
    Observable<Object> getFilter();

    /**
     * Offset and limit page the listing. A null keyword or Accept-Ad value is left out of the
     * request, and each params entry becomes an extra query parameter; a null key or value in
     * params makes Retrofit throw. The Response wrapper emits non-2xx replies as values rather
     * than errors.
     */
    @GET("https://sale.app.example/api/v4.5/items")
    Observable<Response<List<Object>>> getItems(@Query("offset") int off,
                                         @Query("limit") int lmt,
                                         @Query("keyword") String keyword,
                                         @QueryMap Map<String, String> params,
                                         @Header("Accept-Ad") String adlocation);

    @GET("https://sale.app.example/api/v4.5/items/{id}")
    Observable<Response<Object>> getItem(@Path("id") int id,
                                  @Header("Accept-Ad") String adlocation);

    /**
     * Same URL as getItem, but it sends no Accept-Ad header and emits only the body, so an HTTP
     * error status arrives through onError instead of as a Response.
     */
    @GET("https://sale.app.example/api/v4.5/items/{id}")
    Observable<Object> getItemProduct(@Path("id") int id);

    @POST("https://sale.app.example/api/v4.5/items/{id}/chattobuy")
    Observable<Object> getChatToBuyCardMessage(@Path("id") int id);

    @GET("https://api.app.example/v4.5/conversations")
    Observable<List<Conversation>> getConversations(@Query("receivers") String receiver);

    @GET("https://sale.app.example/api/v4.5/suggestions")
    Observable<List<Object>> getSuggestions(@Query("keyword") String kw);

    @POST("https://sale.app.example/api/v4.5/items")
    Observable<Response<Publish>> uploadPublish(@Body Publish publish);

    @GET("https://sale.app.example/api/v4.5/items/{id}/buyers")
    Observable<List<Integer>> getBuyerIds(@Path("id") int id);

    /**
     * getItemDelete and patchItemDelete hit the same PATCH endpoint. This one parses the reply
     * body as an Integer, while the Completable one discards the body.
     */
    @PATCH("https://sale.app.example/api/v4.5/items/{itemid}/delete")
    Observable<Integer> getItemDelete(@Path("itemid") String itemid);

    @PATCH("https://sale.app.example/api/v4.5/items/{itemid}/delete")
    Completable patchItemDelete(@Path("itemid") String itemid);

    @POST("https://sale.app.example/api/v4.5/praise")
    Completable praise(@Body PraiseRequest praiseRequest);

    @POST("https://sale.app.example/api/v4.5/reviews")
    Observable<ReviewsRequest> reviews(@Body ReviewsRequest reviewsRequest);

    @GET("https://sale.app.example/api/v4.5/items/{itemid}/reviews")
    Observable<List<Object>> getComments(@Path("itemid") String itemid,
                                  @Query("offset") int offset,
                                  @Query("limit") int limit);

    @GET("https://sale.app.example/api/v4.5/seller/{sellerid}/reviews")
    Observable<List<Object>> getSellerReviews(@Path("sellerid") String sellerid,
                                       @Query("offset") int offset,
                                       @Query("limit") int limit);

    @GET("https://sale.app.example/api/v4.5/seller/{sellerid}")
    Observable<Object> getUserInfo(@Path("sellerid") int sellerid);

    @GET("https://sale.app.example/api/v4.5/seller/{sellerid}/items")
    Observable<List<Object>> getSellerItems(@Path("sellerid") int sellerid,
                                     @Query("offset") int offset,
                                     @Query("limit") int limit,
                                     @Query("keyword") String keyword,
                                     @QueryMap Map<String, String> params);

    @POST("https://sale.app.example/api/v4.5/report")
    Observable<ReportRequest> report(@Body ReportRequest reportRequest);

    @POST("https://api.app.example/v4.5/favorites")
    Completable postFavorite(@Body FavoriteRequest favoriteRequest);

    @POST("https://api.app.example/v4.5/favorites/delete")
    Completable postDeleteFavorite(@Body FavoriteRequest favoriteRequest);

    /**
     * Same pairing as the delete calls: this variant reads an Integer body, while patchItemSold
     * only reports completion.
     */
    @PATCH("https://sale.app.example/api/v4.5/items/{itemid}/sold")
    Observable<Integer> getItemSold(@Path("itemid") String itemid);

    @PATCH("https://sale.app.example/api/v4.5/items/{itemid}/sold")
    Completable patchItemSold(@Path("itemid") String itemid);

    /**
     * Sends the edited Publish as the PATCH body to the item's own URL and emits the Publish
     * parsed from the reply.
     */
    @PATCH("https://sale.app.example/api/v4.5/items/{itemid}")
    Observable<Publish> getEditItem(@Path("itemid") String itemid, @Body Publish p);

    /**
     * The RequestBody is sent unchanged, so the caller must build its content type and bytes; the
     * reply is parsed into an Image.
     */
    @POST("https://image.app.example/api/img/upload")
    Observable<Image> getUploadPhoto(@Body RequestBody r);
}
