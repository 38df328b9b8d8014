/*
 * Carries one 4D winning line: a name, the drawn number, amounts and quantities for big and small,
 * a total and a permutation count. Fields are set only through the constructor. The hand-written
 * getters take the place of the ones @Getter would generate, since Lombok skips a getter that
 * already exists. Equality and hashing use these eight fields only, not DataModel's.
 */
package com.solnevel.android.restfulapi.lottery.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode(callSuper = false)
public class ScanWinningFourD extends DataModel {

    private static final long serialVersionUID = 2638624115046732545L;

    private String name;
    private String number;
    private Integer bigAmount;
    private Integer bigQuantity;
    private Integer smlAmount;
    private Integer smlQuantity;
    private Integer total;
    private Integer permutations;

    public ScanWinningFourD() {
    }

    /**
     * Takes arguments in field order, with each big value before its small counterpart; several
     * neighbouring parameters are Integer, so swapping them still compiles.
     */
    public ScanWinningFourD(String name, String number, Integer bigAmount, Integer bigQuantity, Integer smlAmount, Integer smlQuantity, Integer total, Integer permutations) {
        this.name = name;
        this.number = number;
        this.bigAmount = bigAmount;
        this.bigQuantity = bigQuantity;
        this.smlAmount = smlAmount;
        this.smlQuantity = smlQuantity;
        this.total = total;
        this.permutations = permutations;
    }

    /**
     * Always true, so no check runs on the amounts, quantities or total.
     */
    @Override
    public boolean isValid() {
        return true;
    }

    public Integer getBigAmount() {
        return bigAmount;
    }

    public Integer getBigQuantity() {
        return bigQuantity;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public Integer getPermutations() {
        return permutations;
    }

    public Integer getSmlAmount() {
        return smlAmount;
    }

    public Integer getSmlQuantity() {
        return smlQuantity;
    }

    public Integer getTotal() {
        return total;
    }
}
