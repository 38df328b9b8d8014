/*
 * Routes an incoming payment-related URI to the matching top-up, coupon, umbrella, home-service,
 * Mart or payment-result screen, then closes itself. onCreate reads the Intent's data URI,
 * branches on its path, and pulls query parameters and, for several paths, a Serializable extra
 * stored under INTENT_KEY_INTERNAL_REDIRECT_WITH_OBJECT. It passes them to a static start or
 * launch method of the target activity. Where a path has several entry points, the runtime type of
 * that extra picks the launch method. Parse and cast failures are printed and swallowed, and the
 * activity finishes whether or not anything was launched.
 */
package com.solnevel.android.pay;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.solnevel.android.base.view.BaseSchemeMatcherActivity;
import com.solnevel.android.pay.ui.ActivityMyBankCardList;
import com.solnevel.android.pay.ui.CouponPaymentActivity;
import com.solnevel.android.pay.ui.HomeServicePaymentActivity;
import com.solnevel.android.pay.ui.HomeServicePaymentSuccessActivity;
import com.solnevel.android.pay.ui.MartPaymentActivity;
import com.solnevel.android.pay.ui.MovieCouponPaymentSuccessActivity;
import com.solnevel.android.pay.ui.PayNowGuideActivity;
import com.solnevel.android.pay.ui.PaymentSuccessActivity;
import com.solnevel.android.pay.ui.PhoneTopUpPaymentActivity;
import com.solnevel.android.pay.ui.PhoneTopUpPaymentSuccessActivity;
import com.solnevel.android.pay.ui.RemittancePaymentActivity;
import com.solnevel.android.pay.ui.ScratchCardActivity;
import com.solnevel.android.pay.ui.UmbrellaPaymentActivity;
import com.solnevel.android.pay.ui.WeChatTopUpPaymentActivity;
import com.solnevel.android.pay.ui.WeChatTopUpPaymentSuccessActivity;
import com.solnevel.android.poi.ui.ActivityPhoneTopUp;
import com.solnevel.android.poi.ui.ActivityPhoneTopUpSelectOperator;
import com.solnevel.android.poi.ui.ActivityTopUpType;
import com.solnevel.android.poi.ui.ActivityWeChatTopUp;
import com.solnevel.android.remittance.ui.RemittanceSuccessActivity;
import com.solnevel.android.restfulapi.mart.model.MartOrder;
import com.solnevel.android.restfulapi.mart.model.MartOrderRequest;
import com.solnevel.android.restfulapi.movie.model.MovieCouponRequestBody;
import com.solnevel.android.restfulapi.poi.model.HomeServiceOrder;
import com.solnevel.android.restfulapi.promotion.model.order.GrouponOrder;
import com.solnevel.android.restfulapi.topup.model.TopUpProduct;
import com.solnevel.android.restfulapi.topup.model.TopUpProductOrder;
import com.solnevel.android.restfulapi.usercenter.model.Order;
import com.solnevel.android.umbrella.activity.UmbrellaBorrowActivity;

import java.io.Serializable;

/**
 * 支付相关scheme
 *
 */

public class ActivityPaymentSchemeMatcher  extends BaseSchemeMatcherActivity {

