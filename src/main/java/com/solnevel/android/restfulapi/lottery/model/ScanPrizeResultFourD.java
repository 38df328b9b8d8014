/*
 * Bundles a 4D prize result: type, amount, draw id and time, miss numbers, prizes, winnings, draws
 * and share content, for transfer as one Lombok data object.
 */
package com.solnevel.android.restfulapi.lottery.model;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.social.model.ShareContent;

import java.util.List;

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
public class ScanPrizeResultFourD extends DataModel {

	private static final long serialVersionUID = -4349702221106160914L;

	private Integer type;
    private Float amount;
    private Integer drawId;
    /**
     * drawAt is held as a String, not a date type; the all-args constructor takes all nine fields
     * in declaration order.
     */
    private String drawAt;
    private List<String> missNumbers;
    private List<ScanPrize> prizes;
    private List<ScanWinningFourD> winnings;
    private List<ScanDraw> draws;
    private ShareContent share;

    @Override
    public boolean isValid() {
        return true;
    }
}
