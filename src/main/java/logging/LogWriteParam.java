/*
 * Plain settings holder passed to LogFacade.init: retention days, file count, file size and log
 * directory. They stay 0 or null until set, and nothing here checks their ranges.
 */
package logging;

public class LogWriteParam {
    private int saveDays ;
    private int fileCount ;
    private int fileSize ;


    private String logDir ;

    public int getSaveDays() {
        return this.saveDays ;
    }

    public int getFileCount() {
        return this.fileCount ;
    }

    public int getFileSize() {
        return this.fileSize ;
    }

    public String getLogDir() {
        return this.logDir ;
    }

    public void setSaveDays(int saveDays) {
        this.saveDays = saveDays ;
    }

    public void setFileCount(int fileCount) {
        this.fileCount = fileCount ;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize ;
    }

    public void setLogDir(String logDir) {
        this.logDir = logDir ;
    }

}
