/*
 * Computes two absolute paths once, when the class loads: the files directory with a trailing
 * separator, and libVdr.so inside it. From Android N on, both come from device-protected storage,
 * which is reachable before the user unlocks. AppContextHolder must already hold a context,
 * because the initializer calls methods on it.
 */
package app.storage;

import android.content.Context;
import android.os.Build;

import app.context.AppContextHolder;

import java.io.File;

public class FilePaths {
    public static final String filesDirPath;
    public static final String libVdrPath;

    static {
        StringBuilder builder = new StringBuilder();
        Context context = AppContextHolder.get();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context = context.createDeviceProtectedStorageContext();
        }

        filesDirPath = builder.append(context.getFilesDir().getPath())
                .append(File.separator)
                .toString();

        builder = new StringBuilder();
        context = AppContextHolder.get();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context = context.createDeviceProtectedStorageContext();
        }

        libVdrPath = builder.append(context.getFilesDir().getPath())
                .append(File.separator)
                .append("libVdr.so")
                .toString();
    }
}
