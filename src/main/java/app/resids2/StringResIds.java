/*
 * Holds compile-time int constants; javac inlines them, so changing a value means recompiling
 * every caller.
 */
package app.resids2;

public final class StringResIds {
    public static final int videoTooShort = 2131886555;

    public static final int soundOff = 2131886552;

    public static final int soundOn = 2131886553;

    public static final int videoDurationLimit = 2131886554;
}
