/*
 * Data model holding one order string. Lombok supplies the getter, equality and toString. isValid
 * accepts every instance, even one whose string is null.
 */
package com.solnevel.android.restfulapi.payment.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class AlipayPayment extends DataModel {

    private static final long serialVersionUID = 6946473126156227362L;

    private String orderString;

    public AlipayPayment() {

    }

    @Override
    public boolean isValid() {
        return true;
    }

    public AlipayPayment(String orderString) {
        this.orderString = orderString;

    }

}
