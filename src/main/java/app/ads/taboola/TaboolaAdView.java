/*
 * Wraps a Taboola classic unit as an AdController. show parses the ad source's API id, builds a
 * unit, fetches its content and adds it to the container. classicListener passes load, failure and
 * click events to the inherited listener. An impression is reported only once, after the unit has
 * both loaded and been attached: whichever of onAdReceiveSuccess and onAttached runs second
 * reports it. destroy releases the unit that show built.
 */
package app.ads.taboola;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.solnevel.android.ads.adview.AdController;
import com.solnevel.android.restfulapi.ad.model.AdSource;
import com.taboola.android.TBLClassicPage;
import com.taboola.android.TBLClassicUnit;
import com.taboola.android.Taboola;
import com.taboola.android.listeners.TBLClassicListener;

import logging.Logger;

public class TaboolaAdView extends AdController {
    /**
     * Stays true until a load succeeds, so after a failure no impression is ever reported.
     */
    private boolean loadPending = true;
    private boolean attached;
    /**
     * Never cleared, so detaching and attaching again does not report a second impression.
     */
    private boolean impressionLogged;
    private TBLClassicUnit unit;

    private final TBLClassicListener classicListener = new TBLClassicListener() {
        @Override
        public void onAdReceiveFail(String errorMessage) {
            Logger.log("Taboola Ad is failed to load. Reason: %s", errorMessage);

            if (listener != null) {
                listener.onFailed();
            }
        }

        @Override
        public void onAdReceiveSuccess() {
            Logger.log("Taboola Ad is loaded.");
            loadPending = false;

            if (listener != null) {
                listener.onLoaded();
            }

            // Covers content that arrives after attach; if the view is not attached yet,
            // onAttached reports the impression later.
            if (attached && !impressionLogged) {
                Logger.log("Taboola Ad is logged an impression.");

                impressionLogged = true;

                if (listener != null) {
                    listener.onImpression();
                }
            }
        }

        @Override
        public boolean onItemClick(String placementName, String itemId, String clickUrl, boolean isOrganic, String thumbnailUrl) {
            Logger.log("Taboola Ad is clicked.");

            if (listener != null) {
                listener.onClicked();
            }

            return true;
        }
    };

    @Override
    public void destroy() {
        if (unit != null) {
            unit.onDestroy();
        }
    }

    @Override
    public void show(ViewGroup container) {
        TBLClassicUnit unit = null;

        if (adSource == null) {
            throw new RuntimeException("AdSource cannot be null.");
        }

        if ("taboola".equals(adSource.getDisplayType()) && !TextUtils.isEmpty(adSource.getSourceApiId())) {
            // Expected format: "<placement>,<mode>,<page type>,<target type>"
            String[] parts = adSource.getSourceApiId().split(",");

            // Any other part count builds nothing, leaves the container empty and fires no
            // listener callback.
            if (parts.length == 4) {
                TBLClassicPage classicPage = Taboola.getClassicPage("https://play.google.com/store/apps/details?id=com.example.app", parts[2].trim());
                classicPage.setTargetType(parts[3].trim());

                // build takes parts[1] before parts[0], the reverse of their order in the string.
                // fetchContent starts the request, and the result returns through classicListener.
                TBLClassicUnit adaptedUnit = classicPage.build(container.getContext(), parts[1].trim(), parts[0].trim(), 2, classicListener);
                adaptedUnit.fetchContent();

                this.unit = unit = adaptedUnit;
            }
        }

        if (unit != null) {
            container.addView(unit);
        }
    }

    @Override
    public void onAttached() {
        super.onAttached();

        attached = true;

        // Here the content has already loaded, so attaching is the last condition to be met.
        if (!loadPending && !impressionLogged) {
            Logger.log("Taboola Ad is logged an impression.");

            impressionLogged = true;

            if (listener != null) {
                listener.onImpression();
            }
        }
    }

    @Override
    public void onDetached() {
        super.onDetached();

        attached = false;
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public boolean isFinished() {
        return loadPending;
    }

    public static boolean isTaboola(String displayType) {
        return "taboola".equals(displayType);
    }
}
