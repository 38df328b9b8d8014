package app.image.transform;

/**
 * Marks an icon load (the ad icons). ImageLoader has no bitmap change for it, so the icon shows
 * as loaded.
 */
public class IconTransformation implements ImageTransform {
}
