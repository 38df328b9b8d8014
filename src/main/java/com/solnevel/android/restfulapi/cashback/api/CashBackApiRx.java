/*
 * Declares a Retrofit service for a cashback backend, with an absolute URL on every endpoint, so
 * these calls ignore the Retrofit instance's base URL. Each method returns an RxJava Observable
 * that emits the decoded response. Most reads are typed as Object or List<Object>, which leaves
 * their shape to the converter. List endpoints page with offset and limit query parameters.
 * Account and withdrawal calls send BankAccount or WithdrawRequestBody as JSON-style bodies via
 * @Body.
 */
package com.solnevel.android.restfulapi.cashback.api;

import com.solnevel.android.restfulapi.cashback.model.BankAccount;
import com.solnevel.android.restfulapi.cashback.model.WithdrawRequestBody;
import com.solnevel.android.restfulapi.common.model.Options;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import retrofit2.Response;

public interface CashBackApiRx {

    @GET("https://cashback.service.example/api/v1.0/cashback/homepage")
    Observable<Object> getCashBackHomepage();

    @GET("https://cashback.service.example/api/v1.0/homepage")
    Observable<Object> getHomepage();

    @GET("https://cashback.service.example/api/v1.0/categories")
    Observable<List<Object>> getCategories();

    @GET("https://cashback.service.example/api/v1.0/categories/{id}")
    Observable<Object> getCategory(@Path("id") int id);

    /**
     * The type value goes into the query unchanged alongside offset and limit, for example
     * offset=20, limit=10, type=1 gives ?offset=20&limit=10&type=1.
     */
    @GET("https://cashback.service.example/api/v1.0/sellers")
    Observable<List<Object>> getSellers(@Query("offset") int offset, @Query("limit") int limit, @Query("type") int type);

    @GET("https://cashback.service.example/api/v1.0/products")
    Observable<List<Object>> getProducts(@Query("keywords") String queryKeywords, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * This overload filters by both category levels, and both ids are always sent because int
     * parameters cannot be null.
     */
    @GET("https://cashback.service.example/api/v1.0/products")
    Observable<List<Object>> getProducts(@Query("offset") int offset, @Query("limit") int limit, @Query("category_id") int mainCategoryId, @Query("sub_category_id") int subCategoryId);

    /**
     * Each map entry becomes its own query parameter after offset and limit, so {"category_id": 3}
     * yields ?offset=0&limit=20&category_id=3 for offset 0 and limit 20.
     */
    @GET("https://cashback.service.example/api/v1.0/products")
    Observable<List<Object>> getProducts(@Query("offset") int offset, @Query("limit") int limit, @QueryMap Map<String, Integer> params);

    @GET("https://cashback.service.example/api/v1.0/cashback/transactions")
    Observable<List<Object>> getCashBackTransactions(@Query("offset") int offset, @Query("limit") int limit);

    @GET("https://cashback.service.example/api/v1.0/withdraw_records")
    Observable<List<Object>> getWithdrawRecords(@Query("type") int type, @Query("offset") int offset, @Query("limit") int limit);

    @GET("https://cashback.service.example/api/v1.0/bank_account_info")
    Observable<Object> getBankAccountInfo();

    @GET("https://cashback.service.example/api/v1.0/cashback_detail")
    Observable<Object> getCashBackDetail(@Query("id") int id, @Query("type") int type);

    @GET("https://cashback.service.example/api/v1.0/product_recommend")
    Observable<List<Object>> getCashBackProductRecommend();

    @POST("https://cashback.service.example/api/v1.0/bank_account")
    Observable<BankAccount> postBankAccount(@Body BankAccount bankAccount);

    /**
     * The id in the path selects which account is updated, and the body carries the new field
     * values.
     */
    @PATCH("https://cashback.service.example/api/v1.0/bank_account/{id}")
    Observable<BankAccount> patchBankAccount(@Path("id") int id, @Body BankAccount bankAccount);

    @GET("https://cashback.service.example/api/v1.0/withdraw/options")
    Observable<Options> getWithdrawOptions();

    /**
     * Wrapping in Response<Void> lets the caller read the HTTP status and headers while no body is
     * decoded.
     */
    @POST("https://cashback.service.example/api/v1.0/withdraw")
    Observable<Response<Void>> postWithdraw(@Body WithdrawRequestBody withdrawRequestBody);
}
