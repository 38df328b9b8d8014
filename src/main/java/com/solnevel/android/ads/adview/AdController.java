/*
 * Base type for an ad network integration hosted by AdCellView: subclasses render into the given
 * root, report outcomes through the AdEventListener set before show, and receive size, lifecycle
 * and attach notifications.
 */
package com.solnevel.android.ads.adview;

import android.view.ViewGroup;

import com.solnevel.android.restfulapi.ad.model.AdSource;

public abstract class AdController {

    public abstract void show(ViewGroup root);
    public abstract void destroy();
    public abstract void pause();
    public abstract void resume();
    public abstract boolean isFinished();
    /**
     * A no-op by default; subclasses that fix their size override it.
     */
    public void setSize(int width, int height) {}

    protected AdSource adSource;
    protected AdEventListener listener;

    public void setAdSource(AdSource src) {
        adSource = src;
    }

    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    public interface AdEventListener {
        void onLoaded();
        void onFailed();
        void onImpression();
        void onClicked();
    }

    /**
     * Called by the host when its view attaches to a window; empty unless overridden.
     */
    public void onAttached() {

    }

    public void onDetached() {

    }
}
