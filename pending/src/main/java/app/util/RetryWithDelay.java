package app.util;

import java.util.concurrent.TimeUnit;

public class RetryWithDelay implements wk.g_2<qk.l_2<? extends Throwable>, qk.l_2<?>> {
    private final int maxRetries;
    private final long delayMillis;
    private int retryCount;

    public RetryWithDelay(int maxRetries, long delayMillis) {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
        this.retryCount = 0;
    }

    private qk.l_2<?> retryOrFail(Throwable throwable) throws Exception {
        // Post-increment compares the old count. With maxRetries 3, calls 1–3 return the delay and
        // the 4th passes the throwable to q. The count is never reset.
        if (retryCount++ < maxRetries)
            return qk.l_2.d0(delayMillis, TimeUnit.MILLISECONDS);
        else return qk.l_2.q(throwable);
    }

    @Override
    public qk.l_2<?> apply(qk.l_2<? extends Throwable> errors) {
        return errors.t(this::retryOrFail);
    }
}
