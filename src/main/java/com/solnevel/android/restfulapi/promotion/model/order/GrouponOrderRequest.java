/*
 * Holds the fields of an order for a promotion: quantity, price, card data, payment method,
 * shipping address, voucher, an optional movie coupon body, a booking fee and an amount paid from
 * balance. Lombok's @Data generates the accessors, equals, hashCode and toString. Each overloaded
 * constructor fills only its own subset of fields, so any field not passed keeps its Java default.
 * isValid always returns true, so the model runs no checks of its own.
 */
package com.solnevel.android.restfulapi.promotion.model.order;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.movie.model.MovieCouponRequestBody;

import lombok.Data;

@Data
public class GrouponOrderRequest extends DataModel {

    private static final long serialVersionUID = -9009271439964126346L;

    private int promotionId;
    private long quantity;
    private double price;

    private String encryptedCardData;
    private String paymentMethod;

    private int shippingAddressId;
    /**
     * The boxed Integer and Double fields can hold null, unlike the primitive fields above, so an
     * absent voucher, fee or balance amount stays distinct from zero.
     */
    private Integer voucherId;
    private String voucherCode;
    private MovieCouponRequestBody movie;

    private Double bookingFee;

    private Double amountByBalance;


    public GrouponOrderRequest() {
    }

    public GrouponOrderRequest(int promotionId, long quantity, double price, String encryptedCardData, String paymentMethod,
                               int shippingAddressId, Integer voucherId, String voucherCode, MovieCouponRequestBody movie, Double bookingFee, Double amountByBalance) {
        this.promotionId = promotionId;
        this.quantity = quantity;
        this.price = price;
        this.encryptedCardData = encryptedCardData;
        this.paymentMethod = paymentMethod;
        this.shippingAddressId = shippingAddressId;
        this.voucherId = voucherId;
        this.voucherCode = voucherCode;
        this.movie = movie;
        this.bookingFee = bookingFee;
        this.amountByBalance = amountByBalance;
    }

    /**
     * This constructor leaves shippingAddressId at 0 and voucherId, voucherCode, movie and
     * bookingFee at null; for example new GrouponOrderRequest(5, 2, 9.5, card, method, null) sets
     * only the first five fields.
     */
    public GrouponOrderRequest(int promotionId, long quantity, double price, String encryptedCardData, String paymentMethod, Double amountByBalance) {
        this.promotionId = promotionId;
        this.quantity = quantity;
        this.price = price;
        this.encryptedCardData = encryptedCardData;
        this.paymentMethod = paymentMethod;
        this.amountByBalance = amountByBalance;
    }

    public GrouponOrderRequest(int promotionId, long quantity, double price, String encryptedCardData, String paymentMethod, Integer voucherId, String voucherCode, Double amountByBalance) {
        this.promotionId = promotionId;
        this.quantity = quantity;
        this.price = price;
        this.encryptedCardData = encryptedCardData;
        this.paymentMethod = paymentMethod;
        this.voucherId = voucherId;
        this.voucherCode = voucherCode;
        this.amountByBalance = amountByBalance;
    }

    /**
     * Unlike the other partial constructors, this one never sets amountByBalance, so it stays
     * null, along with movie and bookingFee.
     */
    public GrouponOrderRequest(int promotionId, long quantity, double price, String encryptedCardData, String paymentMethod,
                               int shippingAddressId, Integer voucherId, String voucherCode) {
        this.promotionId = promotionId;
        this.quantity = quantity;
        this.price = price;
        this.encryptedCardData = encryptedCardData;
        this.paymentMethod = paymentMethod;
        this.shippingAddressId = shippingAddressId;
        this.voucherId = voucherId;
        this.voucherCode = voucherCode;
    }

    /**
     * Any combination of field values passes, including a zero quantity or a negative price.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
