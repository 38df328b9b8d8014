package app.util;

import android.graphics.BitmapFactory;
import android.util.Size;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.IOException;

/**
 * Photo helpers of the chat screen: the size of an image file, and a copy scaled to fit a box.
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * The image at path scaled down to fit maxWidth x maxHeight (as a new JPEG file), or null when
     * the file is not a readable image.
     */
    @Nullable
    public static File compressImage(String path, int maxWidth, int maxHeight) {
        try {
            return galleryutil.ImageUtils.resizeImage(path, maxWidth, maxHeight);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The pixel size of the image at path, read from its header; 0 x 0 when it cannot be read.
     */
    public static Size getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new Size(Math.max(options.outWidth, 0), Math.max(options.outHeight, 0));
    }
}
