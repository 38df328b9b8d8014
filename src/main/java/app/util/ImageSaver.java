package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Saves bitmaps: into the user's gallery (saveImage), or as a JPEG file of the app (save) that can
 * then be shared.
 */
public final class ImageSaver {

    private ImageSaver() {
    }

    /** What to save and how: the bitmap, a scale factor (1 = as is) and the JPEG quality. */
    public static class Options {
        private Bitmap bitmap;
        private float scale = 1.0f;
        private int quality = 90;

        public Bitmap getBitmap() {
            return bitmap;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public float getScale() {
            return scale;
        }

        public void setScale(float scale) {
            this.scale = scale;
        }

        public int getQuality() {
            return quality;
        }

        public void setQuality(int quality) {
            this.quality = quality;
        }
    }

    /** Adds the bitmap to the gallery; false when it could not be stored. */
    @SuppressWarnings("deprecation")
    public static boolean saveImage(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        try {
            String title = "IMG_" + System.currentTimeMillis();
            return MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, title, null) != null;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * Writes the bitmap as a JPEG into the app's pictures folder (its cache when there is no
     * external storage) and returns the file; throws when it cannot be written.
     */
    public static File save(Activity activity, Options options) throws IOException {
        Bitmap bitmap = options.getBitmap();
        if (bitmap == null) {
            throw new IOException("No bitmap to save.");
        }
        if (options.getScale() > 0 && options.getScale() != 1.0f) {
            int width = Math.max(1, Math.round(bitmap.getWidth() * options.getScale()));
            int height = Math.max(1, Math.round(bitmap.getHeight() * options.getScale()));
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(activity.getCacheDir(), "images");
        }
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, options.getQuality(), out);
        }
        return file;
    }
}
