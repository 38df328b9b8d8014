/*
 * Holds two fixed integer resource identifiers as constants set once in a static initializer.
 */
package app.resourceids;

public final class DrawableIds {
    public static final int starFull;
    public static final int starHalf;

    static {
        starFull = 2131231172;
        starHalf = 2131231173;
    }
}
