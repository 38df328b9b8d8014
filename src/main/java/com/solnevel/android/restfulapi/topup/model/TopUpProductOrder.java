/*
 * Holds one top-up order as a read-only value. It is filled either by the empty constructor or by
 * a constructor that takes all thirty-five fields in declaration order, and every field has a
 * getter that returns the stored value or reference. Lombok builds equals, hashCode and toString
 * from this class's own fields only, so any state held in DataModel does not affect equality.
 * isValid accepts every instance. The order amounts, the trading amount with its currency, and the
 * pay amount with its currency are stored side by side, and nothing here derives one group from
 * another.
 */
package com.solnevel.android.restfulapi.topup.model;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.common.model.Photo;
import com.solnevel.android.restfulapi.payment.model.PayNow;
import com.solnevel.android.restfulapi.payment.model.PaymentOrder;
import com.solnevel.android.restfulapi.promotion.model.order.ValidTime;

import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * A POJO class representing the top up order.
 */
@EqualsAndHashCode(callSuper = false)
@ToString
public class TopUpProductOrder extends DataModel {

    /**
     * Fixed serialization id. Changing it, or changing fields incompatibly, stops previously
     * serialized instances from deserializing.
     */
    private static final long serialVersionUID = -1621964472035567085L;

    private String orderNo;
    private int productId;
    private int topupType;
    private String title;
    private Photo coverPhoto;
    private int status;
    private ValidTime validTime;
    private long remainingTime;
    private int quantity;
    private double price;
    private double amount;
    private double totalAmount;
    private double voucherAmount;
    private long createTime;
    private long payTime;

    private int moduleId;

    private PaymentOrder paymentOrder;

    private double tradingAmount;
    private int tradingCurrencyType;
    private String tradingCurrencyName;
    private String ticketUrl;
    private String phoneNo;
    /**
     * Stored independently of phoneNo. Nothing here formats or checks one against the other, so
     * the two can disagree.
     */
    private String phoneNoFormatted;
    private int networkOperator;
    private int businessLine;
    private double payAmount;
    private int payCurrencyType;
    private String payCurrencyName;
    private PayNow payNow;

    private String productDetailScheme;

    private String replaceOrderScheme;

    private String tips;

    private String statusMsg;

    private String customerService;
    private double discountByGateway;

    /**
     * There are no setters, so an instance built here keeps every field at its default (0, 0.0, 0L
     * or null) unless something writes the private fields reflectively.
     */
    public TopUpProductOrder() {
    }

    /**
     * Parameter order must match the assignments below. Several neighbours share a type, such as
     * price, amount, totalAmount and voucherAmount (all double), so swapping two of them still
     * compiles and silently stores the values in the wrong fields.
     */
    public TopUpProductOrder(final String orderNo, final int productId,
                      final int topupType,
                      final String title,
                      final Photo coverPhoto,
                      final int status,
                      final ValidTime validTime,
                      final long remainingTime,
                      final int quantity,
                      final double price,
                      final double amount,
                      final double totalAmount,
                      final double voucherAmount,
                      final long createTime,
                      final long payTime,
                      final int moduleId,
                      final PaymentOrder paymentOrder,
                      final double tradingAmount,
                      final int tradingCurrencyType,
                      final String tradingCurrencyName,
                      final String ticketUrl,
                      final String phoneNo,
                      final String phoneNoFormatted,
                      final int networkOperator,
                      final int businessLine,
                      final double payAmount,
                      final int payCurrencyType,
                      final String payCurrencyName,
                      final PayNow payNow,
                      final String productDetailScheme,
                      final String replaceOrderScheme,
                      final String tips,
                      final String statusMsg,
                      final String customerService,
                      final double discountByGateway) {
        // Object arguments such as coverPhoto, validTime, paymentOrder and payNow are stored by
        // reference. Later changes to those objects show through the getters and alter equals and
        // hashCode.
        this.orderNo = orderNo;
        this.productId = productId;
        this.topupType = topupType;
        this.title = title;
        this.coverPhoto = coverPhoto;
        this.status = status;
        this.validTime = validTime;
        this.remainingTime = remainingTime;
        this.quantity = quantity;
        this.price = price;
        this.amount = amount;
        this.totalAmount = totalAmount;
        this.voucherAmount = voucherAmount;
        this.createTime = createTime;
        this.payTime = payTime;
        this.moduleId = moduleId;
        this.paymentOrder = paymentOrder;
        this.tradingAmount = tradingAmount;
        this.tradingCurrencyType = tradingCurrencyType;
        this.tradingCurrencyName = tradingCurrencyName;
        this.ticketUrl = ticketUrl;
        this.phoneNo = phoneNo;
        this.phoneNoFormatted = phoneNoFormatted;
        this.networkOperator = networkOperator;
        this.businessLine = businessLine;
        this.payAmount = payAmount;
        this.payCurrencyType = payCurrencyType;
        this.payCurrencyName = payCurrencyName;
        this.payNow = payNow;
        this.productDetailScheme = productDetailScheme;
        this.replaceOrderScheme = replaceOrderScheme;
        this.tips = tips;
        this.statusMsg = statusMsg;
        this.customerService = customerService;
        this.discountByGateway = discountByGateway;
    }

