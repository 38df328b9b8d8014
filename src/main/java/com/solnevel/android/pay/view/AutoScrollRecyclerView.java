/*
 * Scrolls a RecyclerView downward on a timer while swallowing every touch event, so the list moves
 * only by itself. startAutoScroll and stopAutoScroll share one Disposable, and starting again
 * disposes the previous timer first so only one runs.
 */
package com.solnevel.android.pay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

public class AutoScrollRecyclerView extends RecyclerView {

    public AutoScrollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private Disposable disposable;

    public void startAutoScroll() {
        if (disposable != null) {
            disposable.dispose();
        }

        // The first tick comes after one second, then one every 120 ms on the main thread; each
        // moves 10 px, about 83 px per second. Errors go to ignoreError, which discards them.
        disposable = Observable.interval(1000, 120, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(this::scrollStep, AutoScrollRecyclerView::ignoreError);
    }

    public void stopAutoScroll() {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    private void scrollStep(Long time) throws Exception {
        smoothScrollBy(0, 10);
    }

    private static void ignoreError(Throwable throwable) throws Exception {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Returning true consumes every touch without dispatching it, so children never receive
        // taps and the user cannot drag the list.
        return true;
    }
}
