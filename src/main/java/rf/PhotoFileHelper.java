package rf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.helper.CacheFileHelper;

/**
 * Makes the camera intent for one photo and remembers the file it is written to.
 */
public class PhotoFileHelper {

    private final Activity activity;
    private String capturedPath;

    public PhotoFileHelper(Activity activity) {
        this.activity = activity;
    }

    /** A capture intent writing to a new JPEG file in the app's pictures folder. */
    public Intent createCaptureIntent() throws IOException {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = activity.getCacheDir();
        }
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date()) + ".jpg";
        File file = new File(dir, name);
        capturedPath = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, CacheFileHelper.getCacheFileUri(activity, file));
        return intent;
    }

    /** The file of the last capture intent, or null before one was made. */
    public String getCapturedPath() {
        return capturedPath;
    }
}
