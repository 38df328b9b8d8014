/*
 * Declares a Retrofit service whose methods each describe one HTTP call for sales listings,
 * rentals, new launches, amenities, places and likes, returning an RxJava Single that sends the
 * request when subscribed. Every annotation carries an absolute URL, so Retrofit ignores the base
 * URL for these calls, and requests go to three different hosts. Methods typed
 * Single<Response<...>> emit the response for any HTTP status and leave status checks to the
 * caller. Plain Single<T> methods emit only a parsed body and signal an HttpException on non-2xx
 * codes. No state is shared between calls.
 */
package com.solnevel.android.restfulapi.property.api;

import androidx.annotation.Nullable;

import com.solnevel.android.restfulapi.common.model.Photo;
import com.solnevel.android.restfulapi.property.model.Cover;
import com.solnevel.android.restfulapi.property.model.Property;
import com.solnevel.android.restfulapi.property.model.rental.RentalDetail;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import retrofit2.Response;

public interface PropertyApiRx {

    /**
     * The element type is left as Object, so callers receive whatever generic structure the
     * configured converter produces and must inspect or cast it.
     */
    @GET("https://www.listinghub.example/api/v1.6/address/search")
    Single<List<Object>> getAddress(@Query("q") String q);

    /**
     * Overloads getRentalDetail by parameter type only. A String id hits this rental endpoint and
     * yields a Property, while an Integer id hits the rentals endpoint and yields a RentalDetail.
     * A literal null argument is ambiguous and will not compile without a cast.
     */
    @GET("https://www.listinghub.example/api/v1.6/properties/rental/{id}")
    Single<Property> getRentalDetail(@Path("id") String id);

    /**
     * Wrapped in Response so the caller can read the status code and error body of a rejected post
     * instead of receiving an HttpException.
     */
    @POST("https://www.listinghub.example/api/v1.6/properties/rental")
    Single<Response<Property>> postRentalWithVerify(@Body Property property);

    @PUT("https://www.listinghub.example/api/v1.6/properties/rental/{id}")
    Single<Property> editRental(@Path("id") String id, @Body Property property);

    /**
     * The caller builds the RequestBody, including its content type, and Retrofit sends it as
     * given without running a converter.
     */
    @POST("https://www.listinghub.example/api/v1.6/properties/rental/photo")
    Single<Photo> uploadPhoto(@Body RequestBody requestBody);

    /**
     * The URL already holds detail=1, and Retrofit appends params and then the named queries in
     * declaration order. Null lat, lng, offset or limit are dropped, but a null key or value
     * inside params makes Retrofit throw. Example: params {type=hdb}, lat 1.3, lng null, offset 0,
     * limit 20 gives ?detail=1&type=hdb&lat=1.3&offset=0&limit=20.
     */
    @GET("https://property.listinghub.example/api/v4.6/go-migration/sales?detail=1")
    Single<Response<List<Object>>> getSalesProperties(
            @QueryMap Map<String, String> params,
            @Query("lat") Double lat,
            @Query("lng") Double lng,
            @Query("offset") Integer offset,
            @Query("limit") Integer limit
    );

    @GET("https://property.listinghub.example/api/v4.6/go-migration/sales")
    Single<List<Object>> getSalePropertiesSummary(
            @QueryMap Map<String, String> params
    );

    /**
     * saleId is a primitive int, so unlike the Integer ids elsewhere it can never be null.
     */
    @GET("https://property.listinghub.example/api/v4.6/go-migration/sales/{id}")
    Single<Response<Object>> getSalesPropertyDetails(@Path("id") int saleId);

    /**
     * When ids is null the parameter is omitted, and the request keeps only the fixed detail and
     * sort parameters from the URL.
     */
    @GET("https://property.listinghub.example/api/v4.6/go-migration/sales?detail=1&sort=ids")
    Single<List<Object>> getSalePropertiesDetailsByOrder(@Nullable @Query("ids") String ids);

    @GET("https://property.listinghub.example/api/v4.6/rentals")
    Single<List<Object>> getRentals(
            @QueryMap Map<String, Object> filters,
            @Query("offset") Integer offset,
            @Query("limit") Integer limit);

    @GET("https://property.listinghub.example/api/v4.6/rentals")
    Single<List<Object>> getMapRentals(
            @QueryMap Map<String, Object> filters,
            @Query("offset") Integer offset,
            @Query("limit") Integer limit);

    /**
     * A List value makes Retrofit repeat the parameter once per element, so ids [5, 9] becomes
     * ids=5&ids=9 rather than one comma-separated value. An empty list adds no ids parameter at
     * all.
     */
    @GET("https://property.listinghub.example/api/v4.6/rentals")
    Single<List<Object>> getMapListRentals(
            @Query("ids") List<Integer> ids,
            @Query("offset") Integer offset,
            @Query("limit") Integer limit);


