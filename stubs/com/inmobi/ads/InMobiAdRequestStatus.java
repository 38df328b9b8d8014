// Stand-in for the InMobi Ads SDK: the status a failed load reports.
package com.inmobi.ads;

import android.os.Handler;
import android.os.Looper;

public class InMobiAdRequestStatus {
    public enum StatusCode {
        NO_ERROR, NETWORK_UNREACHABLE, NO_FILL, REQUEST_INVALID, INTERNAL_ERROR
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final StatusCode statusCode;
    private final String message;

    public InMobiAdRequestStatus(StatusCode statusCode) {
        this.statusCode = statusCode;
        this.message = statusCode == StatusCode.NO_FILL ? "No fill (ad SDK stand-in)." : statusCode.name();
    }

    /** Stand-in only: posts a "no fill" result to the main looper, as the SDK calls back later. */
    static void postNoFill(final java.util.function.Consumer<InMobiAdRequestStatus> failure) {
        MAIN.post(() -> failure.accept(new InMobiAdRequestStatus(StatusCode.NO_FILL)));
    }

    public StatusCode getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }
}
