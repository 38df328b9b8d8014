/*
 * Decodes downloaded image bytes into a smaller Bitmap in two passes. readImageBounds reads only
 * the width and height into a BitmapFactory.Options. calculateInSampleSize2 picks a power-of-two
 * reduction from those bounds and a target size, and decodeDownSampled then decodes the pixels
 * with that factor. When the caller gives no target size, the display size read once in the
 * constructor is used instead.
 */
package app.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.taboola.android.utils.TBLSdkDetailsHelper;
import com.taboola.lightnetwork.protocols.http.HttpResponse;

import app.context.AppContextProvider;

/**
 * This retrieves the image bounds and handles down sampling to fit target area.
 */
class BitmapSampler {

    private static final String TAG = ImageLoader.class.getSimpleName() + "$" + BitmapSampler.class.getSimpleName();
    /**
     * Screen size in pixels, read once at construction and used as the fallback target when a view
     * has no measured size.
     */
    private int displayHeight;
    private int displayWidth;

    BitmapSampler() {
        readDisplaySize();
    }

    private void readDisplaySize() {
        Context context = AppContextProvider.getInstance().getContext();
        displayHeight = TBLSdkDetailsHelper.getDisplayHeight(context);
        displayWidth = TBLSdkDetailsHelper.getDisplayWidth(context);
    }


    /**
     * Returns the largest power of two that still leaves half the source at or above the target on
     * both axes, or 1 when the source already fits. Example: a 4000x3000 source with a 1000x750
     * target gives halves 2000x1500; the loop passes at 1 and at 2 (1000x750 still meets the
     * target), doubling to 4, then stops at 4 (500x375), so 4 is returned and the image decodes at
     * 1000x750.
     */
    int calculateInSampleSize2(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int srcHeight = options.outHeight;
        final int srcWidth = options.outWidth;
        int inSampleSize = 1;
        com.taboola.android.utils.f_2.a(TAG, "calculateInSampleSize() | Dimensions: " +
                "source(" + srcWidth + ", " + srcHeight + "), " +
                "target(" + reqWidth + ", " + reqHeight + ")");

        // If the bounds could not be read, BitmapFactory leaves outWidth and outHeight at -1, so
        // this test fails and the factor stays 1.
        if (srcHeight > reqHeight || srcWidth > reqWidth) {

            final int halfHeight = srcHeight / 2;
            final int halfWidth = srcWidth / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        com.taboola.android.utils.f_2.a(TAG, "calculateInSampleSize() | inSampleSize = " + inSampleSize);
        return inSampleSize;
    }

    /**
     * Returns the decoded Bitmap, or null when decoding fails or any exception is thrown;
     * ImageDownloader treats null as a decode failure. A target of 0 on either axis, as given for
     * a missing or unmeasured view, falls back to the display size.
     */
    Bitmap decodeDownSampled(HttpResponse response, int targetWidth, int targetHeight){
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // readImageBounds fills and returns the same Options object, so the bounds and the
            // later sample size travel together.
            options = readImageBounds(options, response);
            // If an ImageView size is missing, we need to scale down bitmap to fullscreen
            if (targetWidth == 0 || targetHeight == 0) {
                com.taboola.android.utils.f_2.a(TAG, "getDownSampledBitmap() | Target dimensions require scaling down to full screen.");
                options.inSampleSize = calculateInSampleSize2(options, displayWidth, displayHeight);
            } else {
                com.taboola.android.utils.f_2.a(TAG, "getDownSampledBitmap() | Target ImageView width = " + targetWidth + ", height = " + targetHeight);
                options.inSampleSize = calculateInSampleSize2(options, targetWidth, targetHeight);
            }
            // Must be reset after the bounds pass; while it is still true the second decode
            // returns no pixels.
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeByteArray(response.mMessageAsBytes, 0, response.mMessageAsBytes.length, options);
        }catch (Exception e){
            com.taboola.android.utils.f_2.b(TAG, "Could not down sample Bitmap, returning original downloaded size. Exception: " + e.getMessage());
            return null;
        }
    }

    BitmapFactory.Options readImageBounds(BitmapFactory.Options options, HttpResponse response) throws IllegalArgumentException{
        // First decode with inJustDecodeBounds=true to check dimensions
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(response.mMessageAsBytes, 0, response.mMessageAsBytes.length, options);
        com.taboola.android.utils.f_2.a(TAG, "downloadAndCacheImage() | Got image dimensions (" + options.outWidth + ", " + options.outHeight + ")");
        return options;
    }
}
