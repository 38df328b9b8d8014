/*
 * Reports the result of a probability boost: the single and total rate increases, the remaining
 * chances, an interval and a text description.
 */
package com.solnevel.android.restfulapi.group.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = false)
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class ProbabilityAdditionResponse extends DataModel {

    private static final long serialVersionUID = 3591347399967154034L;

    private double additionRate;    // 单次几率提升
    private double totalAdditionRate; // 总几率提升
    private int remaining;             // 剩余抽中机会
    private int interval;              // 间隔
    private String probabilityDesc;

    @Override
    public boolean isValid() {
        // Always true. The rates are doubles, so a default instance reports 0.0 for both.
        return true;
    }
}
