/*
 * Holds an order request: a cabinet number, a payment method, encrypted card data, an integer
 * type, an optional voucher given by id and code, and an amount to take from balance. isValid
 * always returns true, so no field is checked before the request is used.
 */
package com.solnevel.android.restfulapi.poi.model.umbrella;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.Data;

@Data
public class OrderRequest extends DataModel {

    private static final long serialVersionUID = 5384254017794221518L;

    public OrderRequest() {
        super();
    }

    public OrderRequest(String cabinetNo, String paymentMethod, String encryptedCardData, int type, Integer voucherId,
            String voucherCode, Double amountByBalance) {
        super();
        this.cabinetNo = cabinetNo;
        this.paymentMethod = paymentMethod;
        this.encryptedCardData = encryptedCardData;
        this.type = type;
        this.voucherId = voucherId;
        this.voucherCode = voucherCode;
        this.amountByBalance = amountByBalance;
    }

    /**
     * This shorter form sets no voucher, so voucherId and voucherCode keep their null defaults.
     */
    public OrderRequest(String cabinetNo, String paymentMethod, String encryptedCardData, int type,
            Double amountByBalance) {
        super();
        this.cabinetNo = cabinetNo;
        this.paymentMethod = paymentMethod;
        this.encryptedCardData = encryptedCardData;
        this.type = type;
        this.amountByBalance = amountByBalance;
    }

    private String cabinetNo;

    private String paymentMethod;

    private String encryptedCardData;

    private int type;

    /**
     * Boxed rather than int, so it can be null when no voucher applies.
     */
    private Integer voucherId;

    private String voucherCode;

    private Double amountByBalance;

    @Override
    public boolean isValid() {
        return true;
    }
}
