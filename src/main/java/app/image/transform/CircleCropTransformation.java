package app.image.transform;

/**
 * Crops the image to a circle.
 */
public class CircleCropTransformation implements ImageTransform {
}
