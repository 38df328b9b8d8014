/*
 * Holds three int constants, which the compiler inlines into every class reading them.
 */
package app.resids;

public final class LayoutIds {
    public static final int layoutItem = 2130903042;
    public static final int layoutHeader = 2130903043;
    public static final int layoutFooter = 2130903044;
}
