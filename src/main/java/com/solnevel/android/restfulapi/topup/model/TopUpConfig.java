/*
 * Wraps the list of top-up entries in a single object whose getter returns the stored list
 * reference itself, without copying.
 */
package com.solnevel.android.restfulapi.topup.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode(callSuper = false)
public class TopUpConfig extends DataModel {

    private static final long serialVersionUID = -2200951351829198620L;

    private List<TopUpEntry> entries;

    public TopUpConfig() {}

    public TopUpConfig(List<TopUpEntry> entries) {
        this.entries = entries;
    }

    /**
     * No check is done, so an empty or null entries list still counts as valid.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
