/*
 * Declares one public compile-time int constant, viewId, and nothing else.
 */
package app.ids2;

public final class ViewIds {
    public static final int viewId = 2131100471;
}
