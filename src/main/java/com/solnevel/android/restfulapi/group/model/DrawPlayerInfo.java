/*
 * Pairs a player's addition rate with the prizes they won, exposes both through Lombok getters,
 * and compares instances by these two fields only.
 */
package com.solnevel.android.restfulapi.group.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode(callSuper = false)
public class DrawPlayerInfo extends DataModel {
    private static final long serialVersionUID = 8736312033151169698L;

    private double additionRate;
    private List<DrawPrizeInfo> winPrizes;

    public DrawPlayerInfo() {
    }

    public DrawPlayerInfo(double additionRate, List<DrawPrizeInfo> winPrizes) {
        this.additionRate = additionRate;
        this.winPrizes = winPrizes;
    }

    /**
     * Always true, so a null or empty prize list is accepted.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
