/*
 * Loads the source image on a background thread and crops it with the BitmapCropper. It passes the
 * result to the shape mask's h and compresses that into the request's destination Uri. The outcome
 * then goes to CropResultReceiver on the main thread. doInBackground returns a Throwable instead
 * of throwing it, and null means success, so onPostExecute only has to branch on that value.
 */
package app.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import com.steelkiwi.cropiwa.shape.CropIwaShapeMask;

import app.config.CropSaveConfig;
import app.util.StreamUtils;

import java.io.IOException;
import java.io.OutputStream;

class CropTask extends AsyncTask<Void, Void, Throwable>
{
	private Context context;
	private BitmapCropper cropper;
	private CropIwaShapeMask shapeMask;
	private Uri sourceUri;
	private CropSaveConfig request;

	public CropTask(Context context, BitmapCropper cropper, CropIwaShapeMask shapeMask, Uri sourceUri, CropSaveConfig request)
	{
		this.context = context;
		this.cropper = cropper;
		this.shapeMask = shapeMask;
		this.sourceUri = sourceUri;
		this.request = request;
	}

	@Override
	protected Throwable doInBackground(Void... voids)
	{
		try
		{
			Bitmap bitmap = ImageLoader.getInstance().loadBitmap(context, sourceUri, request.getWidth(), request.getHeight());

			if (bitmap != null) {
				Bitmap cropped = cropper.crop(bitmap);

				Bitmap IwaMasked = shapeMask.h(cropped);

				Uri target = request.getDestinationUri();
				OutputStream os = context.getContentResolver().openOutputStream(target);
				IwaMasked.compress(request.getCompressFormat(), request.getQuality(), os);
				StreamUtils.close(os);

				bitmap.recycle();
				IwaMasked.recycle();

				return null;
			}
			else {
				// A null bitmap is turned into a returned exception so that the failure path still
				// reaches onCropFailed.
				return new NullPointerException("Failed to load bitmap");
			}
		}
		catch (IOException e)
		{
			// Only IOException is caught here, for example from openOutputStream; it is returned
			// so onPostExecute reports it.
			return e;
		}
	}

	@Override
	protected void onPostExecute(Throwable error)
	{
		if (error == null)
		{
			CropResultReceiver.onCropSuccess(context, request.getDestinationUri());
		}
		else
		{
			CropResultReceiver.onCropFailed(context, error);
		}
	}
}
