/*
 * Controls a splash ad. Cached splash data can be shown first, then a fresh load starts. The
 * constructor runs a() to check the on-disk cache before building the p_2 held in a, so the flags
 * c and b already reflect the cache when a is created. loadAd starts a background thread that
 * posts a task to the main looper. That task passes the cached image URL to a and deletes the
 * cache when c is true, then always starts a new load with b. Listener and duration settings are
 * forwarded to a through c0_2.
 */
package com.evrerio.ads;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import com.evrerio.pojo.SplashAdData;

import vpadn.c0_2;
import vpadn.f_2;
import vpadn.g_2;
import vpadn.h_2;
import vpadn.l_2;
import vpadn.m0_2;
import vpadn.n_2;
import vpadn.p_2;
import vpadn.y_2;

public class VponSplashAd implements VponAd {
    public Context f;
    public boolean c = false;
    public p_2 a;
    /**
     * Display duration in seconds, 3 by default. It is given to a at construction, and
     * setEndurableSecond sends later changes.
     */
    public int e = 3;
    public boolean b = false;

    public boolean d = false;

    public VponSplashAd(Context context, String DID, ViewGroup group) {
        f = context;
        // a() reads f, so f must be assigned first. It must also run before a is built so that c
        // and b are already set.
        a();

        a = c0_2.a(context, DID, group, e);
    }

    public int getExhibitionSecond() {
        if (d) {
            // getExhibitionSecond returns -1 unless d is true; only then does it ask a for its
            // value.
            return c0_2.a(this.a);
        } else {
            return -1;
        }
    }

    public void loadAd(VponAdRequest request) {

        m0_2.a("VponSplashAd", "loadAd invoked!!");


        final Context context = this.f;
        final VponAdRequest re = request;

        final Runnable task = new Runnable() {


            @Override

            public void run() {

                if (c) {

                    // These steps run on the main thread, because the task is posted through a
                    // Handler on the main looper.
                    h_2 cacheLoader = new h_2(context);
                    g_2 cache = (g_2) cacheLoader.a();
                    SplashAdData data = cache.c();
                    c0_2.a(a, data.getImageUrl());
                    // Cached data is used only once: after its image URL is handed to a, cache.a()
                    // removes it and the outcome is logged.
                    if (cache.a()) {
                        m0_2.a("VponSplashAd", "[splash-cache] ad has displayed so delete success");
                    } else {
                        m0_2.b("VponSplashAd", "[splash-cache] ad has displayed but delete fail");
                    }
                }

                SplashAdData newData = new SplashAdData();

                // The cast requires a to also be an n_2, or a ClassCastException occurs on the
                // main thread. b tells the load whether valid cached data was found.
                c0_2.a(a, re.a, new y_2((n_2) a), newData, b);
            }
        };

        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only failures to create the Handler or post the task are caught; an
                    // exception thrown later by task itself is not caught here.
                    Handler mainHandler = new Handler(context.getMainLooper());
                    mainHandler.post(task);
                } catch (Exception e) {
                    m0_2.b("VponSplashAd", "go back main thread throw Exception", e);
                }
            }
        });
        t.start();
    }

    public void setAdListener(VponAdListener listener) {
        m0_2.a("VponSplashAd", "setAdListener invoked!!");
        this.a.setAdListener(listener);
    }


    public interface SplashAdListener {

        public void onSplashAdDisplayed();

        public void onSplashAllowToDismiss();
    }

    public void setSplashAdListener(SplashAdListener listener) {
        c0_2.a(a, listener);
    }

    /**
     * Checks the cached splash ad: deletes it when expired, otherwise marks it as displayable.
     */
    public final void a() {
        // c and b become true only when cached metadata exists, its image is in the store, and the
        // expiry time has not passed. For example, expireTime 1000 with a current time of 1500
        // deletes the cache and leaves both false.
        h_2 cacheLoader = new h_2(f);
        g_2 cache = (g_2) cacheLoader.a();
        f_2 imageStoreLoader = new f_2(f);
        l_2 imageStore = (l_2) imageStoreLoader.a();

        if (cache.b()) {
            SplashAdData data = cache.c();
            String imageURL = data.getImageUrl();
            if (null != imageStore.b(imageURL)) {
                if (System.currentTimeMillis() > data.getExpireTime()) {
                    if (cache.a()) {
                        m0_2.a("VponSplashAd", "[splash-cache] ad has expired so delete success");
                    } else {
                        m0_2.b("VponSplashAd", "[splash-cache] ad expired but delete fail");
                    }
                } else {
                    m0_2.a("VponSplashAd", "[splash-cache] ad not expired, so it can be displayed.");
                    c = true;
                    b = true;
                }
            } else {
                m0_2.e("VponSplashAd", "[splash-cache] metaData file exists but imageUri == null, so no cache");
            }
        }
    }


    public void destroy() {

    }


    public boolean isReady() {
        return false;
    }


    public void pause() {

    }


    public void resume() {

    }


    public void setEndurableSecond(int second) {
        e = second;
        // a already received the old value at construction, so a new duration has to be pushed to
        // it here.
        c0_2.a(a, e);
    }

}
