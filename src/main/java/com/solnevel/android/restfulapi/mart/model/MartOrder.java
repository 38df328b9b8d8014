/*
 * Describes a placed order: amounts, timestamps, status codes, payment objects, delivery address,
 * trading currency and the shops it spans. Fields are filled through Lombok-generated setters or
 * the all-fields constructor. getShopTotal is the only derived value, and it sums refund amounts
 * across the shops list.
 */
package com.solnevel.android.restfulapi.mart.model;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.payment.model.PayNow;
import com.solnevel.android.restfulapi.payment.model.PaymentOrder;
import com.solnevel.android.restfulapi.usercenter.point.model.Address;

import java.util.List;

import lombok.Data;
import app.util.CollectionUtils;

@Data
public class MartOrder extends DataModel {
    private static final long serialVersionUID = -6143967584392803150L;

    private String orderNo;
    private double amount;
    private double totalAmount;
    private double shippingFee;
    private double tradingAmount;
    private double voucherAmount;
    private double pointDeductionAmount;
    /**
     * These three timestamps are plain longs with no unit enforced here, and each defaults to 0
     * when unset.
     */
    private long createTime;
    private long payTime;
    private long remainingTime;
    private PaymentOrder paymentOrder;
    private PayNow payNow;
    private int status;
    private int businessLine;
    private String tips;
    private Address addressInfo;
    private int tradingCurrencyType;
    private String tradingCurrencyName;
    private List<MartShop> shops;
    private String customerService;
    private double discountByGateway;

    public MartOrder() {
    }

    /**
     * Adds up each shop's getRefundAmount; despite the method name, the sum is refunds, not an
     * order total. When CollectionUtils.isEmpty reports the list empty, the loop is skipped and 0
     * is returned. Example: shops refunding 12.5 and 7.5 give 20.0. The sum is in double, so
     * binary rounding can add tiny errors.
     */
    public double getShopTotal() {
        double price = 0;
        if (!CollectionUtils.isEmpty(shops)) {
            for (MartShop shop : shops) {
                price += shop.getRefundAmount();
            }
        }

        return price;
    }

    /**
     * Assigns all 21 fields in declaration order, and shops is kept by reference rather than
     * copied.
     */
    public MartOrder(String orderNo, double amount, double totalAmount, double shippingFee, double tradingAmount,
                     double voucherAmount, double pointDeductionAmount, long createTime, long payTime, long remainingTime,
                     PaymentOrder paymentOrder, PayNow payNow, int status, int businessLine, String tips, Address addressInfo,
                     int tradingCurrencyType, String tradingCurrencyName, List<MartShop> shops, String customerService,
                     double discountByGateway) {
        this.orderNo = orderNo;
        this.amount = amount;
        this.totalAmount = totalAmount;
        this.shippingFee = shippingFee;
        this.tradingAmount = tradingAmount;
        this.voucherAmount = voucherAmount;
        this.pointDeductionAmount = pointDeductionAmount;
        this.createTime = createTime;
        this.payTime = payTime;
        this.remainingTime = remainingTime;
        this.paymentOrder = paymentOrder;
        this.payNow = payNow;
        this.status = status;
        this.businessLine = businessLine;
        this.tips = tips;
        this.addressInfo = addressInfo;
        this.tradingCurrencyType = tradingCurrencyType;
        this.tradingCurrencyName = tradingCurrencyName;
        this.shops = shops;
        this.customerService = customerService;
        this.discountByGateway = discountByGateway;
    }

    /**
     * Always true, so validation through DataModel rejects no combination of fields.
     */
    @Override
    public boolean isValid() {
        return true;
    }

}
