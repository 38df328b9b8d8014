/*
 * Renders a string as a black-and-white Bitmap with ZXing. Both public methods reject empty
 * content or a non-positive size, build encoding hints and share encode. encode turns the
 * BitMatrix into ARGB pixels row by row. createQrCode then paints the logo straight onto that
 * returned bitmap. The class holds no state and cannot be instantiated.
 */
package qrcode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws the pay code: a Code 128 barcode, or a QR code with an optional logo in its centre.
 * Returns null when there is nothing to encode or the encoding fails.
 */
public final class CodeImageGenerator {

    private CodeImageGenerator() {
    }

    public static Bitmap createBarcode(String content, int width, int height) {
        if (TextUtils.isEmpty(content) || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // A margin of 0 lets the bars reach the bitmap's edges.
        hints.put(EncodeHintType.MARGIN, 0);
        return encode(content, BarcodeFormat.CODE_128, width, height, hints);
    }

    public static Bitmap createQrCode(String content, int width, int height, Bitmap logo) {
        if (TextUtils.isEmpty(content) || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // Leaves a one-module quiet zone around the QR symbol.
        hints.put(EncodeHintType.MARGIN, 1);
        // A logo covers part of the code, so the highest error correction is used with one.
        hints.put(EncodeHintType.ERROR_CORRECTION, logo != null ? ErrorCorrectionLevel.H : ErrorCorrectionLevel.M);
        Bitmap code = encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        if (code == null || logo == null) {
            return code;
        }
        // The logo takes a fifth of the code's side, centred.
        int side = Math.min(width, height) / 5;
        // Example: a 300×200 code gives side 200/5 = 40, left (300−40)/2 = 130 and top (200−40)/2
        // = 80, so the logo fills (130, 80)–(170, 120).
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        // A null source rect scales the whole logo into the box. The drawing works because
        // createBitmap in encode returns a mutable bitmap.
        new Canvas(code).drawBitmap(logo, null, new Rect(left, top, left + side, top + side), null);
        return code;
    }

    private static Bitmap encode(String content, BarcodeFormat format, int width, int height,
                                 Map<EncodeHintType, Object> hints) {
        try {
            // The bitmap is sized from the matrix, not from the requested width and height, so the
            // pixel array always matches the matrix.
            BitMatrix matrix = new MultiFormatWriter().encode(content, format, width, height, hints);
            int w = matrix.getWidth();
            int h = matrix.getHeight();
            // One ARGB value per matrix cell, stored row by row.
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                int offset = y * w;
                for (int x = 0; x < w; x++) {
                    pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            // A stride of w matches the row layout filled above.
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }
}
