/*
 * Holds one int constant that javac copies into every class that reads it, so readers must be
 * recompiled after a change.
 */
package app.common;

public final class RawIds {
    public static final int resourceId = 2131820570;
}
