/*
 * Holds three fixed integer resource identifiers as constants assigned once in a static
 * initializer.
 */
package app.resourceids;

public final class StyleIds {
    public static final int rounded_image_shape;
    public static final int secondId;
    public static final int thirdId;

    static {
        rounded_image_shape = 2131951992;
        secondId = 2131952105;
        thirdId = 2131952213;
    }
}
