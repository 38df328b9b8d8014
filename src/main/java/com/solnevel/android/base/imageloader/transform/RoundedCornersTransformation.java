/*
 * Describes a rounded-corner image transform as a radius plus the corners it applies to; it only
 * holds these values and draws nothing itself. toGlideCornerType maps each CornerType to the
 * constant of the same name in the Glide transformations library, so the settings can be passed to
 * that library.
 */
package com.solnevel.android.base.imageloader.transform;

import app.image.transform.ImageTransform;

public class RoundedCornersTransformation implements ImageTransform {

    private int radius;
    private CornerType cornerType;


    /**
     * Constructor
     *
     * @param radius for rounded corners frame.
     */
    public RoundedCornersTransformation(int radius) {
        // Rounds every corner with the given radius.
        this(radius, CornerType.ALL);
    }
    /**
     * Constructor
     *
     * @param radius     for rounded corners frame.
     * @param cornerType corner radius type.
     */
    public RoundedCornersTransformation(int radius, CornerType cornerType) {
        this.radius = radius;
        this.cornerType = cornerType;
    }

    public CornerType getCornerType() {
        return cornerType;
    }

    public int getRadius() {
        return radius;
    }

    /**
     * There are fifteen constants, each with a same-named counterpart in the Glide transformations
     * CornerType. A constant added here also needs a case in toGlideCornerType, or it maps to
     * null.
     */
    public enum CornerType {
        ALL,
        TOP_LEFT,
        TOP_RIGHT,
        BOTTOM_LEFT,
        BOTTOM_RIGHT,
        TOP,
        BOTTOM,
        LEFT,
        RIGHT,
        OTHER_TOP_LEFT,
        OTHER_TOP_RIGHT,
        OTHER_BOTTOM_LEFT,
        OTHER_BOTTOM_RIGHT,
        DIAGONAL_FROM_TOP_LEFT,
        DIAGONAL_FROM_TOP_RIGHT
    }
    public static jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType toGlideCornerType(CornerType armsType) {
        // A null argument makes this switch throw NullPointerException, as switching on a null
        // enum always does.
        switch (armsType) {
            // Example: TOP maps to the library's TOP and LEFT to its LEFT. Each case returns at
            // once, so none falls through.
            case ALL:

                return jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.ALL;
            case TOP_LEFT:

                return jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.TOP_LEFT;
            case TOP_RIGHT:

                return jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.TOP_RIGHT;
            case BOTTOM_LEFT:

                return jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.BOTTOM_LEFT;
            case BOTTOM_RIGHT:
                return jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.BOTTOM_RIGHT;

            case TOP:

                return jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.TOP;
            case BOTTOM:

                return jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.BOTTOM;
            case LEFT:

                return jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.LEFT;
            case RIGHT:

                return jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.RIGHT;

            // The OTHER_ and DIAGONAL_ constants are passed through by name like the rest, so the
            // library decides which corners they round.
            case OTHER_TOP_LEFT:
                return jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.OTHER_TOP_LEFT;
            case OTHER_TOP_RIGHT:
                return jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.OTHER_TOP_RIGHT;
            case OTHER_BOTTOM_LEFT:
                return jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.OTHER_BOTTOM_LEFT;
            case OTHER_BOTTOM_RIGHT:
                return jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.OTHER_BOTTOM_RIGHT;
            case DIAGONAL_FROM_TOP_LEFT:
                return jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.DIAGONAL_FROM_TOP_LEFT;
            case DIAGONAL_FROM_TOP_RIGHT:
                return jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.DIAGONAL_FROM_TOP_RIGHT;

        }
        // Reached only by a constant that has no case above, and every current constant has one.
        return null;
    }

}
