/*
 * Holds a single int constant, inlined by the compiler wherever it is read.
 */
package app.resids;

public final class MenuIds {
    public static final int menuMain = 2131755023;
}
