/*
 * Static helpers shared by the image loader: converting a Drawable to a Bitmap, reading a view's
 * measured size, trimming URLs for messages, sizing bitmaps and checking the main thread.
 * reportTooLargeBitmap also sends oversized-download reports through the network manager's
 * TBLKustoHandler, but only on a random sample of calls.
 */
package app.imageloader;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.ImageView;

import com.taboola.android.Taboola;
import com.taboola.android.global_components.network.handlers.TBLKustoHandler;
import com.taboola.lightnetwork.protocols.http.HttpError;
import com.taboola.lightnetwork.protocols.http.HttpManager;
import com.taboola.lightnetwork.protocols.http.HttpResponse;

import app.report.ErrorReport;

public class BitmapUtils {
    private static final String TAG = "d";
    /**
     * Character limit for shortenUrl; it is not final, so a change here affects every later call.
     */
    static int maxLogLength = 64;

    /**
     * Returns the BitmapDrawable's own bitmap when it has one; otherwise draws the drawable into a
     * new ARGB_8888 bitmap of its intrinsic size. Drawables with no intrinsic size, such as a
     * ColorDrawable whose intrinsic width and height are -1, give null, as does a null drawable.
     */
    public static Bitmap drawableToBitmap2(Drawable drawable) {
        if (drawable == null) {
            com.taboola.android.utils.f_2.a(TAG, "drawableToBitmap() | Can't convert Drawable to Bitmap, drawable is null.");
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }
        Bitmap bitmap;
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            com.taboola.android.utils.f_2.a(TAG, "drawableToBitmap() | Can't convert Drawable to Bitmap, drawable dimensions are 0 or not set.");
            return null;
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        // A drawable draws into its bounds, which may be empty or differ from the new canvas, so
        // they are set to cover it.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Gives (0, 0) for a null view and also for a view not yet laid out, since measured sizes
     * start at 0; BitmapSampler reads either as a request to fit the display.
     */
    public static Pair<Integer, Integer> getMeasuredSize(ImageView view) {
        if (view == null){
            return new Pair<>(0, 0);
        }
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        return new Pair<>(width, height);
    }

    /**
     * Returns at most the first maxLogLength characters, for example the first 64 of a
     * 200-character URL, and an empty string for null or empty input.
     */
    public static String shortenUrl(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)){
            return "";
        }
        int end = Math.min(maxLogLength, imageUrl.length());
        return imageUrl.substring(0, end);
    }

    static void reportTooLargeBitmap(String imageUrl, int imageSizeInMemory) {
        // Math.random() is in [0, 1), so the report goes on only when it is at most 0.1, about one
        // call in ten; the rest return here.
        if (Math.random()*10 > 1) {
            return;
        }
        ErrorReport errorReport = new ErrorReport(new Throwable("TBLNative got an image that is too large (" + imageSizeInMemory + "b) to load from url (" + imageUrl + ")."));
        TBLKustoHandler kustoHandlerLocal = Taboola.getTaboolaImpl().getNetworkManager().getKustoHandler();
        // No report is made when the network manager returns no handler.
        if (kustoHandlerLocal != null) {
            kustoHandlerLocal.sendEventToKusto(errorReport, new HttpManager.NetworkResponse() {
                @Override
                public void onResponse(HttpResponse response) {
                    com.taboola.android.utils.f_2.a(getTag(), "reportTooLargeBitmapToKusto() | response: " + response);
                }

                @Override
                public void onError(HttpError error) {
                    com.taboola.android.utils.f_2.a(getTag(), "reportTooLargeBitmapToKusto() | response: " + error);
                }
            });
        }
    }

    static String getTag() {
        return TAG;
    }

    /**
     * Uses getAllocationByteCount, the memory the bitmap actually holds, which can exceed width x
     * height x bytes per pixel for a reused bitmap; null counts as 0.
     */
    public static int getBitmapSize(Bitmap bitmap) {
        if (bitmap == null){
            return 0;
        }
        return bitmap.getAllocationByteCount();
    }

    /**
     * True only on the thread that owns the main Looper.
     */
    public static boolean isOnMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
