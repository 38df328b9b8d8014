/*
 * Wraps one industry URL string as a DataModel. The Lombok getter exposes it, and equals and
 * hashCode depend on that field alone, so two null-URL instances compare equal.
 */
package com.solnevel.android.restfulapi.wallet.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class UnionRewards extends DataModel {

    private static final long serialVersionUID = 4790614471112127875L;

    private String industryUrl;

    public UnionRewards() {
        // default constructor
    }

    public UnionRewards(String industryUrl) {
        this.industryUrl = industryUrl;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
