/*
 * Wraps a single notice string, as returned by the 4D and Toto broadcast-notice endpoints, with
 * Lombok getters, toString and value equality on that string.
 */
package com.solnevel.android.restfulapi.lottery.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode(callSuper = false)
public class Notice extends DataModel {
    private static final long serialVersionUID = 3480997733943691568L;
    private String notice;

    public Notice() {
    }

    public Notice(String notice) {
        this.notice = notice;
    }

    /**
     * No check is made, so a null or empty notice still counts as valid.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