    /**
     * Dispatches once on the URI path; the screen does no work of its own beyond launching the
     * next activity and finishing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The scheme data arrives as the Intent's data URI; without one there is nothing to route,
        // so the activity closes at once.
        Intent intent = getIntent();
        Uri uri = intent.getData();
        if (uri == null) {
            // This early return sits outside the try block below, so the finally clause does not
            // run here and finish must be called explicitly.
            finish();
            return;
        }
        try {
            // If getPath returns null, every equals check fails and path.matches throws
            // NullPointerException, which the outer catch absorbs before the activity finishes.
            String path = uri.getPath();
            if ("/topup".equals(path)) {
                // 充值
                String entryIdStr = uri.getQueryParameter("entry_id");
                // An empty or missing entry_id is passed on as a null Integer rather than a
                // number; promo_code may be null.
                String promoCode = uri.getQueryParameter("promo_code");
                ActivityPhoneTopUpSelectOperator.start(this,
                        TextUtils.isEmpty(entryIdStr) ? null : Integer.parseInt(entryIdStr),
                        promoCode);
            } else if ("/topup/select".equals(path)) {
                // 选择type
                ActivityTopUpType.start(this);
            } else if (path.matches("^/topup/providers/\\d+$")) {
                // 指定运营商充值
                String typeStr = uri.getQueryParameter("type");
                // For a path like /topup/providers/12?type=1, the operator id is 12 (the last path
                // segment), type is 1 and productId falls back to 0 because product_id is absent.
                String productIdStr = uri.getQueryParameter("product_id");
                int type = TextUtils.isEmpty(typeStr) ? 0 : Integer.parseInt(typeStr);
                int productId = TextUtils.isEmpty(productIdStr) ? 0 : Integer.parseInt(productIdStr);
                ActivityPhoneTopUp.start(this,
                        Integer.parseInt(uri.getLastPathSegment()),
                        type, productId);
            } else if ("/topup/draw".equals(path)) {
                // 刮刮卡
                int activityId = Integer.parseInt(uri.getQueryParameter("activity_id"));
                // activity_id has no default: if it is missing, Integer.parseInt throws, the outer
                // catch handles it and no scratch card screen opens.
                ScratchCardActivity.start(this, activityId);
            } else if ("/topup/pay_now_guide".equals(path)) {
                // pay_now支付引导
                String orderNo = uri.getQueryParameter("order_no");
                String qrCodeUrl = uri.getQueryParameter("qr_url");
                // business_line is required here as well; a missing value aborts the branch before
                // PayNowGuideActivity is launched.
                int businessLine = Integer.parseInt(uri.getQueryParameter("business_line"));
                // Boolean.parseBoolean yields false for a null or any value other than "true" in
                // any letter case, so the flag is optional.
                boolean isOpenOrderDetail = Boolean.parseBoolean(uri.getQueryParameter("is_open_order_detail"));
                PayNowGuideActivity.launchWithUrl(this, qrCodeUrl, orderNo, businessLine, isOpenOrderDetail);
            } else if ("/wechat".equals(path)) {
                // 充值
               ActivityWeChatTopUp.start(this);
            } else if ("/bankcards".equals(path)) {
                // Needs no parameters; the bank card list is opened as is.
                ActivityMyBankCardList.start(this);
            } else if ("/payment_result/success".equals(path)) {
                //商品购买支付成功
                Serializable purchasedProduct = getIntent().getSerializableExtra("INTENT_KEY_INTERNAL_REDIRECT_WITH_OBJECT");
                // order_no may be null, but business_line, trading_amount and
                // trading_currency_type are parsed without defaults, so a missing one aborts the
                // whole success branch.
                String orderNo = uri.getQueryParameter("order_no");
                int businessLine = Integer.parseInt(uri.getQueryParameter("business_line"));
                double tradingAmount=Double.parseDouble(uri.getQueryParameter("trading_amount"));//实际支付金额
                final int tradingCurrency= Integer.parseInt(uri.getQueryParameter("trading_currency_type"));

                // business_line picks the result screen: 3 umbrella, 2 phone top-up, 4 WeChat
                // top-up, 6 remittance, 8 home service, 9 Mart; any other value falls through to
                // the sub_business_line check.
                if (businessLine == 3) {
                    //伞具借伞
                    UmbrellaBorrowActivity.start(this, orderNo, (String) purchasedProduct);
                } else if (businessLine == 2) {
                    //话费充值
                    PhoneTopUpPaymentSuccessActivity.start(this,orderNo,businessLine,tradingAmount,tradingCurrency);
                } else if (businessLine == 4) {
                    //微信充值
                    WeChatTopUpPaymentSuccessActivity.start(this,orderNo,businessLine,tradingAmount,tradingCurrency);
                } else if (businessLine == 6) {
                    //汇款
                    RemittanceSuccessActivity.startWithOrderNo(this,orderNo);
                } else if (businessLine == 8) {
                    //家政
                    HomeServicePaymentSuccessActivity.launch(this, orderNo);
                } else if (businessLine == 9) {
                    //Mart
                    PaymentSuccessActivity.start(this, orderNo, businessLine, tradingAmount, tradingCurrency);
                }else {
                    // Only reached for business lines other than 2, 3, 4, 6, 8 and 9.
                    String subBusinessStr = uri.getQueryParameter("sub_business_line");
                    // A missing sub_business_line means the generic success page.
                    if (TextUtils.isEmpty(subBusinessStr)) {
                        //默认通用结果页
                        PaymentSuccessActivity.start(this,orderNo,businessLine,tradingAmount,tradingCurrency);
                    } else {
                        // With business_line=5 and sub_business_line=2 the movie coupon page opens
                        // with detail_scheme; a sub line other than 1 or 2 launches nothing, yet
                        // the activity still finishes.
                        int subBusinessLine = Integer.parseInt(subBusinessStr);
                        if (subBusinessLine == 1) {
                            //默认通用结果页
                            PaymentSuccessActivity.start(this,orderNo,businessLine,tradingAmount,tradingCurrency);
                        } else if (subBusinessLine == 2) {
                            //电影商品
                            MovieCouponPaymentSuccessActivity.launch(this,orderNo,businessLine,tradingAmount,tradingCurrency,uri.getQueryParameter("detail_scheme"));
                        }
                    }
                }
            } else if ("/pay/coupon".equals(path)) {
                //团购券支付
                Serializable couponOrder = getIntent().getSerializableExtra("INTENT_KEY_INTERNAL_REDIRECT_WITH_OBJECT");
                // A null extra or a movie booking body means the order is built from query
                // parameters; an Order or GrouponOrder extra is passed through directly; any other
                // type opens nothing.
                if (couponOrder == null || couponOrder instanceof MovieCouponRequestBody) {
                    try {
                        // promotion_id, quantity and price have no defaults; a missing or
                        // malformed one throws into the inner catch below.
                        final int promotionId = Integer.parseInt(uri.getQueryParameter("promotion_id"));
                        final int quantity = Integer.parseInt(uri.getQueryParameter("quantity"));
                        final double unitSalePrice = Double.parseDouble(uri.getQueryParameter("price"));
                        final String title = uri.getQueryParameter("title");
                        final String addressIdStr = uri.getQueryParameter("address_id");
                        // address_id falls back to -1 when absent, while voucher_id falls back to
                        // null.
                        final int addressId = TextUtils.isEmpty(addressIdStr) ? -1 : Integer.parseInt(addressIdStr);
                        final String voucherIdStr = uri.getQueryParameter("voucher_id");
                        final Integer voucherId = TextUtils.isEmpty(voucherIdStr) ? null : Integer.parseInt(voucherIdStr);
                        final String voucherCode = uri.getQueryParameter("voucher_code");

                        // A non-null extra here can only be a MovieCouponRequestBody, so the cast
                        // below holds; this path also needs booking_fee in the URI.
                        if (couponOrder != null) {

                            CouponPaymentActivity.launchWithPromotion(
                                    this,
                                    promotionId,
                                    quantity,
                                    unitSalePrice,
                                    title,
                                    addressId,
                                    voucherId,
                                    voucherCode,
                                    (MovieCouponRequestBody) couponOrder,
                                    Double.parseDouble(uri.getQueryParameter("booking_fee")));
                        } else {
                            // With no extra object at all, the plain promotion purchase is
                            // launched without booking data or a booking fee.
                            CouponPaymentActivity.launchWithoutBooking(
                                    this,
                                    promotionId,
                                    quantity,
                                    unitSalePrice,
                                    title,
                                    addressId,
                                    voucherId,
                                    voucherCode);
                        }
                    } catch (Exception e) {
                        // Failures are handled locally, so they never reach the outer catch; the
                        // finally clause still closes the activity.
                        e.printStackTrace();
                    }
                } else if (couponOrder instanceof Order) {
                    //从个人中心进入的订单
                    CouponPaymentActivity.launchWithOrder(this, (Order) couponOrder);
                } else if (couponOrder instanceof GrouponOrder) {
                    //票券订单
                    CouponPaymentActivity.launchWithGrouponOrder(this, (GrouponOrder) couponOrder);
                }
            } else if ("/pay/topup".equals(path)) {
                //充值订单支付
                Serializable rechargeOrderOrRechargeProduct = getIntent().getSerializableExtra("INTENT_KEY_INTERNAL_REDIRECT_WITH_OBJECT");
                // The extra decides the entry: a TopUpProduct is combined with phone_no, title,
                // price and an optional voucher_id from the URI; an Order or TopUpProductOrder is
                // handed over directly.
                if (rechargeOrderOrRechargeProduct instanceof TopUpProduct) {
                    try {
                        String phoneNo = uri.getQueryParameter("phone_no");
                        String providerOperatorName = uri.getQueryParameter("title");
                        // price is required; without it parseDouble throws and the inner catch
                        // skips the payment screen.
                        double faceValue = Double.parseDouble(uri.getQueryParameter("price"));
                        String voucherIdStr = uri.getQueryParameter("voucher_id");
                        // An empty voucher_id is passed as null rather than a number.
                        Integer voucherId = TextUtils.isEmpty(voucherIdStr) ? null : Integer.parseInt(voucherIdStr);
                        PhoneTopUpPaymentActivity.startWithProduct(this, (TopUpProduct) rechargeOrderOrRechargeProduct, phoneNo, providerOperatorName, faceValue, voucherId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (rechargeOrderOrRechargeProduct instanceof Order) {
                    Order order= (Order) rechargeOrderOrRechargeProduct;
                   if(order.getBusinessLine()==2)//话费
                       PhoneTopUpPaymentActivity.startWithUserOrder(this, (Order) rechargeOrderOrRechargeProduct);
                   else if(order.getBusinessLine()==6)//汇款
                       RemittancePaymentActivity.start(this,order);
                } else if (rechargeOrderOrRechargeProduct instanceof TopUpProductOrder) {
                    // A TopUpProductOrder always goes to the phone top-up payment screen.
                    PhoneTopUpPaymentActivity.startWithOrder(this, (TopUpProductOrder) rechargeOrderOrRechargeProduct);
                }
            } else if ("/pay/wechat".equals(path)) {
                //充值订单支付
                Serializable rechargeOrderOrRechargeProduct = getIntent().getSerializableExtra("INTENT_KEY_INTERNAL_REDIRECT_WITH_OBJECT");
                // Mirrors the /pay/topup branch for WeChat top-up, but reads no phone number or
                // voucher from the URI.
                if (rechargeOrderOrRechargeProduct instanceof TopUpProduct) {
                    try {
                        String providerOperatorName = uri.getQueryParameter("title");
                        // price is required; a missing value is caught by the inner catch and
                        // nothing is launched.
                        double faceValue = Double.parseDouble(uri.getQueryParameter("price"));
                        WeChatTopUpPaymentActivity.startWithProduct(this, (TopUpProduct) rechargeOrderOrRechargeProduct, providerOperatorName, faceValue);
                    } catch (Exception e) {
                        // Swallowed locally; the activity is still finished by the outer finally.
                        e.printStackTrace();
                    }
                } else if (rechargeOrderOrRechargeProduct instanceof Order) {
                    // Unlike /pay/topup, any Order goes to the WeChat screen regardless of its
                    // business line.
                    WeChatTopUpPaymentActivity.startWithUserOrder(this, (Order) rechargeOrderOrRechargeProduct);
                } else if (rechargeOrderOrRechargeProduct instanceof TopUpProductOrder) {
                    // A TopUpProductOrder is passed through unchanged.
                    WeChatTopUpPaymentActivity.startWithOrder(this, (TopUpProductOrder) rechargeOrderOrRechargeProduct);
                }
            } else if ("/pay/umbrella".equals(path)) {
                //伞具订单支付
                try {
                    // This branch ignores the Serializable extra and builds the umbrella order
                    // only from query parameters.
                    String cabinetNo = uri.getQueryParameter("cabinet_no");
                    // price is required; without it parseDouble throws and no payment screen
                    // opens.
                    double borrowPrice = Double.parseDouble(uri.getQueryParameter("price"));
                    String umbrellaPriceUnit = uri.getQueryParameter("title");
                    String umbrellaBorrowType = uri.getQueryParameter("type");
                    // The borrow type defaults to 1 when type is absent or empty.
                    int type = TextUtils.isEmpty(umbrellaBorrowType) ? 1 : Integer.parseInt(umbrellaBorrowType);
                    // An empty voucher_id becomes -1 here, an int sentinel, unlike the null used
                    // by the coupon and top-up branches.
                    String voucherId=uri.getQueryParameter("voucher_id");

                    UmbrellaPaymentActivity.start(this, cabinetNo, borrowPrice,
                            umbrellaPriceUnit, type,TextUtils.isEmpty(voucherId)?-1:Integer.parseInt(voucherId),uri.getQueryParameter("voucher_code"));
                } catch (Exception e) {
                    // Exceptions from parsing stop only this branch; the activity still finishes.
                    e.printStackTrace();
                }
            }else if ("/pay/homeservice".equals(path)) {
                //家政支付入口
                Serializable rechargeOrderOrRechargeProduct = getIntent().getSerializableExtra("INTENT_KEY_INTERNAL_REDIRECT_WITH_OBJECT");
                // Only an Order or a HomeServiceOrder extra leads anywhere; a null or other extra
                // opens nothing.
                if (rechargeOrderOrRechargeProduct instanceof Order) {
                    //从个人中心进入的订单
                    HomeServicePaymentActivity.launchWithUsercenterOrder(this, (Order) rechargeOrderOrRechargeProduct);
                } else if (rechargeOrderOrRechargeProduct instanceof HomeServiceOrder) {
                    // An order built in the home-service flow is passed through directly.
                    HomeServicePaymentActivity.launchWithOrder(this, (HomeServiceOrder) rechargeOrderOrRechargeProduct);
                }
            }else if ("/pay/mart".equals(path)) {
                //Mart支付入口
                Serializable rechargeOrderOrRechargeProduct = getIntent().getSerializableExtra("INTENT_KEY_INTERNAL_REDIRECT_WITH_OBJECT");
                // A MartOrderRequest, a user-center Order and a MartOrder each select a different
                // launch method; any other extra opens nothing.
                if (rechargeOrderOrRechargeProduct instanceof MartOrderRequest) {
                    MartPaymentActivity.launchWithRequest(this, (MartOrderRequest) rechargeOrderOrRechargeProduct);
                } else if (rechargeOrderOrRechargeProduct instanceof Order) {
                    //从个人中心进入的订单
                    MartPaymentActivity.launchWithUsercenterOrder(this, (Order) rechargeOrderOrRechargeProduct);
                } else if (rechargeOrderOrRechargeProduct instanceof MartOrder) {
                    // An existing Mart order is handed over for payment.
                    MartPaymentActivity.launchWithOrder(this, (MartOrder) rechargeOrderOrRechargeProduct);
                }
            }

        } catch (Exception e) {
            // Catches parse and cast failures from any branch without an inner catch, such as a
            // missing business_line or an extra of an unexpected type.
            e.printStackTrace();
        } finally {
            // Runs on every path through the try block, so this routing screen never stays on the
            // back stack, whether a target was launched or not.
            this.finish();
        }
    }
}
