/*
 * Pairs one DeliveryInfo with a list of ShippingData entries in one serializable value. Lombok
 * generates the getters, equals/hashCode and toString from both fields. The no-argument
 * constructor leaves both fields null.
 */
package com.solnevel.android.usercenter.model;

import com.solnevel.android.restfulapi.mart.model.DeliveryInfo;
import com.solnevel.android.restfulapi.mart.model.ShippingData;

import java.io.Serializable;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class MartShippingWrapper implements Serializable {
    private static final long serialVersionUID = 902815322225634562L;
    private DeliveryInfo deliveryInfo;
    private List<ShippingData> shippingList;

    public MartShippingWrapper() {
    }

    /**
     * Stores the list reference as given, so the wrapper and the caller share the same list
     * object.
     */
    public MartShippingWrapper(DeliveryInfo deliveryInfo, List<ShippingData> shippingList) {
        this.deliveryInfo = deliveryInfo;
        this.shippingList = shippingList;
    }
}
