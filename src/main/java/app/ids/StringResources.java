package app.ids;

import com.solnevel.lottery.R;

/**
 * String ids for the photo picker's adapters (app.gallery2), taken from the app's generated R.
 */
public final class StringResources {

    private StringResources() {
    }

    public static final int photoCountFormat = R.string.photo_count_format;
}
