/*
 * Holds three fixed integer resource identifiers as constants assigned once in a static
 * initializer.
 */
package app.resourceids;

public final class ColorIds {
    public static final int firstId;
    public static final int secondId;
    public static final int thirdId;

    static {
        firstId = 2131100427;
        secondId = 2131100520;
        thirdId = 2131100540;
    }
}
