package app.image.transform;

/**
 * Scales the image to fill the view and crops what overflows.
 */
public class ImageTransformCenterCrop implements ImageTransform {
}
