// Stand-in for Huawei HMS tasks: plain code, loads nothing, no network.
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
