/*
 * Holds a delivery record of two strings, an express company and a delivery number, and compares
 * instances by value over both. The no-argument constructor leaves both fields null, and equals
 * and hashCode treat null as an ordinary value.
 */
package com.solnevel.android.restfulapi.usercenter.point.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
public class Delivery extends DataModel {
    private static final long serialVersionUID = -9138434656001250651L;
    String expressCompany;
    String deliveryNo;

    public Delivery() { }

    public Delivery(String expressCompany, String deliveryNo) {
        this.expressCompany = expressCompany;
        this.deliveryNo = deliveryNo;
    }

    @Override
    protected boolean canEqual(Object other) {
        return (other instanceof Delivery);
    }

    @Override
    public boolean equals(Object other) {
        // A same-reference check returns early. Then the type check runs, then the reverse
        // canEqual call, so a subclass that narrows canEqual can refuse equality in both
        // directions.
        if (other == this) return true;
        if (!(other instanceof Delivery)) return false;
        final Delivery obj = (Delivery) other;
        if (!obj.canEqual(this)) return false;
        final Object l1 = this.getExpressCompany(), l2 = obj.getExpressCompany();
        if (l1 == null ? l2 != null : !l1.equals(l2)) return false;
        final Object r1 = this.getDeliveryNo(), r2 = obj.getDeliveryNo();
        if (r1 == null ? r2 != null : !r1.equals(r2)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object l = this.getExpressCompany();
        // A null field adds 43, so with both fields null the hash is (1*59+43)*59+43 = 6061.
        result = result * PRIME + (l == null ? 43 : l.hashCode());
        final Object r = this.getDeliveryNo();
        result = result * PRIME + (r == null ? 43 : r.hashCode());
        return result;
    }

    @Override
    public boolean isValid() {
        // Every instance counts as valid, even with both fields null.
        return true;
    }

}
