/*
 * Carries what a client sends to create a top-up order. Three constructors fill progressively
 * smaller subsets of the fields, and anything they skip stays at its default. Lombok builds
 * equals, hashCode and toString from this class's fields only. isValid accepts any instance, so no
 * field is checked here.
 */
package com.solnevel.android.restfulapi.topup.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * A POJO class representing the top up order creation request.
 */
@EqualsAndHashCode(callSuper = false)
@ToString
public class TopUpProductOrderRequest extends DataModel {

    /**
     * Fixed serialization id. Changing it breaks deserializing instances stored under the old id.
     */
    private static final long serialVersionUID = 8036444223400422706L;

    private int productId;
    private double price;
    private int quantity;
    private String phoneNo;

    /**
     * The encrypted credit card data.
     */
    private String encryptedCardData;

    private String paymentMethod;

    /**
     * Boxed, so it can be null, which is distinct from an id of 0.
     */
    private Integer voucherId;

    private String voucherCode;

    /**
     * Boxed, unlike price. Null means no balance amount was given, while 0.0 is an explicit zero.
     */
    private Double amountByBalance;

    private String referralCode;

    public TopUpProductOrderRequest() {
    }

    /**
     * Fills every field. Parameter order differs from the shorter constructors, so check positions
     * when switching between them.
     */
    public TopUpProductOrderRequest(final int productId,
                             final double price,
                             final int quantity,
                             final String phoneNo,
                             final String encryptedCardData,
                             final String paymentMethod,
                             final Integer voucherId,
                             final String voucherCode,
                             final Double amountByBalance,
                             final String referralCode) {
        this.productId = productId;
        this.price = price;
        this.quantity = quantity;
        this.phoneNo = phoneNo;
        this.encryptedCardData = encryptedCardData;
        this.paymentMethod = paymentMethod;
        this.voucherId = voucherId;
        this.voucherCode = voucherCode;
        this.amountByBalance = amountByBalance;
        this.referralCode = referralCode;
    }

    /**
     * Leaves phoneNo, voucherId, voucherCode and referralCode null.
     */
    public TopUpProductOrderRequest(final int productId,
                             final double price,
                             final int quantity,
                             final String encryptedCardData,
                             final String paymentMethod,
                             final Double amountByBalance) {
        this.productId = productId;
        this.price = price;
        this.quantity = quantity;
        this.encryptedCardData = encryptedCardData;
        this.paymentMethod = paymentMethod;
        this.amountByBalance = amountByBalance;
    }

    /**
     * Also leaves productId and quantity at 0. Two requests built this way are equal exactly when
     * price, encryptedCardData, paymentMethod and amountByBalance match.
     */
    public TopUpProductOrderRequest(final double price,
                                    final String encryptedCardData,
                                    final String paymentMethod,
                                    final Double amountByBalance) {
        this.price = price;
        this.encryptedCardData = encryptedCardData;
        this.paymentMethod = paymentMethod;
        this.amountByBalance = amountByBalance;
    }

    /**
     * Always true, so a request missing a phone number or product id passes this check.
     */
    @Override
    public boolean isValid() {
        return true;
    }

    /**
     * May return null. Assigning the result to a double unboxes it and throws NullPointerException
     * in that case.
     */
    public Double getAmountByBalance() {
        return this.amountByBalance;
    }

    public String getEncryptedCardData() {
        return this.encryptedCardData;
    }

    public String getPaymentMethod() {
        return this.paymentMethod;
    }

    public String getPhoneNo() {
        return this.phoneNo;
    }

    public double getPrice() {
        return this.price;
    }

    public int getProductId() {
        return this.productId;
    }

    public int getQuantity() {
        return this.quantity;
    }

    public String getReferralCode() {
        return this.referralCode;
    }

    public String getVoucherCode() {
        return this.voucherCode;
    }

    public Integer getVoucherId() {
        return this.voucherId;
    }
}
