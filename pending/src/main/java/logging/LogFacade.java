/*
 * Static entry points that turn level calls into log entries written through the LogWriteManager
 * singleton. Each of debug, info, warn and error first checks LogWrite.p() and returns silently
 * when it is false. Otherwise it prefixes the message with process and thread ids and writes an
 * entry tagged D, I, W or E. init must receive a non-null parameter object to configure the
 * manager.
 */
package logging;

import android.os.Process;
import android.util.Log;

import com.huawei.location.lite.common.log.logwrite.LogWrite;

public class LogFacade {
    /**
     * Example: message "start" with pid 120 and tid 130 becomes "(120|130)start".
     */
    private static String formatMessage(String message,int pid,int tid) {
        return "(" + pid + "|" + tid + ")" + message;
    }

    public static void debug(String str1,String str2,Throwable th) {
        if(!LogWrite.p())
            return;
        int pid = Process.myPid();
        int tid = Process.myTid();

        // The singleton is fetched on every call; this class caches nothing.
        LogWriteManager log_w = LogWriteManager.getInstance();
        LogEntry entry = new LogEntry("D",formatMessage(str1,pid,tid),str2,th) ;
        log_w.write(entry);

    }

    public static void error(String str1,String str2,Throwable th) {
        if(!LogWrite.p())
            return;
        int pid = Process.myPid();
        int tid = Process.myTid();

        LogWriteManager log_w = LogWriteManager.getInstance();
        LogEntry entry = new LogEntry("E",formatMessage(str1,pid,tid),str2,th) ;
        log_w.write(entry);


    }

    public static void info(String str1,String str2,Throwable th) {
        if(!LogWrite.p())
            return;
        int pid = Process.myPid();
        int tid = Process.myTid();

        LogWriteManager log_w = LogWriteManager.getInstance();
        LogEntry entry = new LogEntry("I",formatMessage(str1,pid,tid),str2,th) ;
        log_w.write(entry);

    }

    /**
     * A null parameter skips the manager's init and only reports to the Android log under tag
     * LogWriteApi, without throwing.
     */
    public static void init(LogWriteParam param) {
        if(param != null) {
            LogWriteManager log_w = LogWriteManager.getInstance();
            log_w.init(param);
        } else {
            Log.e("LogWriteApi","logWriteParam is null stop init LogWriteManager");
        }

    }

    /**
     * Writes only when both LogWrite.p() and z are true, using the two-argument LogEntry with
     * "location" and no pid/tid prefix.
     */
    public static void logLocation(String str1,boolean z) {
        if(LogWrite.p() && z) {
            LogWriteManager.getInstance().write(new LogEntry(str1,"location"));
        }

    }

    public static void warn(String str1,String str2,Throwable th) {
        if(!LogWrite.p())
            return;
        int pid = Process.myPid();
        int tid = Process.myTid();

        LogWriteManager log_w = LogWriteManager.getInstance();
        LogEntry entry = new LogEntry("W",formatMessage(str1,pid,tid),str2,th) ;
        log_w.write(entry);

    }
}