    @GET("https://property.listinghub.example/api/v4.6/rentals/{id}")
    Single<RentalDetail> getRentalDetail(@Path("id") Integer id);

    @GET("https://property.listinghub.example/api/v4.6/rentals/mapsearch")
    Single<List<Object>> getRentalMapSearch(@QueryMap Map<String, Object> filters);

    @GET("https://property.listinghub.example/api/v4.6/rentals/filters")
    Single<Object> getRentalFilters();

    @GET("https://property.listinghub.example/api/v4.6/rentals/suggestions")
    Single<List<Object>> getRentalSuggest(@Query("keyword") String keyword);

    @GET("https://property.listinghub.example/api/v4.6/rentals/{id}/similarities")
    Single<List<Object>> getRentalSimilarities(@Path("id") Integer id);

    /**
     * Same path as the overload above, with offset and limit added for paging; a null for either
     * is left out of the query.
     */
    @GET("https://property.listinghub.example/api/v4.6/rentals/{id}/similarities")
    Single<List<Object>> getRentalSimilarities(@Path("id") Integer id, @Query("offset") Integer offset, @Query("limit") Integer limit);

    @GET("https://property.listinghub.example/api/v4.6/rentals/{id}/images")
    Single<List<Cover>> getRentalImages(@Path("id") Integer id);

    @GET("https://property.listinghub.example/api/v4.6/index")
    Single<Response<Object>> getPropertyHome();

    @GET("https://property.listinghub.example/api/v4.6/properties/prepost")
    Single<Object> getPropertyPrePostStatus();

    @GET("https://property.listinghub.example/api/v4.6/newlaunches")
    Single<List<Object>> getNewLaunches(@QueryMap Map<String, Object> filters,
                                        @Query("offset") Integer offset, @Query("limit") Integer limit);

    @GET("https://property.listinghub.example/api/v4.6/newlaunches/{id}")
    Single<Object> getNewLaunchDetail(@Path("id") Integer id);

    @GET("https://property.listinghub.example/api/v4.6/newlaunches/{id}/images")
    Single<List<Object>> getNewLaunchImage(@Path("id") Integer id);

    @GET("https://property.listinghub.example/api/v4.6/newlaunches/{id}/agentprices")
    Single<List<Object>> getAgentPrices(@Path("id") Integer id);

    @GET("https://property.listinghub.example/api/v4.6/amenities")
    Single<List<Object>> getFeature();

    /**
     * Adds this fixed header to this one request only; no other method in the interface declares
     * it.
     */
    @GET("https://property.listinghub.example/api/v4.6/newlaunches/filters")
    @Headers("Solnevel-Remove-Last-Known-Location: 1")
    Single<Object> getNewLaunchFilters();

    @GET("https://property.listinghub.example/api/v4.6/newlaunches/suggest")
    Single<List<Object>> getNewLaunchSuggest(@Query("keyword") String keyword);

    /**
     * Response<Void> discards any body, so the outcome is known only from the status, for example
     * via isSuccessful() on the emitted response.
     */
    @POST("https://api.listinghub.example/v4.5/properties/sales/{id}/like")
    Single<Response<Void>> likeSalesProperty(@Path("id") Integer id);

    @POST("https://api.listinghub.example/v4.5/properties/sales/{id}/unlike")
    Single<Response<Void>> unlikeSalesProperty(@Path("id") Integer id);

    @POST("https://api.listinghub.example/v4.5/properties/rental/{id}/like")
    Single<Response<Void>> likeRentalProperty(@Path("id") Integer id);

    @POST("https://api.listinghub.example/v4.5/properties/rental/{id}/unlike")
    Single<Response<Void>> unlikeRentalProperty(@Path("id") Integer id);

    @POST("https://property.listinghub.example/api/v4.6/newlaunches/{id}/like")
    Single<Response<Void>> likeNewLaunch(@Path("id") Integer id);

    @POST("https://property.listinghub.example/api/v4.6/newlaunches/{id}/unlike")
    Single<Response<Void>> unlikeNewLaunch(@Path("id") Integer id);

    @GET("https://api.listinghub.example/v4.5/places/{id}")
    Single<Object> getPlaceDetails(@Path("id") String id);

    /**
     * Each flag is sent as the given integer, and a null omits that parameter entirely.
     */
    @GET("https://api.listinghub.example/v4.5/places/search")
    Single<List<Object>> searchPlaces(@Query("key") String key, @Query("enable_condo") Integer condo, @Query("enable_mrt") Integer mrt);
}
