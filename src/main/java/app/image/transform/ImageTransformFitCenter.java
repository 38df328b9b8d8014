package app.image.transform;

/**
 * Scales the image to fit inside the view, keeping its aspect ratio.
 */
public class ImageTransformFitCenter implements ImageTransform {
}
