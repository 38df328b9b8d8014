/*
 * Describes one payment option with its price, currency, discount, fee, a fully-paid flag and a
 * stored card or account; Lombok generates accessors and constructors in field order.
 */
package com.solnevel.android.restfulapi.payment.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class PaymentMethod extends DataModel {

    private static final long serialVersionUID = -7059091449443083908L;
    private String id;
    private double tradingPrice;
    private int tradingCurrencyType;
    private String tradingCurrencyName;
    private double discount;
    private int type;
    private StoredCard storedCard;
    private SolnevelAccount solnevelAccount;
    private double fee;
    private boolean fullyPaid;


    @Override
    public boolean isValid() {
        // Only the id is checked, so a method with a null stored card and null account still
        // counts as valid.
        return id != null;
    }
}
