/*
 * Holds a single int constant, inlined by the compiler wherever it is read.
 */
package app.resids;

public final class StringIds {
    public static final int stringTitle = 2131820565;
}