    public String getPayCurrencyName() {
        return this.payCurrencyName;
    }

    public int getPayCurrencyType() {
        return this.payCurrencyType;
    }

    public PayNow getPayNow() {
        return this.payNow;
    }

    public long getPayTime() {
        return this.payTime;
    }

    public PaymentOrder getPaymentOrder() {
        return this.paymentOrder;
    }

    public String getPhoneNo() {
        return this.phoneNo;
    }

    public String getPhoneNoFormatted() {
        return this.phoneNoFormatted;
    }

    public double getPrice() {
        return this.price;
    }

    public String getProductDetailScheme() {
        return this.productDetailScheme;
    }

    public int getProductId() {
        return this.productId;
    }

    public int getQuantity() {
        return this.quantity;
    }

    public long getRemainingTime() {
        return this.remainingTime;
    }

    public String getReplaceOrderScheme() {
        return this.replaceOrderScheme;
    }

    public int getStatus() {
        return this.status;
    }

    public String getStatusMsg() {
        return this.statusMsg;
    }

    public String getTicketUrl() {
        return this.ticketUrl;
    }

    public String getTips() {
        return this.tips;
    }

    public String getTitle() {
        return this.title;
    }

    public int getTopupType() {
        return this.topupType;
    }

    public double getTotalAmount() {
        return this.totalAmount;
    }

    public double getTradingAmount() {
        return this.tradingAmount;
    }

    public String getTradingCurrencyName() {
        return this.tradingCurrencyName;
    }

    public int getTradingCurrencyType() {
        return this.tradingCurrencyType;
    }

    public ValidTime getValidTime() {
        return this.validTime;
    }

    public double getVoucherAmount() {
        return this.voucherAmount;
    }

    /**
     * Always true, so callers relying on isValid get no check of status, amounts or the order
     * number.
     */
    @Override
    public boolean isValid() {
        return true;
    }

    /**
     * Held apart from totalAmount, voucherAmount and payAmount. This class computes no relation
     * between them, so any arithmetic must use the values exactly as received.
     */
    public double getAmount() {
        return amount;
    }

    public int getBusinessLine() {
        return businessLine;
    }

    public Photo getCoverPhoto() {
        return coverPhoto;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getCustomerService() {
        return customerService;
    }

    /**
     * Like the other amounts this is a primitive double, so an absent value reads as 0.0 rather
     * than null.
     */
    public double getDiscountByGateway() {
        return discountByGateway;
    }

    public int getModuleId() {
        return moduleId;
    }

    public int getNetworkOperator() {
        return networkOperator;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public double getPayAmount() {
        return payAmount;
    }
}
