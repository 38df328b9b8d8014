/*
 * Declares the Retrofit endpoints for points of interest: filter and category metadata, paged and
 * seeded POI listings, details and photos, service pages and lists, business submission,
 * favorites, quick screening, geocoding lookups and lottery outlets. All URLs are absolute, most
 * on the poi host and the two favorites calls on a separate api host. Several calls carry the
 * fixed Solnevel-Remove-Last-Known-Location header, which their annotation adds to every request
 * they make. List endpoints page with offset and limit, and the seeded ones pass their seed value
 * through unchanged as a query parameter.
 */
package com.solnevel.android.restfulapi.poi.api;

import io.reactivex.Completable;
import io.reactivex.Observable;

import com.solnevel.android.restfulapi.poi.model.Category;
import com.solnevel.android.restfulapi.poi.model.ConfigItem;
import com.solnevel.android.restfulapi.poi.model.Filters;
import com.solnevel.android.restfulapi.poi.model.FiltersPoi;
import com.solnevel.android.restfulapi.poi.model.LotteryOutlets;
import com.solnevel.android.restfulapi.poi.model.PhotoAlbum;
import com.solnevel.android.restfulapi.poi.model.Poi;
import com.solnevel.android.restfulapi.poi.model.PoiFavorite;
import com.solnevel.android.restfulapi.poi.model.RecommendPoi;
import com.solnevel.android.restfulapi.poi.model.ServiceDetail;
import com.solnevel.android.restfulapi.poi.model.ServiceList;
import com.solnevel.android.restfulapi.poi.model.ServicePage;
import com.solnevel.android.restfulapi.poi.model.ServicePost;
import com.solnevel.android.restfulapi.poi.model.ShopListFilter;
import com.solnevel.android.restfulapi.poi.model.Shortcut;
import com.solnevel.android.restfulapi.poi.model.Suggestion;

import java.util.List;
import java.util.Map;


import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import retrofit2.Response;

public interface PoiApi {

    @GET("https://poi.app.example/api/v4.8/pois/filters")
    Observable<FiltersPoi> getFiltersPoi(@Query("category") int category);

    @GET("https://poi.app.example/api/v4.8/pois/shoplistfilters")
    Observable<ShopListFilter> getShopListFilters(@Query("postal_code") String postalCode);

    @GET("https://poi.app.example/api/v4.8/pois")
    Observable<Response<List<Poi>>> getPois(@Header("Accept-Ad") String showAd, @QueryMap Map<String, String> filters, @Query("offset") int offset, @Query("limit") int limit);

    @GET("https://poi.app.example/api/v4.8/pois")
    Observable<Response<List<Poi>>> getPoisDetailPostalCode(@Header("Accept-Ad") String showAd, @QueryMap Map<String, String> filters, @Query("offset") int offset, @Query("limit") int limit);

    @GET("https://poi.app.example/api/v4.8/pois")
    Observable<Response<List<Poi>>> getPoisDetailBrandId(@Header("Accept-Ad") String showAd, @QueryMap Map<String, String> filters, @Query("offset") int offset, @Query("limit") int limit);
    
    @GET("https://poi.app.example/api/v4.8/pois/{id}")
    Observable<Response<Poi>> getPoi(@Path("id") String id);

    @GET("https://poi.app.example/api/v4.8/pois/{id}/photos")
    Observable<PhotoAlbum> getPhotos(@Path("id") String id);

    @GET("https://poi.app.example/api/v4.8/suggestions")
    Observable<List<Suggestion>> getSuggestions(@QueryMap Map<String, String> filters);

    @GET("https://poi.app.example/api/v4.8/categories")
    @Headers("Solnevel-Remove-Last-Known-Location: 1")
    Observable<Response<List<Category>>> getCategories(@Header("Accept-Ad") String showAd);

    @GET("https://poi.app.example/api/v4.8/pois/recommend")
    Observable<List<RecommendPoi>> getRecommendPoi(@Query("category") int category);

    @GET("https://poi.app.example/api/v4.8/index")
    @Headers("Solnevel-Remove-Last-Known-Location: 1")
    Observable<List<ConfigItem>> getPoiHome();

    @GET("https://poi.app.example/api/v4.8/pois")
    Observable<List<Poi>> getClassifyPois(@QueryMap Map<String, Object> params, @Query("offset") int offset, @Query("seed") long seed);

    @GET("https://poi.app.example/api/v4.8/filters")
    @Headers("Solnevel-Remove-Last-Known-Location: 1")
    Observable<Filters> getFilters();

    @GET("https://poi.app.example/api/v4.8/service-pages")
    Observable<Response<ServicePage>> getServicePages(@Query("type") int type);

    @GET("https://poi.app.example/api/v4.8/services")
    Observable<ServiceList> getServiceList(@Query("service_type_id") int serviceTypeId, @Query("seed") long seed, @Query("offset") int offset, @Query("limit") int limit);

    @GET("https://poi.app.example/api/v4.8/services/{id}")
    Observable<ServiceDetail> getServiceDetail(@Path("id") int serviceId);

    @POST("https://poi.app.example/api/v4.8/pois/business")
    Completable postService(@Body ServicePost service);

    @POST("https://api.app.example/v4.5/favorites")
    Completable likePoi(@Body PoiFavorite poiFavorite);

    @POST("https://api.app.example/v4.5/favorites/delete")
    Completable unLikePoi(@Body PoiFavorite poiFavorite);

    @GET("https://poi.app.example/api/v4.8/pois/business/categories")
    @Headers("Solnevel-Remove-Last-Known-Location: 1")
    Observable<List<ConfigItem>> getPoiHomeCategories();

    @GET("https://poi.app.example/api/v4.8/pois/quick-screening")
    Observable<List<Shortcut>> getQuickScreening(@Query("category") int category);

    @GET("https://poi.app.example/api/v4.8/reverse_geocoding")
    Observable<Object> getPlaceByLocation(@Query("latlng") String latlng);

    @GET("https://poi.app.example/api/v4.8/position/address")
    Observable<Object> getAddress(@Query("postcode") String postcode);

    @GET("https://poi.app.example/api/v4.8/pois/outlets")
    Observable<List<LotteryOutlets>> getLotteryOutlets(@Query("draw_id") int drawId, @Query("lat") Double latitude, @Query("lng") Double longitude);
}
