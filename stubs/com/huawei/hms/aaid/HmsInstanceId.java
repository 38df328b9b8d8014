// Stand-in for Huawei HMS push: plain code, loads nothing, no network.
package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hms.common.ApiException;

/** HMS push is absent: no token can be had. */
public class HmsInstanceId {
    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    public String getToken() throws ApiException {
        throw new ApiException(1, "HMS unavailable.");
    }

    public String getToken(String appId, String scope) throws ApiException {
        throw new ApiException(1, "HMS unavailable.");
    }
}
