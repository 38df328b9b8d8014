/*
 * Declares the point service's HTTP endpoints as a Retrofit interface with RxJava 2 return types,
 * and Retrofit generates its implementation at runtime. Each method maps to one request: the URL
 * comes from the annotation plus the query, path and body arguments, and the reply is turned into
 * the point and news model classes. Every annotation holds a full URL, which Retrofit uses instead
 * of the configured base URL, so getPostalAddress reaches a separate places host. The returned
 * Observable or Completable is cold: nothing is sent until it is subscribed, and each new
 * subscription sends the request again.
 */
package com.solnevel.android.restfulapi.usercenter.point.api;

import io.reactivex.Completable;
import io.reactivex.Observable;

import com.solnevel.android.restfulapi.news.model.GoalAchieveRequestBody;
import com.solnevel.android.restfulapi.news.model.GoalCode;
import com.solnevel.android.restfulapi.news.model.GoalRewardResult;
import com.solnevel.android.restfulapi.usercenter.point.model.Account;
import com.solnevel.android.restfulapi.usercenter.point.model.Address;
import com.solnevel.android.restfulapi.usercenter.point.model.CollectPrivilegeResponse;
import com.solnevel.android.restfulapi.usercenter.point.model.InviteCode;
import com.solnevel.android.restfulapi.usercenter.point.model.InviteSummary;
import com.solnevel.android.restfulapi.usercenter.point.model.MembershipInfo;
import com.solnevel.android.restfulapi.usercenter.point.model.MembershipRankingData;
import com.solnevel.android.restfulapi.usercenter.point.model.Order;
import com.solnevel.android.restfulapi.usercenter.point.model.OrderItem;
import com.solnevel.android.restfulapi.usercenter.point.model.PostalAddress;
import com.solnevel.android.restfulapi.usercenter.point.model.PreOrder;
import com.solnevel.android.restfulapi.usercenter.point.model.Product;
import com.solnevel.android.restfulapi.usercenter.point.model.RecordBadgeRequestBody;
import com.solnevel.android.restfulapi.usercenter.point.model.Status;
import com.solnevel.android.restfulapi.usercenter.point.model.Tab;
import com.solnevel.android.restfulapi.usercenter.point.model.UserPointRecord;
import com.solnevel.android.restfulapi.usercenter.point.model.UserPointRule;
import com.solnevel.android.restfulapi.usercenter.point.model.WearBadgeRequestBody;

import java.util.List;
import java.util.Map;


