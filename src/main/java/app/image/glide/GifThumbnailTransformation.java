/*
 * Glide bitmap transformation that copies the source into a same-sized bitmap from the pool. It
 * then paints a white, bold "GIF" label on a translucent dark rounded box near the bottom right
 * corner. Every label size is a dp value multiplied by the density read in the constructor, which
 * is why equals and hashCode compare that density.
 */
package app.image.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Marks a still thumbnail of a GIF: a small "GIF" label in the bottom right corner, so the reader
 * knows the full animation exists.
 */
public class GifThumbnailTransformation extends BitmapTransformation {

    private static final String ID = "app.image.glide.GifThumbnailTransformation";
    private static final byte[] ID_BYTES = ID.getBytes(StandardCharsets.UTF_8);
    private static final String LABEL = "GIF";

    private final float density;

    public GifThumbnailTransformation(@NonNull Context context) {
        this.density = context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // A bitmap can report a null config; in that case ARGB_8888 is used so pool.get receives a
        // valid one.
        Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        // The result keeps the source's size; outWidth and outHeight are not used.
        Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), config);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(toTransform, 0, 0, null);

        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(10 * density);
        textPaint.setFakeBoldText(true);
        float padding = 3 * density;
        float margin = 4 * density;
        float textWidth = textPaint.measureText(LABEL);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float textHeight = metrics.descent - metrics.ascent;
        float right = result.getWidth() - margin;
        float bottom = result.getHeight() - margin;
        // The box fits the text plus padding on each side and sits one margin in from the right
        // and bottom edges. At density 2 on a 200 px wide bitmap, the margin is 8 and the padding
        // is 6, so the box ends at x 192 and starts 12 px plus the text width to its left.
        RectF box = new RectF(right - textWidth - 2 * padding, bottom - textHeight - 2 * padding, right, bottom);

        Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        boxPaint.setColor(0x99000000);
        canvas.drawRoundRect(box, 2 * density, 2 * density, boxPaint);
        // ascent is negative, so subtracting it puts the baseline one ascent below the padded top,
        // which keeps the glyphs inside the box.
        canvas.drawText(LABEL, box.left + padding, box.top + padding - metrics.ascent, textPaint);
        canvas.setBitmap(null);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GifThumbnailTransformation
                && ((GifThumbnailTransformation) o).density == density;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + Float.floatToIntBits(density);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}
