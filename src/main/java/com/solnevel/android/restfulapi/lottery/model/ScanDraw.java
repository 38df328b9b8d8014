/*
 * Pairs a draw id with its draw time, which is kept as an unparsed string. Lombok supplies
 * getters, toString, and equality over both fields.
 */
package com.solnevel.android.restfulapi.lottery.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode(callSuper = false)
public class ScanDraw extends DataModel {
    private static final long serialVersionUID = 6914032116193070159L;
    private Integer drawId;
    private String drawAt;

    public ScanDraw() {
    }

    public ScanDraw(Integer drawId, String drawAt) {
        this.drawId = drawId;
        this.drawAt = drawAt;
    }

    /**
     * Accepts any instance, including one with both fields null.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
