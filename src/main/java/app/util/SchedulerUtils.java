/*
 * Hands out one shared transformer, for use with compose, that subscribes upstream on the io
 * scheduler and delivers results on the Android main thread. The same raw instance is returned for
 * every T through an unchecked cast. This works because the transformer only changes threads,
 * never the items.
 */
package app.util;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SchedulerUtils {
    private static ObservableTransformer transformer = createTransformer();

    private static ObservableSource applySchedulers(Observable upstream) {
        return upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @SuppressWarnings("unchecked")
    public static <T> ObservableTransformer<T, T> getTransformer() {
        return transformer;
    }

    private static <T> ObservableTransformer<T, T> createTransformer() {
        return upstream -> applySchedulers(upstream);
    }
}
