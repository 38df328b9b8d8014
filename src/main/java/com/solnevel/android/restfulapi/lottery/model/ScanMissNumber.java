/*
 * Pairs a serial number with a list of number strings, as a Lombok data holder compared on these
 * two fields only.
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
public class ScanMissNumber extends DataModel {

	private static final long serialVersionUID = 5613248752171169465L;

	private String serialNumber;
    private List<String> numbers;

    @Override
    public boolean isValid() {
        return true;
    }
}
