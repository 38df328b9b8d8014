// Stand-in for uCrop (image cropping): plain code, loads nothing, no network.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Has no crop screen: start() answers at once with the source image as the result, so the caller
 * goes on as after a crop that kept the whole picture.
 */
public class UCrop {

    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;
    public static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    public static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";

    private final Uri source;
    /**
     * Kept but never read, so nothing is written here; uCrop saves the cropped image to this Uri
     * and reports it as the output, while this stub reports the source.
     */
    private final Uri destination;

    private UCrop(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    /**
     * The ratio is dropped, unlike uCrop, which passes it on to its crop screen.
     */
    public UCrop withAspectRatio(float x, float y) {
        return this;
    }

    public UCrop withOptions(Options options) {
        return this;
    }

    /** Delivers the source image as the crop result through onActivityResult. */
    public void start(Activity activity) {
        Intent data = new Intent().putExtra(EXTRA_OUTPUT_URI, source);
        try {
            java.lang.reflect.Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            m.setAccessible(true);
            m.invoke(activity, REQUEST_CROP, Activity.RESULT_OK, data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Uri getOutput(Intent intent) {
        return intent == null ? null : (Uri) intent.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    public static Throwable getError(Intent result) {
        return result == null ? null : (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }

    /**
     * Every setter here ignores its argument, where uCrop stores each option for its crop screen.
     */
    public static class Options {
        public void setCompressionFormat(Bitmap.CompressFormat format) {
        }

        public void setHideBottomControls(boolean hide) {
        }

        public void setFreeStyleCropEnabled(boolean enabled) {
        }

        public void setCompressionQuality(int quality) {
        }

        public void setCropFrameStrokeWidth(int width) {
        }

        public void setCropGridColor(int color) {
        }

        public void setCropGridRowCount(int count) {
        }

        public void setCropGridColumnCount(int count) {
        }

        public void setShowCropFrame(boolean show) {
        }

        public void withMaxResultSize(int width, int height) {
        }

        public void setToolbarTitle(String title) {
        }

        public void setToolbarColor(int color) {
        }

        public void setToolbarWidgetColor(int color) {
        }

        public void setStatusBarColor(int color) {
        }
    }
}
