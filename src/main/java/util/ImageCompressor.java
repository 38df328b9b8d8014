package util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Scales an image down by a factor per side and writes it as JPEG into the cache directory.
 */
public final class ImageCompressor {

    private ImageCompressor() {
    }

    public static class Builder {
        private Uri source;
        private float scale = 1f;
        private int quality = 90;

        public Builder setSource(Uri source) {
            this.source = source;
            return this;
        }

        public Builder setScale(float scale) {
            this.scale = scale;
            return this;
        }

        public Builder setQuality(int quality) {
            this.quality = quality;
            return this;
        }
    }

    /**
     * The JPEG bytes of the image file at the path, for an upload; throws when it can't be read.
     */
    public static byte[] compressImage(Context context, String filePath) throws java.io.IOException {
        File out = compress(context, new Builder().setSource(Uri.fromFile(new File(filePath))));
        if (out == null) {
            throw new java.io.IOException("Unreadable image: " + filePath);
        }
        try {
            return java.nio.file.Files.readAllBytes(out.toPath());
        } finally {
            out.delete();
        }
    }

    /**
     * Returns the compressed file, or null when the source can't be read.
     */
    public static File compress(Context context, Builder builder) {
        if (builder.source == null) {
            return null;
        }
        try {
            Bitmap bitmap;
            try (InputStream in = context.getContentResolver().openInputStream(builder.source)) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            if (bitmap == null) {
                return null;
            }
            int width = Math.max(1, Math.round(bitmap.getWidth() * builder.scale));
            int height = Math.max(1, Math.round(bitmap.getHeight() * builder.scale));
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
            File out = File.createTempFile("compressed_", ".jpg", context.getCacheDir());
            try (FileOutputStream stream = new FileOutputStream(out)) {
                scaled.compress(Bitmap.CompressFormat.JPEG, builder.quality, stream);
            }
            return out;
        } catch (Exception e) {
            return null;
        }
    }
}
