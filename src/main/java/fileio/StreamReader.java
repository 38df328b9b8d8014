/*
 * Drains a stream into a byte array, 8 KB at a time, and closes it even when reading throws.
 */
package fileio;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a whole stream into memory and closes it.
 */
public final class StreamReader {

    private StreamReader() {
    }

    public static byte[] readBytes(InputStream in) throws IOException {
        // A null stream gives null, not an empty array.
        if (in == null) {
            return null;
        }
        // Declaring in as a resource closes it as well.
        try (InputStream input = in; ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
