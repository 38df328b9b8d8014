package com.solnevel.android.restfulapi.topup.api;

import com.solnevel.android.restfulapi.payment.model.PaymentMethod;
import com.solnevel.android.restfulapi.topup.model.TopUpProduct;
import com.solnevel.android.restfulapi.topup.model.TopUpProductOrder;
import com.solnevel.android.restfulapi.topup.model.TopUpProductOrderRequest;
import com.solnevel.android.restfulapi.topup.model.WeChatBind;
import com.solnevel.android.restfulapi.topup.model.WeChatProducts;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import retrofit2.Response;

/**
 * 关于微信充值的请求接口
 */
public interface WeChatTopUpApi {
	
	//绑定微信
	@POST("https://topup.service.example/api/v1.0/wechat_link")
	Completable bindWeChat(@Body WeChatBind weChatBind);
	
	//新订单
	@POST("https://topup.service.example/api/v1.0/wechat_orders")
	Observable<Response<TopUpProductOrder>> postOrders(@Body TopUpProductOrderRequest order);
	
	//已有订单
	@POST("https://topup.service.example/api/v1.0/wechat_orders/{orderno}/pay")
	Observable<Response<TopUpProductOrder>> postOrders(@Path("orderno")String orderNo,@Body TopUpProductOrderRequest orderRequest);
	
	//获取产品付款方式
	@GET("https://topup.service.example/api/v1.0/wechat_products/{product_id}/payment_methods")
	Observable<List<PaymentMethod>> getProductPaymentMethods(@Path("product_id")int productId);

	//已有订单查询支付方式
	@GET("https://topup.service.example/api/v1.0/wechat_orders/{orderno}/payment_methods")
	Observable<List<PaymentMethod>> getOrderPaymentMethods(@Path("orderno")String orderNo);
	
	//获取产品详细
	@GET("https://topup.service.example/api/v1.0/wechat_product/order_info")
	Observable<TopUpProduct> getProductOrderInfo(@Query("product_id")int productId);

	//获取订单
	@GET("https://topup.service.example/api/v1.0/wechat_orders/{orderno}")
	Observable<TopUpProductOrder> getOrder(@Path("orderno")String orderNo);	
	
	//获取微信充值产品
	@GET("https://topup.service.example/api/v1.0/wechat_products")
	Observable<WeChatProducts> getWeChatProducts();	
	
}
