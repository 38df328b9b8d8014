/*
 * Loads a URL into an ImageView. It can first show a placeholder, then serves a Bitmap already
 * held in MemoryCache for that URL, and otherwise downloads, sets and caches the image. preload
 * fills the cache without a view. One shared instance holds the setter, cache and downloader, so
 * every caller uses the same cache.
 */
package app.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import app.cache.MemoryCache;
import app.callback.CallbackNotifier;
import app.callback.ImageLoadCallback;

/**
 * The main logic of loading pictures into ImageView.
 */
public class ImageLoader {

    private MemoryCache memoryCache;

    private BitmapSetter bitmapSetter;
    private ImageDownloader downloader;

    private static ImageLoader instance;

    private ImageLoader() {
        bitmapSetter = new BitmapSetter();
        memoryCache = new MemoryCache();
        downloader = new ImageDownloader();
    }

    /**
     * Creates the instance on first use; later calls return that same instance and its
     * MemoryCache.
     */
    public static ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public void load(final String url, final ImageView imageView, boolean usePlaceholder, @Nullable final ImageLoadCallback callback) {
        if (usePlaceholder) {
            bitmapSetter.showPlaceholder(imageView);
        }

        // The URL string itself is the cache key, so the same image under a different URL is
        // fetched again.
        Bitmap bitmapFromCache = memoryCache.get(url);
        if (bitmapFromCache != null) {
            bitmapSetter.setBitmap(bitmapFromCache, imageView, callback);
            CallbackNotifier.notifyResult(callback, true, bitmapFromCache, null);
            return;
        }
        downloader.downloadImage2(url, imageView, new ImageLoadCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                // The downloaded bitmap is set first and then cached under url; setBitmap runs its
                // own main-thread and size checks and notifies callback.
                bitmapSetter.setBitmap(bitmap, imageView, callback);
                memoryCache.put(url, bitmap);
            }

            @Override
            public void onFailure(String error) {
                CallbackNotifier.notifyResult(callback, false, null, error);
            }
        });
    }

    public void preload(final String url, final ImageLoadCallback callback) {
        // No view is passed, so BitmapSampler fits the image to the display size.
        downloader.downloadImage2(url, null, new ImageLoadCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                memoryCache.put(url, bitmap);
            }

            @Override
            public void onFailure(String error) {
                CallbackNotifier.notifyResult(callback, false, null, error);
            }
        });
    }

    public void setPlaceholder(Drawable drawable) {
        bitmapSetter.setPlaceholder(drawable);
    }

}
