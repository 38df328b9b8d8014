/*
 * Wraps a File so its whole content can be read as bytes; StreamReader reads the stream opened
 * here and closes it.
 */
package fileio;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Reads a file's content.
 */
public final class FileReader {

    private final File file;

    private FileReader(File file) {
        this.file = file;
    }

    public static FileReader of(File file) {
        return new FileReader(file);
    }

    public byte[] readBytes() throws IOException {
        return StreamReader.readBytes(new FileInputStream(file));
    }
}
