// Stand-in for the Alipay SDK's PayTask: plain code, loads nothing, no network. No payment
// app can be reached here, so payV2 returns an empty result map (no status, nothing paid).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        return new HashMap<>();
    }
}
