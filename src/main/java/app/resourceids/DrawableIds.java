package app.resourceids;

public final class DrawableIds {
    public static final int firstId;
    public static final int secondId;

    static {
        // Assigned in a static block rather than inline, so these are not compile-time constants
        // and are read at runtime.
        firstId = 2131231172;
        secondId = 2131231173;
    }
}
