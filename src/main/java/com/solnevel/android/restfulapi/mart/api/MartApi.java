/*
 * Declares the Retrofit service for the shop's catalogue, cart, order and payment endpoints.
 * Retrofit builds the implementation, and each call sends its request only once the returned
 * stream is subscribed. Every path is an absolute URL, which Retrofit uses in place of the
 * client's base URL. Methods returning Observable<T> emit the decoded body and fail on non-2xx
 * statuses, those wrapping Response<T> emit every status as a normal value, and Completable
 * methods discard the body. Many responses are typed as Object, so callers must inspect or cast
 * them.
 */
package com.solnevel.android.restfulapi.mart.api;

import com.solnevel.android.restfulapi.mart.model.CartRequest;
import com.solnevel.android.restfulapi.mart.model.DeleteCartRequest;
import com.solnevel.android.restfulapi.mart.model.MartOrder;
import com.solnevel.android.restfulapi.mart.model.MartOrderRequest;
import com.solnevel.android.restfulapi.mart.model.PreviewOrderRequest;
import com.solnevel.android.restfulapi.payment.model.PaymentMethod;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

import io.reactivex.Completable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import retrofit2.Response;

public interface MartApi {

    @GET("https://shop.example/api/v1.0/homepage-v2") Observable<Object> getHomePage();

    /**
     * Pages through the store list. Offset and limit are ints, so both are always sent: offset 20
     * and limit 10 give ?offset=20&limit=10.
     */
    @GET("https://shop.example/api/v1.0/stores") Observable<List<Object>> getStores(@Query("offset") int offset,
                                                                                   @Query("limit") int limit);

    @GET("https://shop.example/api/v1.0/cart_info") Observable<Object> getCartInfo();

    /**
     * Same path as the paging overload plus a type filter. Because type is a primitive int it
     * cannot be omitted, so callers wanting all stores use the other overload.
     */
    @GET("https://shop.example/api/v1.0/stores") Observable<List<Object>> getStores(@Query("type") int type,
                                                                                   @Query("offset") int offset,
                                                                                   @Query("limit") int limit);

    /**
     * category_id is a primitive int and is always sent, including a value of 0.
     */
    @GET("https://shop.example/api/v1.0/products") Observable<List<Object>> getProducts(@Query("offset") int offset,
                                                                                       @Query("limit") int limit,
                                                                                       @Query("category_id") int
                                                                                               categoryId);

    /**
     * Each map entry becomes its own query parameter after offset and limit. Retrofit rejects a
     * null map, key or value with an IllegalArgumentException, and an empty map adds nothing.
     */
    @GET("https://shop.example/api/v1.0/products") Observable<List<Object>> getProducts(@Query("offset") int offset,
                                                                                       @Query("limit") int limit,
                                                                                       @QueryMap Map<String, String>
                                                                                               filters);

    /**
     * Same products path as getProducts, filtered by channel_id instead of category_id.
     */
    @GET("https://shop.example/api/v1.0/products") Observable<List<Object>> getProductsByChannelId(@Query("offset") int
                                                                                                            offset,
                                                                                                  @Query("limit") int
                                                                                                          limit,
                                                                                                  @Query(
                                                                                                                  "channel_id")
                                                                                                  int channelId);

    @GET("https://shop.example/api/v1.0/stores/types") Observable<List<Object>> getStoreTypes();

    /**
     * Retrofit repeats the parameter once per list element, so [3, 7] sends
     * selected_variant_ids=3&selected_variant_ids=7. An empty list sends none, and a null list
     * omits the parameter.
     */
    @GET("https://shop.example/api/v1.0/cart") Observable<Object> getCart(@Query("selected_variant_ids") List<Integer>
                                                                                 variantIds);

    /**
     * Retrofit percent-encodes type into the path segment, so spaces or reserved characters in it
     * are escaped.
     */
    @GET("https://shop.example/api/v1.0/activities/{type}") Observable<Object> getActivity(@Path("type") String type,
                                                                                          @Query("offset") int offset,
                                                                                          @Query("limit") int limit);

    @GET("https://shop.example/api/v1.0/products/{id}") Observable<Object> getProduct(@Path("id") int productId);

    @GET("https://shop.example/api/v1.0/trending-searches") Observable<List<Object>> getTrendingSearches();

    /**
     * sort is a String, so passing null drops it from the query. The filters map follows the same
     * non-null rules as in getProducts.
     */
    @GET("https://shop.example/api/v1.0/past-purchases") Observable<List<Object>> getPastPurchases(@Query("offset") int
                                                                                                          offset,
                                                                                                  @Query("limit") int
                                                                                                          limit,
                                                                                                  @Query("sort")
                                                                                                  String sort,
                                                                                                  @QueryMap
                                                                                                  Map<String, String>
                                                                                                          filters);

    @GET("https://shop.example/api/v1.0/new-in") Observable<List<Object>> getNewIn(@Query("offset") int offset,
                                                                                  @Query("limit") int limit,
                                                                                  @Query("seed") long seed);

