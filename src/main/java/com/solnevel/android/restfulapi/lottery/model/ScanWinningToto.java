/*
 * Records the Toto win for one ticket serial number: the ticket numbers, the winnings total and
 * its ScanGroup entries, in the form listed by ScanPrizeResultToto's winnings. Values come only
 * from the constructor, and equality compares these four fields alone.
 */
package com.solnevel.android.restfulapi.lottery.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode(callSuper = false)
public class ScanWinningToto extends DataModel {

    private static final long serialVersionUID = -406681006888115411L;

    private List<String> numbers;
    /**
     * Float keeps fractional winnings, unlike the Integer amounts and total in the 4D model.
     */
    private Float total;
    private List<ScanGroup> groups;
    private String serialNumber;

    public ScanWinningToto() {
    }

    /**
     * Keeps the passed references as they are, so any argument left null stays null through its
     * getter.
     */
    public ScanWinningToto(List<String> numbers, Float total, List<ScanGroup> groups, String serialNumber) {
        this.numbers = numbers;
        this.total = total;
        this.groups = groups;
        this.serialNumber = serialNumber;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    public List<ScanGroup> getGroups() {
        return groups;
    }

    public List<String> getNumbers() {
        return numbers;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public Float getTotal() {
        return total;
    }
}
