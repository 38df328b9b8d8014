/*
 * Holds one more resource id, kept apart from MiscResourceIds, as a public compile-time constant.
 */
package app.resources;

public final class StringResourceIds {
    public static final int resourceId = 2131755032;
}
