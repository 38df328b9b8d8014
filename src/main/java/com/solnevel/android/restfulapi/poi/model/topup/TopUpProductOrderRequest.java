/*
 * Bundles the fields sent to place a top-up order. Besides Lombok's no-args and all-args
 * constructors, two hand-written constructors fill only the price and payment fields.
 */
package com.solnevel.android.restfulapi.poi.model.topup;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class TopUpProductOrderRequest extends DataModel {

    private static final long serialVersionUID = 8036444223400422706L;

    private int productId;

    private double price;

    private int quantity;

    private String phoneNo;

    private String encryptedCardData;

    private String paymentMethod;

    /**
     * Boxed types let voucherId and amountByBalance stay null when unused, where an int or double
     * would default to zero.
     */
    private Integer voucherId;

    private String voucherCode;

    private Double amountByBalance;

    private String referralCode;

    @Override
    public boolean isValid() {
        return true;
    }

    /**
     * Leaves phoneNo, voucherId, voucherCode and referralCode null; since the class has only
     * getters, the all-args constructor is the only way to set them.
     */
    public TopUpProductOrderRequest(int productId, double price, int quantity,
                                    String encryptedCardData, String paymentMethod, Double amountByBalance) {
        this.productId = productId;
        this.price = price;
        this.quantity = quantity;
        this.encryptedCardData = encryptedCardData;
        this.paymentMethod = paymentMethod;
        this.amountByBalance = amountByBalance;
    }

    /**
     * Also omits productId and quantity, which stay 0, along with the fields the other constructor
     * skips.
     */
    public TopUpProductOrderRequest(double price, String encryptedCardData,
                                    String paymentMethod, Double amountByBalance) {
        this.price = price;
        this.encryptedCardData = encryptedCardData;
        this.paymentMethod = paymentMethod;
        this.amountByBalance = amountByBalance;
    }

}
