/*
 * Holds a compile-time int constant, which javac inlines into every caller.
 */
package app.resids2;

public final class DimenResIds {
    public static final int videoPickerGap = 2131166055;
}
