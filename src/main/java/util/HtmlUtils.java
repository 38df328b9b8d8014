package util;

import android.text.TextUtils;

/**
 * Wraps an HTML fragment for a WebView with a transparent background, the given text colour and
 * the given link colour.
 */
public final class HtmlUtils {

    private HtmlUtils() {
    }

    /**
     * Returns null for an empty fragment, so callers can test the result with TextUtils.isEmpty.
     */
    public static String applyColors(String html, String textColor, String linkColor) {
        if (TextUtils.isEmpty(html)) {
            return null;
        }
        return "<html><head><style>body{background-color:transparent;color:" + textColor
                + ";margin:0;}a{color:" + linkColor + ";}</style></head><body>" + html + "</body></html>";
    }
}
