/*
 * A retryWhen handler that resubscribes after a fixed delay until a retry limit is reached, then
 * passes the error on. Each error goes through retryOrFail: a timer emission triggers a
 * resubscribe, while an error observable ends the stream. The counter is instance state and is
 * never reset, so subscriptions that share one instance share its retry budget.
 */
package app.util;

import java.util.concurrent.TimeUnit;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;

import org.reactivestreams.Publisher;
import io.reactivex.functions.Function;

public class RetryWithDelay implements Function<Observable<? extends Throwable>, Observable<?>> {
    private final int maxRetries;
    private final long delayMillis;
    private int retryCount;

    public RetryWithDelay(int maxRetries, long delayMillis) {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
        this.retryCount = 0;
    }

    private Observable<?> retryOrFail(Throwable throwable) throws Exception {
        // Post-increment means that with maxRetries 2, the first and second errors retry (count 0
        // and 1) and the third error is emitted downstream.
        if (retryCount++ < maxRetries)
            return Observable.timer(delayMillis, TimeUnit.MILLISECONDS);
        else return Observable.error(throwable);
    }

    /**
     * The same retry rule for Completable, Single and Flowable, whose retryWhen hands the errors
     * over as a Flowable.
     */
    public Function<Flowable<Throwable>, Publisher<?>> forFlowable() {
        // LATEST keeps only the newest signal if the retryWhen side is not ready for it.
        return errors -> apply(errors.toObservable()).toFlowable(BackpressureStrategy.LATEST);
    }

    @Override
    public Observable<?> apply(Observable<? extends Throwable> errors) {
        return errors.flatMap(this::retryOrFail);
    }
}
