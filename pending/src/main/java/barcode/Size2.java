/*
 * Value type for a width-by-height pair: equality compares both numbers, and toString renders them
 * as, for example, 3x4.
 */
package barcode;

public final class Size2 {

    /**
     * 宽度
     */
    private int width;


    /**
     * 高度
     */
    private int height;

    @Override
    public boolean equals(Object other) {
        if (other instanceof Size2) {
            Size2 size = (Size2) other;
            if (this.width == size.width && this.height == size.height) {
                return true;
            }
        }
        return false;
    }

    public int getHeight() {
        return this.height;
    }

    public int getWidth() {
        return this.width;
    }

    /**
     * Width is scaled by 32713 before adding height, so 2x5 hashes to 65431; equal sizes always
     * share a hash, as equals requires.
     */
    public int hashCode() {
        return this.width * 32713 + this.height;
    }

    public String toString() {
        return this.width + "x" + this.height;
    }
}
