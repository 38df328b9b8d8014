package app.ids;

import com.solnevel.lottery.R;

/**
 * Drawable ids for the photo picker's adapters (app.gallery2), taken from the app's generated R.
 */
public final class ImageResources {

    private ImageResources() {
    }

    public static final int photoPlaceholder = R.drawable.photo_placeholder;
    public static final int photoError = R.drawable.photo_error;
    public static final int camera = R.drawable.camera;
}
