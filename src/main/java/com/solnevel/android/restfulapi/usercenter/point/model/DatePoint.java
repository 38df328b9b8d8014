/*
 * Holds one day's entry: the date as a long, an integer status, the points for that day and
 * whether it is a big prize.
 */
package com.solnevel.android.restfulapi.usercenter.point.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@AllArgsConstructor
@NoArgsConstructor
@ToString
@Getter
@EqualsAndHashCode
public class DatePoint extends DataModel {
    private static final long serialVersionUID = -6414085064362902623L;

    /**
     * 日期
     */
    private long date;
    /**
     * 每天狀態
     */
    private int status;

    /**
     * Stays 0 under the no-argument constructor, like date and status.
     */
    private int point;

    /**
     * 是否為大獎
     */
    private boolean bigPrize;

    /**
     * Accepts every entry, whatever its status or point values.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
