/*
 * Wraps an in-read ad view whose public methods all delegate to the o_2 object that the
 * constructor gets from c0_2.a(this). destroy, onDetachedFromWindow, pause, resume and
 * setAdListener log a message before forwarding. loadAd also wraps that object in a b0_2 and
 * passes it along with the request's a field.
 */
package com.evrerio.ads;

import android.content.Context;

import vpadn.b0_2;
import vpadn.c0_2;
import vpadn.m0_2;
import vpadn.o_2;

public class VponInReadAd extends BaseAdView implements VponAd {
    public o_2 c;

    public VponInReadAd(Context context, String adUnitId) {
        super(context);

        String str = "VponInReadAd";

        this.b = adUnitId;
        a = VponAdSize.d;
        // Every later method dereferences c, so it must be assigned here before any of them can
        // run.
        this.c = c0_2.a(this);

        setContentDescription(str);
    }

    public void destroy() {
        m0_2.a("VponInReadAd", "destroy invoked!!");
        this.c.i();
    }

    public boolean isReady() {
        return this.c.m();
    }

    public void loadAd(VponAdRequest request) {
        o_2 controller = this.c;
        b0_2 adLoadTask = new b0_2(controller);

        // The same o_2 object receives the request data and is also wrapped by the b0_2 passed
        // with it.
        controller.a(request.a, adLoadTask);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The hash code in the log message tells apart several instances being detached.
        m0_2.a("VponInReadAd", "onDetachedFromWindow(" + hashCode() + ") invoked!!");
        this.c.j();
    }

    public void pause() {
        m0_2.a("VponInReadAd", "pause invoked!!");
        this.c.a();
    }

    public void resume() {
        m0_2.a("VponInReadAd", "resume invoked!!");
        this.c.b();
    }

    public void setAdListener(VponAdListener listener) {
        m0_2.a("VponInReadAd", "setAdListener invoked!!");
        this.c.setAdListener(listener);
    }
}
