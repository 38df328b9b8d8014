/*
 * Groups a list of scanned 4D numbers with a type code and a path string, with generated accessors
 * and field-based equality.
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
public class ScanLotteryFourD extends DataModel {

	private static final long serialVersionUID = 5229048263335365899L;

	private Integer type;
    /**
     * Equality compares this list element by element, so two objects with the same numbers in a
     * different order are not equal.
     */
    private List<ScanFourDNumber> numbers;
    private String path;

    @Override
    public boolean isValid() {
        return true;
    }

}
