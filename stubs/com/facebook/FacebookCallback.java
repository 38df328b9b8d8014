// Stand-in for the Facebook SDK core: plain code, loads nothing, no network.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