import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface PointApi {

    /**
     * 取得首頁資料
     */
    @GET("https://point.service.example/api/v1.0/homepage")
    Observable<Response<Object>> getHomepageData();

    /**
     * 取得帳戶金額
     */
    @GET("https://point.service.example/api/v1.0/account")
    Observable<Account> getAccount();

    /**
     * 取得會員資訊
     *
     * @param userId 使用者ID
     */
    @GET("https://point.service.example/api/v1.0/membership_info")
    Observable<MembershipInfo> getMembershipInfo(@Query("user_id") int userId);

    /**
     * 取得規則資訊
     * @param names 規則名稱
     */
    @GET("https://point.service.example/api/v1.0/rules")
    @Headers("Solnevel-Remove-Last-Known-Location: 1")
    Observable<List<UserPointRule>> getRules(@Query("names") List<String> names);

    /**
     * 取得記錄
     * @param limit 最大筆數
     * @param offset 起算點
     */
    @GET("https://point.service.example/api/v1.0/records")
    Observable<List<UserPointRecord>> getRecords(@Query("limit") int limit, @Query("offset") int offset);

    /**
     *  取得規則說明
     */
    @GET("https://point.service.example/api/v1.0/help/{name}")
    Observable<List<Object>> getHelpRule(@Path("name") String name);

    /**
     *  取得 showup 資料
     */
    @GET("https://point.service.example/api/v1.0/showup")
    Observable<Object> getShowUp();

    /**
     *  簽到
     */
    @POST("https://point.service.example/api/v1.0/showup")
    Observable<Object> showup();

    /**
     *  取得花
     */
    @GET("https://point.service.example/api/v1.0/petals")
    Observable<Object> getPetals();

    /**
     * 取得目標代碼
     */
    @POST("https://point.service.example/api/v1.0/goal/code")
    Observable<GoalCode> generateGoalCode();

    /**
     * 完成目標, 回傳獎勵點數
     */
    @POST("https://point.service.example/api/v1.0/goal/achieve")
    Observable<GoalRewardResult> postGoalAchieve(@Body GoalAchieveRequestBody body);

    /**
     * 取得使用者邀請碼
     */
    @GET("https://point.service.example/api/v1.0/invite/code")
    Observable<InviteCode> getCode();

    /**
     * 取得邀請摘要
     */
    @GET("https://point.service.example/api/v1.0/invite/summary")
    Observable<InviteSummary> getSummary();

    /**
     * 取得郵遞區號
     *
     * @param address 地址
     */
    @GET("https://api.service.example/v4.5/places")
    Observable<List<PostalAddress>> getPostalAddress(
            @Query("key") String address);


    /**
     * 取得商城的商品列表
     */
    @GET("https://point.service.example/api/v1.0/mall/products")
    Observable<Response<List<Product>>> getProducts(@Query("limit") int limit,
                                             @Query("offset") int offset);

    /**
     * 取得商城的可用的商品列表
     *
     * @param limit  取得的數量
     * @param offset 從哪個位置開始取
     * @param filter 篩選條件
     */
    @GET("https://point.service.example/api/v1.0/mall/products")
    Observable<List<Product>> getProducts(@Query("limit") int limit,
                                   @Query("offset") int offset, @QueryMap Map<String, String> filter);

    /**
     * 取得商城頁籤
     */
    @GET("https://point.service.example/api/v1.0/mall/tabs")
    Observable<List<Tab>> getTabs();

    /**
     * 依商品ID取得單一商品的詳細資料
     *
     * @param id 商品ID
     * @return 單一商品的詳細資料
     */
    @GET("https://point.service.example/api/v1.0/mall/products/{id}")
    Observable<Product> getProduct(@Path("id") int id);

    /**
     * 取得商城使用者地址
     *
     * @return 回傳所有使用者的收件地址
     */
    @GET("https://point.service.example/api/v1.0/mall/addresses")
    Observable<List<Address>> getAddresses();

    /**
     * 取得商城使用者訂單清單
     *
     * @param limit  取得的數量
     * @param offset 從哪個位置開始取
     * @return 回傳所有使用者的訂單
     */
    @GET("https://point.service.example/api/v1.0/mall/orders")
    Observable<List<Order>> getOrders(@Query("limit") int limit, @Query("offset") int offset);

    /**
     * 透過查詢字串傳入商品 ID, 回傳兌換此商品的預估資訊
     *
     * @param variantId 商品 ID
     * @return 兌換此商品的預估資訊
     */
    @GET("https://point.service.example/api/v1.0/mall/pre_orders")
    Observable<PreOrder> getPreOrder(@Query("variant_id") Integer variantId);

    /**
     * 建立一筆兌換紀錄
     */
    @POST("https://point.service.example/api/v1.0/mall/orders")
    Observable<Status> submitOrder(@Body OrderItem item);

    /**
     * 取得商城使用者所有通知訊息
     *
     * @return 回傳所有使用者的通知訊息
     */
    @GET("https://point.service.example/api/v1.0/mall/orders/notices")
    Observable<List<String>> getNotices();

    /**
     * 取得商城消息
     *
     * @return 回傳使用者的商城消息
     */
    @GET("https://point.service.example/api/v1.0/mall/news")
    Observable<List<String>> getNews();

    /**
     * 新增商城收件地址
     */
    @POST("https://point.service.example/api/v1.0/mall/addresses")
    Observable<Response<Address>> submitAddress(@Body Address address);

    /**
     * 修改商城收件地址
     */
    @PATCH("https://point.service.example/api/v1.0/mall/addresses/{id}")
    Observable<Response<Address>> updateAddress(@Body Address address, @Path("id") int id);

    /**
     * 刪除商城收件地址
     */
    @DELETE("https://point.service.example/api/v1.0/mall/addresses/{id}")
    Completable deleteAddress(@Path("id") int id);

    /**
     * 領取一個特權
     *
     * @param id 特權 ID
     */
    @POST("https://point.service.example/api/v1.0/membership_privileges/{id}/collect")
    Observable<CollectPrivilegeResponse> collectPrivilege(@Path("id") int id);

    /**
     * 一鍵領取全部特權
     */
    @POST("https://point.service.example/api/v1.0/membership_privileges/collect_all")
    Observable<CollectPrivilegeResponse> collectAllPrivileges();

    /**
     * 配戴徽章
     */
    @POST("https://point.service.example/api/v1.0/badge/wear")
    Observable<Response<Void>> wearBadge(@Body WearBadgeRequestBody body);

    /**
     * 紀錄徽章
     */
    @POST("https://point.service.example/api/v1.0/badge/record")
    Observable<Response<Void>> recordBadge(@Body RecordBadgeRequestBody body);

    /**
     * 取得每月排行榜資料
     */
    @GET("https://point.service.example/api/v1.0/membership_ranking")
    Observable<MembershipRankingData> getMembershipRanking(@Query("month") int yyyymm);
}
