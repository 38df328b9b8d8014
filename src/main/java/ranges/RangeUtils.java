package ranges;

public final class RangeUtils {
    private RangeUtils() {
    }

    /** The value, raised to min when it lies below it. */
    public static int clamp(int value, int min) {
        return Math.max(value, min);
    }
}
