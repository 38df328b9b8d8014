/*
 * Holds one fixed integer resource identifier as a constant set once in a static initializer.
 */
package app.resourceids;

public final class AnimIds {
    public static final int firstId;

    static {
        firstId = 2130969558;
    }
}
