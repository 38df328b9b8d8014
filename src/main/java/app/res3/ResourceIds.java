/*
 * Holds one integer resource identifier, assigned once in a static initializer.
 */
package app.res3;

public final class ResourceIds {
    public static final int resourceId;

    static {
        resourceId = 2131623956;
    }
}
