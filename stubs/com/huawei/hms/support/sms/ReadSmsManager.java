// Stand-in for the Huawei HMS SMS reader: plain code, loads nothing, no network.
package com.huawei.hms.support.sms;

import android.content.Context;

import com.huawei.hmf.tasks.Task;

/** Reading never starts here: no SMS can be read. */
public final class ReadSmsManager {

    private ReadSmsManager() {
    }

    public static Task<Void> start(Context context) {
        return Task.forException(new IllegalStateException("HMS SMS reading is not available"));
    }
}
