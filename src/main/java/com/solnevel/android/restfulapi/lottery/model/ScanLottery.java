/*
 * Wraps one 4D part and one Toto part of a scan result; either may be null, since neither the
 * constructors nor isValid check them.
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
public class ScanLottery extends DataModel {

	private static final long serialVersionUID = -8891012418591905009L;

	private ScanLotteryFourD fourd;
    private ScanLotteryToto toto;

    @Override
    public boolean isValid() {
        return true;
    }
}
