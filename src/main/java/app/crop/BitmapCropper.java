/*
 * Converts float rects in view coordinates into integer rects relative to the image's top-left
 * corner. It then cuts a bitmap by scaling the offset rect's edges from the crop rect's size to
 * the bitmap's pixel size. crop returns a mutable copy of that region.
 */
package app.crop;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;

public class BitmapCropper {
	
	private final Rect cropRect;
	
	private final Rect offsetRect;
	
	public BitmapCropper(Rect cropRect, Rect offsetRect)
	{
		this.cropRect = cropRect;
		this.offsetRect = offsetRect;
	}

	public static BitmapCropper fromRects(RectF absoluteImageRect, RectF selectedCropRect, RectF offsetCropRect)
	{
		return new BitmapCropper(
				toRelativeRect(absoluteImageRect, selectedCropRect),
				toRelativeRect(absoluteImageRect, offsetCropRect));
	}

	/**
	 * Shifts by the image's left and top and rounds each edge; for example, image left 10 and rect
	 * left 25.4 give 15.
	 */
	private static Rect toRelativeRect(RectF absoluteImageRect, RectF rect)
	{
		float relX = absoluteImageRect.left;
		float relY = absoluteImageRect.top;
		return new Rect(
				Math.round(rect.left - relX),
				Math.round(rect.top - relY),
				Math.round(rect.right - relX),
				Math.round(rect.bottom - relY));
	}

	public Bitmap crop(Bitmap original)
	{
		// Each edge is clamped and scaled, and the size is the scaled far edge minus the scaled
		// near edge. For example, width 1000, cropRect width 500, offset left 100 and right 300
		// give x 200 and width 400.
		Bitmap cropped = Bitmap.createBitmap(original,
				scaleAndClamp(original.getWidth(), offsetRect.left, cropRect.width()),
				scaleAndClamp(original.getHeight(), offsetRect.top, cropRect.height()),
				scaleAndClamp(original.getWidth(), offsetRect.right, cropRect.width())
						- scaleAndClamp(original.getWidth(), offsetRect.left, cropRect.width()),
				scaleAndClamp(original.getHeight(), offsetRect.bottom, cropRect.height())
						- scaleAndClamp(original.getHeight(), offsetRect.top, cropRect.height()));
		// Passing true to copy makes the returned bitmap mutable.
		Bitmap mutableBitmap = cropped.copy(cropped.getConfig(), true);
		return mutableBitmap;
	}

	// Clamps the offset to [0, relativeTo] and scales it to the bitmap's size.
	private int scaleAndClamp(int originalSize, int offset, float relativeTo)
	{
		int clamped = 0;
		if (offset < 0)
		{
			clamped = 0;
		}
		else if (offset > relativeTo)
		{
			clamped = (int) relativeTo;
		}
		else
		{
			clamped = offset;
		}

		return Math.round(originalSize * clamped / relativeTo);
	}
}
