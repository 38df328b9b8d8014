package app.image.transform;

/**
 * A transform that ImageLoader turns into a Glide bitmap transformation.
 */
public interface ImageTransform {
}
