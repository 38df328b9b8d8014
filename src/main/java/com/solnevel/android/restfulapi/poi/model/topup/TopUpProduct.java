/*
 * Holds one top-up product as a data model, with Lombok generating getters, equality, string form
 * and both constructors. Two getters are written by hand, so Lombok does not generate those two.
 */
package com.solnevel.android.restfulapi.poi.model.topup;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.common.model.Photo;
import com.solnevel.android.restfulapi.social.model.ShareContent;

import java.util.List;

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
public class TopUpProduct extends DataModel {

    private static final long serialVersionUID = -7757491118496951942L;

    int id;

    String name;

    double price;

    double origPrice;

    String content;

    DiscountContent discountContent;

    int topupType;

    List<Object> paymentGateways;

    ShareContent shareData;

    Photo coverPhoto;

    TopUpProductLabel label;

    /**
     * Accepts every instance whatever its fields hold.
     */
    @Override
    public boolean isValid() {
        return true;
    }


    /**
     * Hands out the list through DataModel.unmodifiableList rather than returning the field
     * itself.
     */
    public List<Object> getPaymentGateways() {
        return DataModel.unmodifiableList(paymentGateways);
    }

    public int getTopupType() {
        return topupType;
    }

}
