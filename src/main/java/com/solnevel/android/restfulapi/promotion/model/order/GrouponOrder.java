/*
 * Carries a group-buy coupon order from purchase through payment: the promotion, quantity, prices,
 * status, countdown, coupons and the photo and validity shown for it. Lombok generates the
 * accessors. The generated equals and hashCode compare only the fields declared here and ignore
 * everything inherited from PaymentOrder.
 */
package com.solnevel.android.restfulapi.promotion.model.order;

import com.solnevel.android.restfulapi.common.model.Photo;
import com.solnevel.android.restfulapi.payment.model.PaymentOrder;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * A group-buy coupon order on its way to payment: which promotion, how many coupons and the
 * total. Payment fields come from PaymentOrder.
 */
@Data
@NoArgsConstructor
@EqualsAndHashCode(callSuper = false)
public class GrouponOrder extends PaymentOrder {

    private static final long serialVersionUID = 1L;

    private String orderNo;
    private int promotionId;
    private String title;
    private int quantity;
    private double unitPrice;
    private double totalPrice;
    private int businessLine;
    private double tradingAmount;
    private int tradingCurrencyType;
    /**
     * A PaymentOrder held as a field, separate from the payment fields this class inherits.
     */
    private PaymentOrder paymentOrder;
    private String orderId;
    private int status;
    private String descriptionHtml;
    private double totalAmount;
    private long remainingSeconds;
    private long createTime;
    private String priceSymbol;
    private double priceAmount;
    private double discount;
    private double extraAmount;
    private String trackingNo;
    /**
     * The coupons of this order, each with its own code, image and state.
     */
    private List<Groupon> grouponList;
    private Photo photo;
    private ValidTime validTime;
}
