/*
 * Carries the state of one top-up order: the product, status, timing, quantity, several amounts
 * and currencies, phone details and payment links. Lombok getters are not used here; each field
 * has a hand-written getter and there are no setters. Apart from the no-args constructor, no shown
 * code writes a field except the Lombok all-args constructor.
 */
package com.solnevel.android.restfulapi.poi.model.topup;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.common.model.Photo;
import com.solnevel.android.restfulapi.payment.model.PayNow;
import com.solnevel.android.restfulapi.payment.model.PaymentOrder;
import com.solnevel.android.restfulapi.promotion.model.order.ValidTime;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * Equality and hash code cover only the fields declared here, not those of DataModel, because
 * callSuper is left at its default.
 */
@EqualsAndHashCode
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class TopUpProductOrder extends DataModel {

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

    /**
     * price, amount, totalAmount and voucherAmount, like tradingAmount and payAmount below, are
     * stored as given; nothing here computes one from another or checks that they agree.
     */
    private double price;

    private double amount;

    private double totalAmount;

    private double voucherAmount;

    private long createTime;

    private long payTime;

    private int moduleId;

    private PaymentOrder paymentOrder;

    private double tradingAmount;

    /**
     * Currency appears twice, as a numeric type and as a name, for both the trading and pay sides,
     * and nothing here ties each pair together.
     */
    private int tradingCurrencyType;

    private String tradingCurrencyName;

    private String ticketUrl;

    private String phoneNo;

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

    /**
     * Reports every order as valid, even one with no order number.
     */
    @Override
    public boolean isValid() {
        return true;
    }

    public String getOrderNo() { return orderNo; }

    public int getProductId() { return productId; }

    public int getTopupType() { return topupType; }

    public String getTitle() { return title; }

    public int getStatus() { return status; }

    public ValidTime getValidTime() { return validTime; }

    public double getPrice() { return price; }

    public double getAmount() { return amount; }

    public double getTotalAmount() { return totalAmount; }

    public double getVoucherAmount() { return voucherAmount; }

    public Photo getCoverPhoto() { return coverPhoto; }

    public PaymentOrder getPaymentOrder() { return paymentOrder; }

    public double getPayAmount() { return payAmount; }

    public int getPayCurrencyType() { return payCurrencyType; }

    public PayNow getPayNow() { return payNow; }

    public double getTradingAmount() { return tradingAmount; }

    public int getTradingCurrencyType() { return tradingCurrencyType; }

    public String getPhoneNo() { return phoneNo; }

    public String getTicketUrl() { return ticketUrl; }

    public String getTradingCurrencyName() { return tradingCurrencyName; }

    public int getModuleId() { return moduleId; }

    public int getBusinessLine() { return businessLine; }

    public int getNetworkOperator() { return networkOperator; }

    public int getQuantity() { return quantity; }

    public long getCreateTime() { return createTime; }

    public long getPayTime() { return payTime; }

    public long getRemainingTime() { return remainingTime; }

    public String getPhoneNoFormatted() { return phoneNoFormatted; }

    public String getPayCurrencyName() { return payCurrencyName; }

    public String getProductDetailScheme() { return productDetailScheme; }

    public String getReplaceOrderScheme() { return replaceOrderScheme; }

    public String getTips() { return tips; }

}
