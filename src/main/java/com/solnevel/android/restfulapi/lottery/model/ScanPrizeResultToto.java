/*
 * Holds one scan result for a Toto ticket: the draw's id and time, the ticket's numbers, its
 * winnings for each serial number, missed numbers, draws and share content. All of these are set
 * through the all-arguments constructor, because the class exposes only getters. Lombok generates
 * toString and equals/hashCode from these fields but not from DataModel's, so two results with
 * equal fields compare equal whatever state they inherit.
 */
package com.solnevel.android.restfulapi.lottery.model;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.social.model.ShareContent;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode(callSuper = false)
public class ScanPrizeResultToto extends DataModel {

    private static final long serialVersionUID = -6265638623043630197L;

    private Integer type;
    private Float amount;
    private Integer drawId;
    private String drawAt;
    private Integer itotoUnits;
    private List<String> numbers;
    private List<ScanDraw> draws;
    private List<ScanMissNumber> missNumbers;
    private List<ScanWinningToto> winnings;
    private ShareContent share;
    private Integer groupCount;

    public ScanPrizeResultToto() {
    }

    /**
     * Stores each list and object reference as given, so later changes to a list passed in show
     * through the getters.
     */
    public ScanPrizeResultToto(Integer type, Float amount, Integer drawId, String drawAt, Integer itotoUnits, List<String> numbers, List<ScanDraw> draws, List<ScanMissNumber> missNumbers, List<ScanWinningToto> winnings, ShareContent share, Integer groupCount) {
        this.type = type;
        this.amount = amount;
        this.drawId = drawId;
        this.drawAt = drawAt;
        this.itotoUnits = itotoUnits;
        this.numbers = numbers;
        this.draws = draws;
        this.missNumbers = missNumbers;
        this.winnings = winnings;
        this.share = share;
        this.groupCount = groupCount;
    }

    public List<ScanWinningToto> getWinnings() {
        return winnings;
    }

    /**
     * Every instance reports valid, even when its fields are null.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
