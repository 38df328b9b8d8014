/*
 * Puts a Bitmap into an ImageView on the main thread and reports the outcome through
 * CallbackNotifier, and hands placeholder work to a PlaceholderHolder.
 */
package app.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import app.callback.CallbackNotifier;
import app.callback.ImageLoadCallback;

/**
 * Handles setting of properly sized bitmap in ImageView
 */
class BitmapSetter {
    private static final String TAG = ImageLoader.class.getSimpleName() + "$" + BitmapSetter.class.getSimpleName();

    private PlaceholderHolder placeholder = new PlaceholderHolder();

    /**
     * Off the main thread it returns without touching the view or calling the callback.
     */
    void setBitmap(Bitmap bitmap, ImageView imageView, @Nullable ImageLoadCallback callback) {
        if (!BitmapUtils.isOnMainThread()) {
            com.taboola.android.utils.f_2.b(TAG, "Please use UI Thread to set Bitmap in ImageView.");
            return;
        }

        int size = BitmapUtils.getBitmapSize(bitmap);
        com.taboola.android.utils.f_2.a(TAG, "setBitmapInImageView() | Expected Bitmap size in memory = " + size);
        // 100 MB limit
        if (size >= 104857600) {
            // A 5120x5120 ARGB_8888 bitmap, at 4 bytes per pixel, is exactly 104857600 bytes and
            // already lands here because the test is inclusive.
            CallbackNotifier.notifyResult(callback, false, null,
                    "setBitmapInImageView can't set too large bitmap (" + size + ").");
            return;
        }

        try {
            imageView.setImageBitmap(bitmap);
            CallbackNotifier.notifyResult(callback, true, bitmap, null);
        } catch (Exception e) {
            CallbackNotifier.notifyResult(callback, false, null, e.getMessage());
        } catch (OutOfMemoryError e) {
            // OutOfMemoryError is an Error, not an Exception, so it needs its own catch to reach
            // the callback.
            CallbackNotifier.notifyResult(callback, false, null, e.getMessage());
        }
    }

    public void setPlaceholder(Drawable drawable) {
        placeholder.setDrawable(drawable);
    }

    public void showPlaceholder(ImageView imageView) {
        placeholder.showOn(imageView);
    }
}
