// Stand-in for Google Play services SMS Retriever: plain code, loads nothing, no network.
package com.google.android.gms.auth.api.phone;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

/** Retrieval never starts here: no SMS can be read. */
public class SmsRetrieverClient {

    public Task<Void> startSmsRetriever() {
        return Task.forException(new ApiException(17, "SMS Retriever is not available"));
    }
}
