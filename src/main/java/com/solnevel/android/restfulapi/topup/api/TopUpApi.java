/*
 * Declares, as a Retrofit interface, the HTTP calls for mobile top-up and remittance on one host.
 * Each call has an absolute URL, so no base URL is applied to it. Every method returns an RxJava
 * Observable or Completable, so the request runs only when something subscribes. Calls returning
 * Response<T> hand back the status and headers along with the body, while the rest deliver only
 * the decoded body and report a non-2xx reply as an error. Boxed query parameters left null are
 * dropped from the URL, but primitive ones are always sent; getProductPaymentMethods(5, true,
 * null, "123", false, null, null) requests
 * topup_products/5/payment_methods?wechat_installed=true&phone_no=123&alipay_installed=false. The
 * postOrders and postRemittanceOrder overloads split on whether an order number is given: with one
 * they post to that order's pay path, and without one they create a new order.
 */
package com.solnevel.android.restfulapi.topup.api;

import com.solnevel.android.restfulapi.common.model.Options;
import com.solnevel.android.restfulapi.payment.model.PaymentMethod;
import com.solnevel.android.restfulapi.payment.model.RemittanceComparison;
import com.solnevel.android.restfulapi.payment.model.RemittanceContacts;
import com.solnevel.android.restfulapi.payment.model.RemittanceExchangeInquiry;
import com.solnevel.android.restfulapi.payment.model.RemittanceOrder;
import com.solnevel.android.restfulapi.payment.model.RemittanceOrderRequest;
import com.solnevel.android.restfulapi.payment.model.RemittanceReceiver;
import com.solnevel.android.restfulapi.payment.model.RemittanceSender;
import com.solnevel.android.restfulapi.payment.model.RemittanceSenderAuthentication;
import com.solnevel.android.restfulapi.poi.model.OrderActivity;
import com.solnevel.android.restfulapi.poi.model.ProductOrderInfo;
import com.solnevel.android.restfulapi.topup.model.NetworkOperator;
import com.solnevel.android.restfulapi.topup.model.SpecialPromoDetail;
import com.solnevel.android.restfulapi.topup.model.TopUpConfig;
import com.solnevel.android.restfulapi.topup.model.TopUpProductOrder;
import com.solnevel.android.restfulapi.topup.model.TopUpProductOrderRequest;
import com.solnevel.android.restfulapi.topup.model.TopupHomeData;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import retrofit2.Response;

/**
 * 充值请求接口
 */
public interface TopUpApi {
	
	//获取充值附加信息
	@GET("https://topup.service.example/api/v1.0/topup_config")
	Observable<TopUpConfig> getTopupConfig();
	
	//获取充值首页类别数据
	@GET("https://topup.service.example/api/v1.0/topup_homepage")
	Observable<TopupHomeData> getTopupHomeData(@Query("wechat_installed")boolean wechatInstalled,@Query("alipay_installed")boolean alipayInstalled,@Query("entry_id")Integer localTopupType);
	
	//获取立减首页数据
	@GET("https://topup.service.example/api/v1.0/special_promo_detail")
	Observable<SpecialPromoDetail> getSpecialPromoDetail();
	
	//加入立减
	@POST("https://topup.service.example/api/v1.0/special_promo/join")
	Observable<Response<Void>> joinSpecialPromo();
	
	//获取某运营商的产品列表
	@GET("https://topup.service.example/api/v1.0/network_operators/{id}/topup_products")
	Observable<NetworkOperator> getTopupOperatorProduct(@Path("id") int id,@Query("wechat_installed")boolean wechatInstalled,@Query("alipay_installed")boolean alipayInstalled);
	
	//获取电话号码对应的运营商列表
	@GET("https://topup.service.example/api/v1.0/network_operators")
	Observable<List<Integer>> getOperatorsByPhoneNo(@Query("phone_no") String phoneNo, @Query("tel_code") String telCode);
	
	
	//获取下单信息余额
	@GET("https://topup.service.example/api/v1.0/product_order_info")
	Observable<ProductOrderInfo> getProductOrderInfo(@Query("product_id")int productId,@Query("phone_no")String phoneNo, @Query("voucher_code") String voucherCode );
	
