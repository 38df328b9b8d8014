/*
 * Holds one color int for a tint; it is stored as given and only read back through getColor.
 */
package app.image.transform;

import androidx.annotation.ColorInt;

/**
 * Tints the image with the given color.
 */
public class ImageTransformColorFilter implements ImageTransform {

    @ColorInt
    private final int color;

    public ImageTransformColorFilter(@ColorInt int color) {
        this.color = color;
    }

    @ColorInt
    public int getColor() {
        return color;
    }
}
