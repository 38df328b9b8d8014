package com.solnevel.android.restfulapi.topup.api;

import com.solnevel.android.restfulapi.payment.model.PaymentMethod;
import com.solnevel.android.restfulapi.topup.model.TopUpProduct;
import com.solnevel.android.restfulapi.topup.model.TopUpProductOrder;
import com.solnevel.android.restfulapi.topup.model.TopUpProductOrderRequest;
import com.solnevel.android.restfulapi.topup.model.WeChatBind;
import com.solnevel.android.restfulapi.topup.model.WeChatProducts;

import java.util.List;

import qk.a_2;
import qk.l_2;

import qp.Body;
import qp.GET;
import qp.POST;
import qp.Path;
import qp.Query;

import retrofit2.Response;

/**
 * 关于微信充值的请求接口
 */
public interface WeChatTopUpApi {
	
	//绑定微信
	@POST("https://topup.service.example/api/v1.0/wechat_link")
	a_2 bindWeChat(@Body WeChatBind weChatBind);
	
	//新订单
	@POST("https://topup.service.example/api/v1.0/wechat_orders")
	l_2<Response<TopUpProductOrder>> postOrders(@Body TopUpProductOrderRequest order);
	
	//已有订单
	@POST("https://topup.service.example/api/v1.0/wechat_orders/{orderno}/pay")
	l_2<Response<TopUpProductOrder>> postOrders(@Path("orderno")String orderNo,@Body TopUpProductOrderRequest orderRequest);
	
	//获取产品付款方式
	@GET("https://topup.service.example/api/v1.0/wechat_products/{product_id}/payment_methods")
	l_2<List<PaymentMethod>> getProductPaymentMethods(@Path("product_id")int productId);

	//已有订单查询支付方式
	@GET("https://topup.service.example/api/v1.0/wechat_orders/{orderno}/payment_methods")
	l_2<List<PaymentMethod>> getOrderPaymentMethods(@Path("orderno")String orderNo);
	
	//获取产品详细
	@GET("https://topup.service.example/api/v1.0/wechat_product/order_info")
	l_2<TopUpProduct> getProductOrderInfo(@Query("product_id")int productId);

	//获取订单
	@GET("https://topup.service.example/api/v1.0/wechat_orders/{orderno}")
	l_2<TopUpProductOrder> getOrder(@Path("orderno")String orderNo);	
	
	//获取微信充值产品
	@GET("https://topup.service.example/api/v1.0/wechat_products")
	l_2<WeChatProducts> getWeChatProducts();	
	
}
