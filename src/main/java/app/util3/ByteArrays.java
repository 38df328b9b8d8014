/*
 * Copies a byte array, turning null into a new empty array.
 */
package app.util3;

public final class ByteArrays {
    public static byte[] copyOrEmpty(final byte[] bytes) {
        return bytes == null ? new byte[0] : bytes.clone();
    }
}
