package app.image.overlay;

/**
 * How ImageLoader shows a loaded image over what the view showed before.
 */
public interface ImageOverlay {
}
