package font;

import android.content.Context;
import android.graphics.Typeface;

import androidx.annotation.Nullable;

/**
 * Loads the app's display font from the assets once and keeps it. Without the font file
 * getTypeface gives the system default face.
 */
public final class FontLoader {

    /** Asset path of the display font. */
    private static final String FONT_ASSET = "fonts/display.ttf";

    private static Typeface typeface;
    private static boolean loaded;

    private FontLoader() {
    }

    /** The display font, or the system default face when the app has none. */
    @Nullable
    public static synchronized Typeface getTypeface(Context context) {
        if (!loaded) {
            loaded = true;
            try {
                typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), FONT_ASSET);
            } catch (RuntimeException e) {
                // no font asset in this build: the system default face stands in
                typeface = Typeface.DEFAULT;
            }
        }
        return typeface;
    }

    @Nullable
    public static Typeface loadTypeface(Context context) {
        return getTypeface(context);
    }

    /** The font of titles (news tabs): the display font, or the system default face. */
    @Nullable
    public static Typeface getTitleTypeface(Context context) {
        return getTypeface(context);
    }
}
