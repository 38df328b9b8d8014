/*
 * Fetches image bytes through the TBLBlicassoHandler, decodes them down to the view's measured
 * size with BitmapSampler, and reports the Bitmap or an error message through CallbackNotifier.
 * The start of a download and each decode are both queued on one SerialExecutor, while the network
 * reply arrives through the handler's callback. A failed request is retried once, so one URL costs
 * at most two requests. Decoded bitmaps of 104857600 bytes or more are refused.
 */
package app.imageloader;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.taboola.android.Taboola;
import com.taboola.android.global_components.network.handlers.TBLBlicassoHandler;
import com.taboola.lightnetwork.protocols.http.HttpError;
import com.taboola.lightnetwork.protocols.http.HttpManager;
import com.taboola.lightnetwork.protocols.http.HttpResponse;

import app.callback.CallbackNotifier;
import app.callback.ImageLoadCallback;
import app.executor.SerialExecutor;

/**
 * This is responsible for downloading images via the Blicasso handler
 */
class ImageDownloader {

    private static final String TAG = "f";

    private TBLBlicassoHandler blicassoHandler;
    private BitmapSampler decoder;
    /**
     * Runs both the download start in downloadImage2 and the decode work in onResponse, so these
     * steps share one queue.
     */
    private SerialExecutor executor;

    ImageDownloader() {
        executor = new SerialExecutor();
        blicassoHandler = Taboola.getTaboolaImpl().getNetworkManager().getBlicassoHandler();
        decoder = new BitmapSampler();
    }

    /**
     * attempt counts from 0; onError retries only while attempt is below 1, so a failure at
     * attempt 0 leads to attempt 1, and a failure at attempt 1 goes to the callback with the
     * HttpError text.
     */
    private void downloadWithRetry(final String url, final int attempt, final ImageView view, final ImageLoadCallback callback) {
        com.taboola.android.utils.f_2.a(TAG, "downloadAndCacheImage() | Downloading image [Shortened url=" + BitmapUtils.shortenUrl(url) + ", attempt#" + attempt + "]");
        blicassoHandler.getImage(url, new HttpManager.NetworkResponse() {
            @Override
            public void onResponse(final HttpResponse response) {
                // A null response or null body never reaches the decoder and is reported at once.
                if (response != null && response.mMessageAsBytes != null) {
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Pair<Integer, Integer> measuredSize = BitmapUtils.getMeasuredSize(view);
                                // Passes the view's measured size; a null or unmeasured view gives
                                // 0 and so a decode fitted to the display.
                                Bitmap decodedBitmap = decoder.decodeDownSampled(response, measuredSize.first, measuredSize.second);
                                if (decodedBitmap == null) {
                                    CallbackNotifier.notifyResult(callback, false, null, "Could not decode response as Bitmap.");
                                } else {
                                    int size = BitmapUtils.getBitmapSize(decodedBitmap);
                                    // 100 MB limit
                                    if (size >= 104857600) {
                                        // The bitmap is dropped rather than returned, and the URL
                                        // and size go to reportTooLargeBitmap, which sends only on
                                        // about a tenth of calls.
                                        BitmapUtils.reportTooLargeBitmap(url, size);
                                        CallbackNotifier.notifyResult(callback, false, null, "Server returned a too large Bitmap.");
                                        return;
                                    }
                                    CallbackNotifier.notifyResult(callback, true, decodedBitmap, null);
                                }
                            } catch (Exception e) {
                                CallbackNotifier.notifyResult(callback, false, null, e.getMessage());
                            } catch (OutOfMemoryError e) {
                                // Out-of-memory during the decode still ends in a failure callback
                                // instead of escaping the executor task.
                                CallbackNotifier.notifyResult(callback, false, null, e.getMessage());
                            }
                        }
                    });
                } else {
                    CallbackNotifier.notifyResult(callback, false, null, "Could not decode response as Bitmap. Server response is null.");
                }
            }

            @Override
            public void onError(HttpError error) {
                if (attempt < 1) {
                    com.taboola.android.utils.f_2.a(TAG, "downloadAndCacheImage() | Error: " + error.toString() + " | Retrying..");
                    // The retry reuses the same view and callback, so the caller gets one result
                    // for both attempts.
                    downloadWithRetry(url, attempt + 1, view, callback);
                } else {
                    CallbackNotifier.notifyResult(callback, false, null, error.toString());
                }
            }
        });
    }

    /**
     * A null or empty URL is refused synchronously, before anything is queued; otherwise the
     * download starts from the executor at attempt 0.
     */
    public void downloadImage2(final String imageUrl, @Nullable final ImageView imageView, final ImageLoadCallback callback) {
        if (TextUtils.isEmpty(imageUrl)) {
            com.taboola.android.utils.f_2.a(TAG, "downloadImage() | imageUrl is null or empty.");
            CallbackNotifier.notifyResult(callback, false, null, "downloadImage() | imageUrl is null or empty.");
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                downloadWithRetry(imageUrl, 0, imageView, callback);
            }
        });
    }
}
