/*
 * Holds two fixed integer resource identifiers as constants set once in a static initializer.
 */
package app.resourceids;

public final class StringIds {
    public static final int firstId;
    public static final int secondId;

    static {
        firstId = 2131755015;
        secondId = 2131755016;
    }
}
