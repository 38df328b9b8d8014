package app.image.transform;

/**
 * Blurs the image with the given radius, after scaling it down by the sampling factor.
 */
public class ImageTransformBlur implements ImageTransform {

    private static final int DEFAULT_SAMPLING = 1;

    private final int radius;
    private final int sampling;

    public ImageTransformBlur(int radius) {
        this(radius, DEFAULT_SAMPLING);
    }

    public ImageTransformBlur(int radius, int sampling) {
        this.radius = radius;
        this.sampling = sampling;
    }

    public int getRadius() {
        return radius;
    }

    public int getSampling() {
        return sampling;
    }
}
