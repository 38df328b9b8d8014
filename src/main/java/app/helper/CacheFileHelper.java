/*
 * Creates temporary JPEG files and turns them into content URIs through a FileProvider. The
 * authority is the package name plus ".cachefileprovider", and FileProvider throws
 * IllegalArgumentException when a file lies outside that provider's configured paths.
 */
package app.helper;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

public class CacheFileHelper {

    public static File createTempImageFile(String prefix) throws IOException {
        // The file is created in the default temporary directory with a generated name ending in
        // ".jpg".
        return File.createTempFile(prefix, ".jpg");
    }

    public static Uri createTempImageUri(Context context, String prefix) throws IOException {
        return getCacheFileUri(context, createTempImageFile(prefix));
    }

    public static Uri getCacheFileUri(Context context, File file) {
        final String authority = context.getPackageName() + ".cachefileprovider";
        return FileProvider.getUriForFile(context, authority, file);
    }
}
