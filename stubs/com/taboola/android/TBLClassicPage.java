// Stand-in for the Taboola Android SDK: a page that builds recommendation units.
package com.taboola.android;

import android.content.Context;

import com.taboola.android.listeners.TBLClassicListener;

public class TBLClassicPage {
    private final String pageUrl;
    private final String pageType;
    private String targetType;

    TBLClassicPage(String pageUrl, String pageType) {
        this.pageUrl = pageUrl;
        this.pageType = pageType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public TBLClassicUnit build(Context context, String placementName, String mode, int placementType,
                                TBLClassicListener listener) {
        // Placement arguments are ignored, and the unit never loads content.
        return new TBLClassicUnit(context, listener);
    }
}
