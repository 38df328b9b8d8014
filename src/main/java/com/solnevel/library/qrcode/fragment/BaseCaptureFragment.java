package com.solnevel.library.qrcode.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.solnevel.library.qrcode.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base of the scan screens' camera fragment: shows the camera preview in the layout's SurfaceView
 * (R.id.scan_preview), decodes QR and bar codes inside the subclass's frame while scanning is
 * enabled, decodes a picked image on request, takes a photo on request and switches the torch.
 * Results and photos are reported on the main thread to the listeners the host sets. Decoding is
 * done by zxing; with no camera on the device the preview stays empty and a capture fails.
 */
@SuppressWarnings("deprecation")
public abstract class BaseCaptureFragment extends Fragment implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final String TAG = "BaseCaptureFragment";

    /** A decoded code: the image it was read from (null for the live preview) and its text. */
    public interface OnScanResultListener {
        void onScanResult(@Nullable Bitmap bitmap, @NonNull String result);
    }

    /** The outcome of capture(): the photo's file, or why there is none. */
    public interface OnCaptureListener {
        void onCaptureFailed(@NonNull Exception e);

        void onCaptureSuccess(@NonNull File file);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService decoder = Executors.newSingleThreadExecutor();
    private final MultiFormatReader reader = new MultiFormatReader();

    private OnScanResultListener scanResultListener;
    private OnCaptureListener captureListener;
    private Camera camera;
    private SurfaceView previewView;
    private boolean scanEnabled = true;
    private boolean torchEnabled;
    private volatile boolean decoding;

    /** The part of the preview where codes are looked for, in this fragment's view coordinates. */
    protected abstract RectF getFrameRect();

    @LayoutRes
    protected abstract int getLayoutResId();

    public BaseCaptureFragment() {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        previewView = view.findViewById(R.id.scan_preview);
        if (previewView != null) {
            previewView.getHolder().addCallback(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        closeCamera();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        decoder.shutdownNow();
    }

    public void setOnScanResultListener(OnScanResultListener listener) {
        this.scanResultListener = listener;
    }

    public void setOnCaptureListener(OnCaptureListener listener) {
        this.captureListener = listener;
    }

    /** While disabled, preview frames are not decoded (a picked image still is). */
    public void setScanEnabled(boolean enabled) {
        this.scanEnabled = enabled;
    }

    public void setTorchEnabled(boolean enabled) {
        this.torchEnabled = enabled;
        applyTorch();
    }

    /** Takes a photo with the camera; the file or the failure goes to the capture listener. */
    public void capture() {
        if (camera == null) {
            reportCaptureFailed(new IOException("No camera"));
            return;
        }
        try {
            camera.takePicture(null, null, (data, cam) -> {
                decoder.execute(() -> {
                    try {
                        File file = new File(requireContext().getCacheDir(), "capture_" + System.currentTimeMillis() + ".jpg");
                        try (FileOutputStream out = new FileOutputStream(file)) {
                            out.write(data);
                        }
                        mainHandler.post(() -> {
                            if (captureListener != null) {
                                captureListener.onCaptureSuccess(file);
                            }
                        });
                    } catch (IOException | IllegalStateException e) {
                        reportCaptureFailed(e);
                    }
                });
                startPreview();
            });
        } catch (RuntimeException e) {
            reportCaptureFailed(e);
        }
    }

    /**
     * Decodes the given image, or the image file at path when bitmap is null. A code found goes to
     * the scan result listener; an image without one shows the scanning error.
     */
    public void scanImage(@Nullable Bitmap bitmap, @Nullable String path) {
        decoder.execute(() -> {
            Bitmap image = bitmap != null ? bitmap : decodeFile(path);
            String text = image == null ? null : decode(image);
            mainHandler.post(() -> {
                if (!isAdded()) {
                    return;
                }
                if (text != null) {
                    if (scanResultListener != null) {
                        scanResultListener.onScanResult(image, text);
                    }
                } else {
                    Toast.makeText(requireContext(), R.string.qrcode_error_scanning, Toast.LENGTH_LONG).show();
                }
            });
        });
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        if (!scanEnabled || decoding || data == null || cam == null) {
            return;
        }
        Camera.Size size = cam.getParameters().getPreviewSize();
        Rect area = frameInPreview(size.width, size.height);
        decoding = true;
        decoder.execute(() -> {
            String text = null;
            try {
                LuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                        area.left, area.top, area.width(), area.height(), false);
                text = decode(source);
            } catch (IllegalArgumentException e) {
                Log.w(TAG, "frame outside the preview", e);
            }
            String found = text;
            mainHandler.post(() -> {
                decoding = false;
                // a code seen after scanning was switched off is dropped
                if (found != null && scanEnabled && isAdded()) {
                    scanEnabled = false;
                    if (scanResultListener != null) {
                        scanResultListener.onScanResult(null, found);
                    }
                }
            });
        });
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        try {
            camera = Camera.open();
            if (camera == null) {
                return;
            }
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            applyTorch();
            startPreview();
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "camera unavailable", e);
            closeCamera();
        }
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        closeCamera();
    }

    private void startPreview() {
        if (camera != null) {
            camera.setPreviewCallback(this);
            camera.startPreview();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void applyTorch() {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(torchEnabled ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            Log.w(TAG, "no torch", e);
        }
    }

    /**
     * The frame rect mapped onto the camera's landscape preview (the display is turned 90 degrees
     * from the sensor); the whole preview when there is no usable frame.
     */
    private Rect frameInPreview(int previewWidth, int previewHeight) {
        RectF frame = getFrameRect();
        View view = getView();
        Rect whole = new Rect(0, 0, previewWidth, previewHeight);
        if (frame == null || view == null || view.getWidth() == 0 || view.getHeight() == 0 || frame.isEmpty()) {
            return whole;
        }
        float sx = (float) previewWidth / view.getHeight();
        float sy = (float) previewHeight / view.getWidth();
        Rect area = new Rect(Math.round(frame.top * sx), Math.round((view.getWidth() - frame.right) * sy),
                Math.round(frame.bottom * sx), Math.round((view.getWidth() - frame.left) * sy));
        return area.intersect(whole) && !area.isEmpty() ? area : whole;
    }

    @Nullable
    private static Bitmap decodeFile(@Nullable String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decodeStream(path, bounds);
        // large photos are read at most about 1024 px on their longer side
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= 1024) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return decodeStream(path, options);
    }

    @Nullable
    private static Bitmap decodeStream(@NonNull String path, @NonNull BitmapFactory.Options options) {
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    @Nullable
    private String decode(@NonNull Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return decode(new RGBLuminanceSource(width, height, pixels));
    }

    @Nullable
    private synchronized String decode(@NonNull LuminanceSource source) {
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (NotFoundException e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    private void reportCaptureFailed(Exception e) {
        mainHandler.post(() -> {
            if (captureListener != null) {
                captureListener.onCaptureFailed(e);
            }
        });
    }
}
