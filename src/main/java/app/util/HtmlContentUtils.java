package app.util;

import android.text.TextUtils;

/** Wraps an HTML fragment for a WebView in the given text colour. */
public final class HtmlContentUtils {

    private HtmlContentUtils() {
    }

    /** Returns "" for an empty fragment. */
    public static String wrapWithTextColor(String html, String color) {
        if (TextUtils.isEmpty(html)) {
            return "";
        }
        return "<html><head><style>body{color:" + color + ";margin:0;}</style></head><body>" + html + "</body></html>";
    }
}