	//获取下单信息余额
	@GET("https://topup.service.example/api/v1.0/product_order_info")
	Observable<Response<ProductOrderInfo>> getProductOrderInfo(@Query("product_id")int productId,@Query("phone_no")String phoneNo );
	
	//获取充值产品下单支付方式 
	@GET("https://topup.service.example/api/v1.0/topup_products/{id}/payment_methods")
	Observable<List<PaymentMethod>> getProductPaymentMethods(@Path("id")int productId,@Query("wechat_installed")boolean wechatInstalled,
														 @Query("voucher_id") Integer voucherId, 
														 @Query("phone_no") String phoneNo, 
														 @Query("alipay_installed")boolean alipayInstalled,
                                                            @Query("voucher_code") String voucherCode, 
														 @Query("referral_code") String referralCode);
	
	//已有订单查询支付方式
	@GET("https://topup.service.example/api/v1.0/orders/{id}/payment_methods")
	Observable<List<PaymentMethod>> getOrderPaymentMethods(@Path("id")String orderNo,@Query("wechat_installed")boolean wechatInstalled,@Query("alipay_installed")boolean alipayInstalled);
	
	/**
	 * Uses the same orders/{id} path shape as getOrderPaymentMethods, where id is the order number
	 * string, but sends no wallet-installed flags. The element type is Object, so no model class
	 * is decoded. Callers get whatever generic values the configured converter produces for each
	 * entry and must check each element's runtime type before they use it.
	 */
	@GET("https://topup.service.example/api/v1.0/orders/{id}/payment_gateways")
	Observable<List<Object>> getOrderPaymentGateways(@Path("id")String orderNo);

	//获取订单
	@GET("https://topup.service.example/api/v1.0/orders/{orderno}")
	Observable<TopUpProductOrder> getOrder(@Path("orderno")String orderNo);
	
	//获取订单流水
	@GET("https://topup.service.example/api/v1.0/orders/{order_no}/activities")
	Observable<List<OrderActivity>> getOrderActivities(@Path("order_no")String orderNo);
	
	//新订单
	@POST("https://topup.service.example/api/v1.0/orders")
	Observable<Response<TopUpProductOrder>> postOrders(@Body TopUpProductOrderRequest order);
	
	//已有订单
	@POST("https://topup.service.example/api/v1.0/orders/{orderno}/pay")
	Observable<Response<TopUpProductOrder>> postOrders(@Path("orderno")String orderNo,@Body TopUpProductOrderRequest orderRequest);

	//获取外币兑换比率
	@GET("https://topup.service.example/api/v1.0/remittance/exchange_inquiry")
	Observable<RemittanceExchangeInquiry> getRemittanceExchangeInquiry(@Query("sender_amount")Double senderAmount,
			@Query("receiver_amount")Double receiverAmount,
			@Query("sender_currency") String senderCurrency,
			@Query("receiver_currency") String receiverCurrency,
			@Query("type") Integer type
			);

	/**
	 * The price comparison for one send amount and receiver currency (RemittancePriceComparisonActivity).
	 */
	@GET("https://topup.service.example/api/v1.0/remittance/comparison")
	Observable<RemittanceComparison> getRemittanceComparison(@Query("sender_amount") double senderAmount,
			@Query("language") String language,
			@Query("receiver_currency") String receiverCurrency);

	//获取汇款联系人
	@GET("https://topup.service.example/api/v1.0/remittance/contacts")
	Observable<RemittanceContacts> getRemittanceContacts(@Query("type")Integer remittanceType);
	
