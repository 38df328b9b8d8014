/*
 * Holds a remittance quote: sender and receiver amounts, exchange rate, fee, description, and
 * lists of payment methods and vouchers; Lombok generates getters, setters, equality, toString and
 * both constructors.
 */
package com.solnevel.android.restfulapi.payment.model;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.voucher.model.Voucher;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class RemittanceExchangeInquiry extends DataModel {

    private static final long serialVersionUID = -6515901346745798538L;

    private double senderAmount;
    private double receiverAmount;
    private List<PaymentMethod> paymentMethods;
    private float exchangeRate;
    private String descriptionStr;
    private double remittanceFee;
    private List<Voucher> vouchers;

    @Override
    public boolean isValid() {
        // Validation always passes, so null lists and zero amounts are accepted.
        return true;
    }
}
