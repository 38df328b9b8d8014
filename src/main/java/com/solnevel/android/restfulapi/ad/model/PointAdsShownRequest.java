/*
 * Carries a code, a timestamp and a key as a request payload, set only through the three-argument
 * constructor and read through Lombok getters.
 */
package com.solnevel.android.restfulapi.ad.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@ToString
@EqualsAndHashCode(callSuper = false)
public class PointAdsShownRequest extends DataModel {
    private static final long serialVersionUID = -9157159489594269730L;

    public PointAdsShownRequest() {}

    public PointAdsShownRequest(String code, long timestamp, String key) {
        this.code = code;
        this.timestamp = timestamp;
        this.key = key;
    }

    @Getter
    private String code;
    @Getter
    private long timestamp;
    @Getter
    private String key;

    /**
     * Accepts every instance, including one from the no-argument constructor whose strings are
     * null.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
