/*
 * Carries an amount, quantity and group value as a Lombok data holder whose equals and hashCode
 * ignore superclass state.
 */
package com.solnevel.android.restfulapi.lottery.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@EqualsAndHashCode(callSuper = false)
@Data
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class ScanGroup extends DataModel {

	private static final long serialVersionUID = 5310569235514230370L;

	/**
	 * Field order below is the all-args constructor's parameter order.
	 */
	private Float amount;
    private Integer quantity;
    private Integer group;

    @Override
    public boolean isValid() {
        return true;
    }
}
