/*
 * Describes one group of Toto numbers on a scanned ticket, with its serial number and a quick-pick
 * flag. Unlike the other scan models, the numbers and serial number can be replaced after
 * construction. quickPick stays fixed once the constructor sets it.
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
public class ScanTotoNumberGroups extends DataModel {

    private static final long serialVersionUID = -6577054478259792546L;

    private String serialNumber;
    private List<String> numbers;
    private Boolean quickPick;

    public ScanTotoNumberGroups() {
    }

    public ScanTotoNumberGroups(String serialNumber, List<String> numbers, Boolean quickPick) {
        this.serialNumber = serialNumber;
        this.numbers = numbers;
        this.quickPick = quickPick;
    }

    /**
     * Reports valid even when all three fields are null, so nothing here checks the numbers list.
     */
    @Override
    public boolean isValid() {
        return true;
    }

    public void setNumbers(List<String> numbers) {
        this.numbers = numbers;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }
}
