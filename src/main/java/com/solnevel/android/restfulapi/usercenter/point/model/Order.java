/*
 * Carries an order's id, number, cost, delivery, item list, status, creation time and coin type as
 * a serializable DataModel. Lombok adds getters, toString, own-field equality and constructors.
 */
package com.solnevel.android.restfulapi.usercenter.point.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode(callSuper = false)
@NoArgsConstructor
@AllArgsConstructor
public class Order extends DataModel {

    private static final long serialVersionUID = 489305167552531248L;

    /**
     * These fields have no access modifier, so code in this package can read and write them
     * directly. The all-args constructor takes them in declaration order.
     */
    Integer id;

    String orderNo;

    Integer cost;

    Delivery delivery;

    List<OrderItem> orderItems;

    Integer status;

    Long createTime;

    Integer coinType;

    @Override
    public boolean isValid() {
        return true;
    }

}
