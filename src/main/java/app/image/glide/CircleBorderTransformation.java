/*
 * Glide bitmap transformation that crops the source to a circle and, for a positive width, strokes
 * a white ring over the circle's edge. transform produces the pixels, while equals, hashCode and
 * updateDiskCacheKey all depend on the ID and borderWidth, so Glide's caches keep results of
 * different widths apart.
 */
package app.image.glide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Crops the bitmap to a circle and draws a white ring of the given width (pixels) on its edge.
 */
public class CircleBorderTransformation extends BitmapTransformation {

    private static final String ID = "app.image.glide.CircleBorderTransformation";
    private static final byte[] ID_BYTES = ID.getBytes(StandardCharsets.UTF_8);

    private final int borderWidth;

    public CircleBorderTransformation(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
        // A zero or negative width skips the drawing and returns the plain circle crop.
        if (borderWidth <= 0) {
            return circle;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(borderWidth);
        Canvas canvas = new Canvas(circle);
        // The radius is taken from the shorter side so the ring fits the circle. With a 100 px
        // side and a 6 px border the radius is 47, so the stroke covers 44 to 50 and ends at the
        // bitmap's edge.
        float size = Math.min(circle.getWidth(), circle.getHeight());
        // The stroke is centred on the path, so the ring is drawn half its width inside the edge.
        canvas.drawCircle(circle.getWidth() / 2f, circle.getHeight() / 2f, (size - borderWidth) / 2f, paint);
        // Detaches the canvas from the bitmap before the bitmap is returned.
        canvas.setBitmap(null);
        return circle;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CircleBorderTransformation
                && ((CircleBorderTransformation) o).borderWidth == borderWidth;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + borderWidth;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // borderWidth is written as four big-endian bytes after the ID bytes.
        messageDigest.update(ByteBuffer.allocate(4).putInt(borderWidth).array());
    }
}
