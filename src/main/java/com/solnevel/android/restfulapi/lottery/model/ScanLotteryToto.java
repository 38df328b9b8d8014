/*
 * Describes a scanned Toto entry: type codes, system number, number groups and a path, with
 * Lombok-generated accessors and constructors.
 */
package com.solnevel.android.restfulapi.lottery.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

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
public class ScanLotteryToto extends DataModel {

	private static final long serialVersionUID = 4467376140585033476L;

	private Integer type;
    private Integer systemNumber;
    private Integer subType;
    private List<ScanTotoNumberGroups> numberGroups;
    /**
     * These defaults apply only through the no-args constructor; the all-args constructor
     * overwrites them with whatever is passed, including null.
     */
    private Integer groupCount = 2;
    private Integer itotoUnits = 1;
    private String path;

    @Override
    public boolean isValid() {
        return true;
    }

}
