/*
 * Holds a single int constant, inlined by the compiler wherever it is read.
 */
package app.resids;

public final class DimenIds {
    public static final int dimenPadding = 2131165977;
}
