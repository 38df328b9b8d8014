/*
 * Holds two fixed int resource identifiers as compile-time constants.
 */
package app.progress;

public final class ResourceIds {
    public static final int LOTTERY_ICON_ID = 2131165319;

    public static final int LOTTERY_BANNER_ID = 2131165323;
}
