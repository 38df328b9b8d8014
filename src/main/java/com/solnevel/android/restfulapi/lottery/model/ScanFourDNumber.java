/*
 * Holds one scanned 4D entry as a plain data holder: Lombok generates accessors, equality over
 * these fields only, and a constructor taking them in declaration order.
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
public class ScanFourDNumber extends DataModel {

	private static final long serialVersionUID = 3865758398692402158L;

	/**
	 * Reordering these fields reorders the all-args constructor's parameters.
	 */
	private String serialNumber;
    private String number;
    private Integer big;
    private Integer sml;
    private Boolean quickPick;

    @Override
    public boolean isValid() {
        return true;
    }

}
