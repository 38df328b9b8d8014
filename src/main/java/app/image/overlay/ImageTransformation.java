package app.image.overlay;

/**
 * The loaded image fades in over the placeholder (a cross-fade).
 */
public class ImageTransformation implements ImageOverlay {
}
