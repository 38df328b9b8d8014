/*
 * Retrofit service for the voucher endpoints. Each method is bound to an absolute URL, which
 * replaces any base URL, and its result arrives as an RxJava Observable.
 */
package com.solnevel.android.restfulapi.voucher.api;

import com.solnevel.android.restfulapi.voucher.model.Voucher;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface VoucherApi {
    /**
     * Every entry in query is sent as an extra query parameter alongside offset, limit and
     * expired_only.
     */
    @GET("https://voucher.service.example/api/v1.0/vouchers")
    Observable<List<Voucher>> getVouchers(@Query("offset") int offset, @Query("limit") int limit, @Query("expired_only") boolean expiredOnly, @QueryMap Map<String, String> query);

    @GET("https://voucher.service.example/api/v1.0/voucher/tabs")
    Observable<List<Object>> getVoucherTabs();
}
