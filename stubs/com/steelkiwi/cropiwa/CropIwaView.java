// Stand-in for CropIwa (com.steelkiwi:cropiwa, not served by the registries): the crop view. It
// shows the image and, on crop(), writes the whole image to the destination the save config names
// (there is no crop frame to drag here) and reports the destination, or the failure.
package com.steelkiwi.cropiwa;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.steelkiwi.cropiwa.config.CropIwaSaveConfig;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Executors;

public class CropIwaView extends FrameLayout {

    public interface CropSaveCompleteListener {
        void onCroppedRegionSaved(Uri bitmapUri);
    }

    public interface ErrorListener {
        void onError(Throwable e);
    }

    private final ImageView imageView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Uri imageUri;
    private CropSaveCompleteListener cropSaveCompleteListener;
    private ErrorListener errorListener;

    public CropIwaView(Context context) {
        this(context, null);
    }

    public CropIwaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageUri(Uri uri) {
        this.imageUri = uri;
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            imageView.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException | RuntimeException e) {
            imageView.setImageBitmap(null);
        }
    }

    public void setCropSaveCompleteListener(CropSaveCompleteListener listener) {
        this.cropSaveCompleteListener = listener;
    }

    public void setErrorListener(ErrorListener listener) {
        this.errorListener = listener;
    }

    private OutputStream openOutput(Uri uri) throws IOException {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new FileOutputStream(uri.getPath());
        }
        return getContext().getContentResolver().openOutputStream(uri);
    }

    public void crop(CropIwaSaveConfig config) {
        Uri source = imageUri;
        Executors.newSingleThreadExecutor().execute(() -> {
            try {
                Bitmap bitmap;
                try (InputStream in = getContext().getContentResolver().openInputStream(source)) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
                if (bitmap == null) {
                    throw new IOException("Not an image: " + source);
                }
                try (OutputStream out = openOutput(config.getDstUri())) {
                    // The full decoded bitmap is written as it is, where the library would save
                    // only the framed area. Android ignores the quality value for PNG, the default
                    // format in CropIwaSaveConfig.
                    bitmap.compress(config.getCompressFormat(), config.getQuality(), out);
                }
                mainHandler.post(() -> {
                    if (cropSaveCompleteListener != null) {
                        cropSaveCompleteListener.onCroppedRegionSaved(config.getDstUri());
                    }
                });
            } catch (IOException | RuntimeException e) {
                mainHandler.post(() -> {
                    if (errorListener != null) {
                        errorListener.onError(e);
                    }
                });
            }
        });
    }
}
