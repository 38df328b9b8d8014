/*
 * Groups top-up products under a numeric type and a name. The list is stored and returned as the
 * same reference, so changes made through getProducts show up in this object, and in its equals
 * and hashCode, which compare the lists with List.equals.
 */
package com.solnevel.android.restfulapi.topup.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * A POJO class representing a particular top up type.
 */
@EqualsAndHashCode(callSuper = false)
@ToString
public class TopUpType extends DataModel {

    private static final long serialVersionUID = -3980372493437913008L;

    private int type;
    private String name;
    private List<TopUpProduct> products;

    public TopUpType() {
    }

    public TopUpType(final int type, final String name, final List<TopUpProduct> products) {
        this.type = type;
        this.name = name;
        this.products = products;
    }

    public String getName() {
        return this.name;
    }

    public List<TopUpProduct> getProducts() {
        return this.products;
    }

    public int getType() {
        return this.type;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
