package app.image.transform;

/**
 * Crops the image to a circle with a white border of the given width in pixels (0: none).
 */
public class CircleTransform implements ImageTransform {

    private final int borderWidth;

    public CircleTransform() {
        this(0);
    }

    public CircleTransform(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public int getBorderWidth() {
        return borderWidth;
    }
}