	/**
	 * Sends the Solnevel-Remove-Last-Known-Location header with value 1 on this request only. No
	 * other method in this interface declares it, so whatever handling keys on that header applies
	 * to the remittance options call alone. Moving or copying the annotation changes which
	 * requests carry it.
	 */
	@Headers("Solnevel-Remove-Last-Known-Location: 1")
	@GET("https://topup.service.example/api/v1.0/remittance/options")
	Observable<Options> getRemittanceOptions();
	

	/**
	 * 新增receiver
	 */
	@POST("https://topup.service.example/api/v1.0/remittance/receivers")
	Observable<RemittanceReceiver> postRemittanceReceiver(@Body RemittanceReceiver receiver);
	
	
	/**
     * 修改receiver
     */
	@PATCH("https://topup.service.example/api/v1.0/remittance/receivers/{id}")
	Observable<RemittanceReceiver> patchRemittanceReceiver(@Body RemittanceReceiver receiver,@Path("id")int id);
	
	/**
	 * Unlike its POST and PATCH siblings, this returns Completable with no type argument, so no
	 * RemittanceReceiver is decoded from the reply. The id is the same int path value used by
	 * patchRemittanceReceiver and getRemittanceReceiver.
	 */
	@DELETE("https://topup.service.example/api/v1.0/remittance/receivers/{id}")
	Completable deleteRemittanceReceiver(@Path("id")int id);
	
	
    /**
     * 新增Sender
     */
	@POST("https://topup.service.example/api/v1.0/remittance/senders")
	Observable<RemittanceSender> postRemittanceSender(@Body RemittanceSender receiver);
	
	/**
     * 修改Sender
     */
	@PATCH("https://topup.service.example/api/v1.0/remittance/senders/{id}")
	Observable<RemittanceSender> patchRemittanceSender(@Body RemittanceSender sender,@Path("id") int senderId);
	
	/**
	 * 上传sender证件
	 */
	@PATCH("https://topup.service.example/api/v1.0/remittance/senders/{id}/upload")
	Observable<RemittanceSender> uploadSenderAuthentication(@Body RemittanceSenderAuthentication sender,@Path("id") int senderId);

    /**
     * 新建订单
     */
    @POST("https://topup.service.example/api/v1.0/remittance/orders")
    Observable<Response<RemittanceOrder>> postRemittanceOrder(@Body RemittanceOrderRequest order);

    /**
     * 已有订单
     */
	@POST("https://topup.service.example/api/v1.0/remittance/orders/{order_no}/pay")
    Observable<Response<RemittanceOrder>> postRemittanceOrder(@Path("order_no") String orderNo, @Body RemittanceOrderRequest orderRequest);

    /**
     * 获取单个订单
     */
	@GET("https://topup.service.example/api/v1.0/remittance/orders/{order_no}")
	Observable<RemittanceOrder> getRemittanceOrder(@Path("order_no") String orderNo);

	/**
	 * Sends no query parameters, so the request has no paging or filter and the whole list arrives
	 * in a single emission. It shares its URL with postRemittanceOrder, and only the HTTP method
	 * separates listing from creating. Because this is a bare Observable rather than a Response, a
	 * non-2xx status reaches the subscriber as an error, not as an empty list.
	 */
	@GET("https://topup.service.example/api/v1.0/remittance/orders")
	Observable<List<RemittanceOrder>> getRemittanceOrders();

    /**
     * 获取汇款订单的支付信息
     */
	@GET("https://topup.service.example/api/v1.0/remittance/orders/{order_no}/payment_method")
	Observable<PaymentMethod> getRemittanceOrderPaymentMethod(@Path("order_no") String orderNo);

    /**
     * Reads one receiver by the same int id that patchRemittanceReceiver and
     * deleteRemittanceReceiver put in their paths, and decodes the body straight into
     * RemittanceReceiver. A missing receiver, or any other non-2xx status, reaches the subscriber
     * through onError.
     */
    @GET("https://topup.service.example/api/v1.0/remittance/receivers/{id}")
    Observable<RemittanceReceiver> getRemittanceReceiver(@Path("id") int id);
}
