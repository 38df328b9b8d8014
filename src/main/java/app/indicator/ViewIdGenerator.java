package app.indicator;

import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * View ID 產生器
 *
 * <p>封裝 {@link View#generateViewId()} 呼叫</p>
 */
public class ViewIdGenerator {
    /**
     * This is the start value of the counter.
     */
    private static final AtomicInteger idCounter = new AtomicInteger(1);

    /**
     * The returned ids do not clash with ids generated from resources.
     */
    public static int generateId() {
        return View.generateViewId();
    }

}