    /**
     * Overloads on one endpoint: this one adds an int sort, and the next sends no sort parameter
     * at all. A null keywords value omits that parameter.
     */
    @GET("https://shop.example/api/v1.0/products/search-v2") Observable<Object> search(@Query("keywords") String
                                                                                              keywords,
                                                                                      @Query("sort") int sort,
                                                                                      @Query("offset") int offset,
                                                                                      @Query("limit") int limit);

    @GET("https://shop.example/api/v1.0/products/search-v2") Observable<Object> search(@Query("keywords") String
                                                                                              keywords,
                                                                                      @Query("offset") int offset,
                                                                                      @Query("limit") int limit);

    /**
     * Same endpoint as search, narrowed by channel_id; the int is always sent.
     */
    @GET("https://shop.example/api/v1.0/products/search-v2") Observable<Object> searchProducts(@Query("keywords")
                                                                                              String
                                                                                              keywords,
                                                                                      @Query("channel_id") int channelId,
                                                                                      @Query("offset") int offset,
                                                                                      @Query("limit") int limit);

    /**
     * Returns the decoded MartOrder directly, so a non-2xx status reaches the subscriber as an
     * error rather than as a value.
     */
    @GET("https://shop.example/api/v1.0/products/orders/{order_no}") Observable<MartOrder> getOrder(@Path("order_no")
                                                                                                            String
                                                                                                            orderNo);

    /**
     * Two overloads on different paths: this one sends an amount with the installed-wallet flags,
     * and the next identifies an order by its number. The booleans go out as true or false.
     */
    @GET("https://shop.example/api/v1.0/products/payment_methods")
    Observable<List<PaymentMethod>> getPaymentMethods(@Query("wechat_installed") boolean wechatInstalled,
                                                  @Query("alipay_installed") boolean alipayInstalled,
                                                  @Query("amount") double amount);

    @GET("https://shop.example/api/v1.0/products/orders/{order_no}/payment_methods")
    Observable<List<PaymentMethod>> getPaymentMethods(@Path("order_no") String orderNo,
                                                  @Query("wechat_installed") boolean wechatInstalled,
                                                  @Query("alipay_installed") boolean alipayInstalled);

    @GET("https://shop.example/api/v1.0/stores/{id}") Observable<Object> getStoreDetail(@Path("id") int id);

    /**
     * Wrapped in Response, so a 4xx or 5xx answer is emitted as a value. The caller must check
     * isSuccessful and read errorBody itself.
     */
    @POST("https://shop.example/api/v1.0/product_order_preview") Observable<Response<Object>> previewProductOrder(@Body
                                                                                                                            PreviewOrderRequest
                                                                                                                            previewOrderRequest);

    /**
     * Both postOrder overloads return Response<MartOrder> and take the same request type. This one
     * posts to the orders collection, and the next posts to the named order's pay path.
     */
    @POST("https://shop.example/api/v1.0/products/orders") Observable<Response<MartOrder>> postOrder(@Body
                                                                                                                MartOrderRequest request);

    @POST("https://shop.example/api/v1.0/products/orders/{order_no}/pay")
    Observable<Response<MartOrder>> postOrder(@Path("order_no") String orderNo,
                                             @Body MartOrderRequest request);

    /**
     * Response<Void> discards any body, so only the status code tells the caller whether
     * collection succeeded.
     */
    @POST("https://shop.example/api/v1.0/voucher/{id}/collect") Observable<Response<Void>> collectVoucher(@Path(
            "id") int voucherId);

    /**
     * addToCart wraps the result in Response and emits error statuses as values. updateCart and
     * deleteCart, by contrast, fail the stream on error statuses.
     */
    @POST("https://shop.example/api/v1.0/cart/add") Observable<Response<Object>> addToCart(@Body CartRequest request);

    @POST("https://shop.example/api/v1.0/cart/update") Observable<Object> updateCart(@Body CartRequest request);

    @POST("https://shop.example/api/v1.0/cart/delete") Observable<Object> deleteCart(@Body DeleteCartRequest request);

    /**
     * Completable ignores the response body, completing on a 2xx status and erroring otherwise.
     * channel_id goes in the query string, and the POST carries no body.
     */
    @POST("https://shop.example/api/v1.0/products/orders/{order_no}/finish") Completable finishOrder(@Path(
            "order_no") String
                                                                                                                    orderNo,
                                                                                                  @Query(
                                                                                                          "channel_id")
                                                                                                  int channelId);

    /**
     * Same shape as finishOrder, aimed at the order's refund path.
     */
    @POST("https://shop.example/api/v1.0/products/orders/{order_no}/refund") Completable refundOrder(@Path(
            "order_no") String
                                                                                                            orderNo,
                                                                                                  @Query(
                                                                                                          "channel_id")
                                                                                                  int channelId);

    /**
     * categoryId is a boxed Integer, so passing null omits category_id from the request.
     */
    @GET("https://shop.example/api/v1.0/products/categories") Observable<Object> getCategoryInfo(@Query("category_id")
                                                                                                                Integer
                                                                                                                categoryId);

}
