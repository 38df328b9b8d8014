/*
 * Names a prize and lists its number strings; Lombok supplies accessors, toString, equality and
 * both constructors.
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
public class ScanPrize extends DataModel {

	private static final long serialVersionUID = 1294895212825303170L;

	/**
	 * The all-args constructor takes name first, then numbers, matching declaration order.
	 */
	private String name;
    private List<String> numbers;

    @Override
    public boolean isValid() {
        return true;
    }
}
