package com.solnevel.android.restfulapi.promotion.model.order;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * One coupon of a group-buy order: its code (name), the code's image and its state (2 = used).
 */
@Data
@NoArgsConstructor
@EqualsAndHashCode(callSuper = false)
public class Groupon extends DataModel {

    private static final long serialVersionUID = 1L;

    private String name;
    private String imageUrl;
    private int state;
}
