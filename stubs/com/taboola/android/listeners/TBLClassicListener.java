// Stand-in for the Taboola Android SDK: unit callbacks (no-ops, overridden by the app).
package com.taboola.android.listeners;

public abstract class TBLClassicListener {
    public void onAdReceiveFail(String error) {
    }

    public void onAdReceiveSuccess() {
    }

    public boolean onItemClick(String placementName, String itemId, String clickUrl, boolean isOrganic, String customData) {
        return true;
    }
}
