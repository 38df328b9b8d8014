// Stand-in for the Taboola Android SDK: entry point that builds classic pages.
package com.taboola.android;

public final class Taboola {
    private Taboola() {
    }

    public static TBLClassicPage getClassicPage(String pageUrl, String pageType) {
        return new TBLClassicPage(pageUrl, pageType);
    }
}
