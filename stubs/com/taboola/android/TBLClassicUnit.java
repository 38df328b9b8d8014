// Stand-in for the Taboola Android SDK: a recommendation unit view; fetching content reports a failure to its listener.
package com.taboola.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.taboola.android.listeners.TBLClassicListener;

public class TBLClassicUnit extends FrameLayout {
    private TBLClassicListener listener;

    TBLClassicUnit(Context context, TBLClassicListener listener) {
        super(context);
        this.listener = listener;
    }

    public void fetchContent() {
        final TBLClassicListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onAdReceiveFail("No fill (ad SDK stand-in)."));
        }
    }

    public void onDestroy() {
        listener = null;
    }
}
