/*
 * Mutable holder for one log file's directory, name, open writer and a writing flag; active starts
 * true and has no setter in this class.
 */
package logging;

import java.io.BufferedWriter;

public class LogFileConfig {
    private String dirPath;

    private String fileName;

    private boolean active = true;

    private BufferedWriter writer;

    private boolean writing;

    public String getDirPath() {
        return dirPath;
    }

    public String getFileName() {
        return fileName;
    }

    public BufferedWriter getWriter() {
        return writer;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isWriting() {
        return writing;
    }

    public void setDirPath(String str) {
        dirPath = str;
    }

    public void setFileName(String str) {
        fileName = str;
    }

    public void setWriting(boolean writing) {
        this.writing = writing;
    }

    /**
     * Storing the writer neither opens nor closes it; the getter hands back the same object.
     */
    public void setWriter(BufferedWriter buffered) {
        writer = buffered;
    }
}
