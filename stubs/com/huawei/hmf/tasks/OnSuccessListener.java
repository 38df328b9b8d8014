// Stand-in for Huawei HMS tasks: plain code, loads nothing, no network.
package com.huawei.hmf.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
